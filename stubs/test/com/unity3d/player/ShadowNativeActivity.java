// Stand-in for the Unity engine's native library that NativeActivity loads: under Robolectric,
// NativeActivity.onCreate does Activity.onCreate's part alone.
package com.unity3d.player;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
	@Implementation
	protected void onCreate(Bundle b) {
		reflector(I.class, realActivity).onCreate(b);
	}

	@ForType(Activity.class)
	interface I {
		@Direct
		void onCreate(Bundle b);
	}
}
