// Stand-in: the ad service's banner manager; it logs each request under Ads.
package com.google.ads;

import static android.util.Log.i;

public class AddActivity {
	public static AddActivity getInstance(android.app.Activity activity) { return new AddActivity(); }
	public void isStatusBarVisible(boolean visible) { }
	public void setappId(String appId) { }
	public void sendRequest(int count) { i("Ads", "request " + count); }
}
