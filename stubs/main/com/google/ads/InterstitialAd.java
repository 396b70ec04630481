// Stand-in for the ad service: loads a blank ad; show is logged under the tag Ads.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

public class InterstitialAd implements Ad {
	private final String mAdUnitId;
	private AdListener mListener;
	private boolean mReady;

	public InterstitialAd(Activity activity, String adUnitId) { mAdUnitId = adUnitId; }

	public void setAdListener(AdListener listener) { mListener = listener; }

	public void loadAd(AdRequest request) {
		new Handler().post(() -> {
			mReady = true;
			mListener.onReceiveAd(this);
		});
	}

	public boolean isReady() { return mReady; }

	public void show() { Log.i("Ads", "show " + mAdUnitId); }
}
