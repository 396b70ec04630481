// Stand-in for the Unity engine's native library: NativeActivity.onCreate does Activity's part alone.
package com.unity3d.player;

import android.os.Bundle;
import org.robolectric.annotation.*;
import org.robolectric.util.reflector.*;

@Implements(android.app.NativeActivity.class)
public class ShadowNativeActivity extends org.robolectric.shadows.ShadowActivity {
	@Implementation
	protected void onCreate(Bundle b) { Reflector.reflector(I.class, realActivity).onCreate(b); }

	@ForType(android.app.Activity.class)
	interface I {
		@Direct
		void onCreate(Bundle b);
	}
}
