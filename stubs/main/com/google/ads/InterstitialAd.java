// Stand-in: the ad service's interstitial; it loads a blank ad, logs show under Ads.
package com.google.ads;

public class InterstitialAd implements Ad {
	private final String mAdUnitId;
	private AdListener mListener;
	private boolean mReady;

	public InterstitialAd(android.app.Activity activity, String adUnitId) { mAdUnitId = adUnitId; }
	public void setAdListener(AdListener listener) { mListener = listener; }
	public boolean isReady() { return mReady; }
	public void show() { android.util.Log.i("Ads", "show " + mAdUnitId); }

	/**
	 * Ignores the request and reports success without fetching an ad, unlike the SDK.
	 */
	public void loadAd(AdRequest request) {
		new android.os.Handler().post(() -> {
			mReady = true;
			mListener.onReceiveAd(this);
		});
	}
}
