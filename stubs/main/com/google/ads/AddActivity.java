// Stand-in for the ad service's banner manager: each call is logged under the tag Ads.
package com.google.ads;

import android.app.Activity;
import android.util.Log;

public class AddActivity {
	public static AddActivity getInstance(Activity activity) { return new AddActivity(); }

	public void isStatusBarVisible(boolean visible) { Log.i("Ads", "statusBarVisible " + visible); }

	public void setappId(String appId) { Log.i("Ads", "appId " + appId); }

	public void sendRequest(int count) { Log.i("Ads", "request " + count); }
}
