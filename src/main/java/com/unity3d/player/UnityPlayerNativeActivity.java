/*
 * Runs the Unity player inside a NativeActivity and adds ads and analytics around it. onCreate
 * first sets up the banner ad manager and starts loading an interstitial, then makes the window
 * full screen and installs a UnityPlayer as the content view. Input, configuration and focus
 * events are passed to the player. Pause and resume go to both the analytics agent and the player,
 * and onDestroy quits the player. The activity is its own interstitial listener and shows the ad
 * as soon as it arrives.
 */
package com.unity3d.player;

import android.app.NativeActivity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AddActivity;
import com.google.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

public class UnityPlayerNativeActivity extends NativeActivity implements
		AdListener {
	private static final String LOG_TAG = "Interstitial";
	protected UnityPlayer mUnityPlayer;
	private AddActivity _AdManager;
	
	/**
	 * All requests go through the single AddActivity instance returned for this activity, with the
	 * status bar marked hidden before any request is sent.
	 */
	private void banner(){
		_AdManager = AddActivity.getInstance(this);
		_AdManager.isStatusBarVisible(false); 
		_AdManager.setappId("YOUR_APP_ID"); 
		_AdManager.sendRequest(5); 
		_AdManager.sendRequest(5); 
		_AdManager.sendRequest(5); 
		_AdManager.sendRequest(5); 
		_AdManager.sendRequest(5); 
	}

	private InterstitialAd interstitialAd;

	public void showme() {
		interstitialAd = new InterstitialAd(this,
				"YOUR_AD_UNIT_ID");
		interstitialAd.setAdListener(this);
		AdRequest adRequest = new AdRequest();
		// 启动插播式广告的服务加载
		interstitialAd.loadAd(adRequest);
		// Checked straight after loadAd, so this log only shows the state at that moment; the ad
		// is shown later in onReceiveAd.
		if (interstitialAd.isReady()) {
			Log.d(LOG_TAG, "ready");
		} else {
			Log.d(LOG_TAG, "not ready");
		}

	}

	// 此由广告收到从谷歌时，呼叫节目插页式广告
	@Override
	public void onReceiveAd(Ad ad) {
		// The identity check ignores callbacks from any ad other than the current interstitial.
		if (ad == interstitialAd)
			interstitialAd.show();
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE events are injected here; other actions take the default dispatch
		// path.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		banner();
		showme();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Releases the window surface from the native side so the UnityPlayer view can draw into
		// it.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);
		// Hides the status bar unless the player settings set hide_status_bar to false; a missing
		// setting counts as true.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow()
					.setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}

	@Override
	protected void onDestroy() {
		// The player quits before the activity's own teardown runs.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		mUnityPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		mUnityPlayer.resume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
}
