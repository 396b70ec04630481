// Stand-in: the ad service's interstitial; it loads a blank ad, and show is logged under the tag Ads.
package com.google.ads;

import android.os.Handler;
import android.util.Log;

public class InterstitialAd implements Ad {
	private final String mAdUnitId;
	private AdListener mListener;
	private boolean mReady;

	public InterstitialAd(android.app.Activity activity, String adUnitId) { mAdUnitId = adUnitId; }
	public void setAdListener(AdListener listener) { mListener = listener; }
	public boolean isReady() { return mReady; }
	public void show() { Log.i("Ads", "show " + mAdUnitId); }

	public void loadAd(AdRequest request) {
		new Handler().post(() -> {
			mReady = true;
			mListener.onReceiveAd(this);
		});
	}
}
