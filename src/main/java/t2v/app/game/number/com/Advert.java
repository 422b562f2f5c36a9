/*
 * Static helpers for the two ad networks: setAdvert configures a Daum AdView passed in by the
 * caller, while the AdMob interstitial lives in the shared interstitialAd field. That field must
 * be assigned before setAdmobAdListner, loadInterstitial or showInterstitial is called, as each of
 * them dereferences it.
 */
package t2v.app.game.number.com;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

public class Advert {
	private static final String ADAM_ADVERT_ID = "YOUR_ADAM_CLIENT_ID"; // 애드팜용 광고 아이디
	public static final String LOG_TAG = "msg"; // admob log tag
	public static final String ADMOB_FULL_AD_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
	/**
	 * Shared across activities; MainActivity creates it in onCreate.
	 */
	public static InterstitialAd interstitialAd;
	
	/* 애드팜 기본 셋팅 start */
	public static void setAdvert(AdView mAdView){
		mAdView.setOnAdClickedListener(new AdView.OnAdClickedListener() {
			@Override
			public void OnAdClicked() {
			}
		});
		
		mAdView.setOnAdFailedListener(new AdView.OnAdFailedListener() {
			@Override
			public void OnAdFailed(AdError errorCode, String message) {
				// Only load failures are logged; click, load and will-load events are ignored.
				Log.w(LOG_TAG, message);
			}
		});
		
		mAdView.setOnAdLoadedListener(new AdView.OnAdLoadedListener() {
			@Override
			public void OnAdLoaded() {
			}
		});
		
		mAdView.setOnAdWillLoadListener(new AdView.OnAdWillLoadListener() {
			@Override
			public void OnAdWillLoad(String url) {
			}
		});
		
		// 애드팜 관련 셋팅.
		mAdView.setClientId(ADAM_ADVERT_ID);
		mAdView.setRequestInterval(25); // 새로고침 타이머
		mAdView.setAdCache(false);
		mAdView.setAnimationType(AdView.AnimationType.FLIP_HORIZONTAL);
		mAdView.setVisibility(View.VISIBLE);
	}
	/* 애드팜 기본 셋팅 end */

	
	/* 애드몹 기본 셋팅 start */
	public static void setAdmobAdListner(){
		
		
		// 전면 광고 관련 목록들
		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				Log.d(LOG_TAG, "onAdLoaded");
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Codes missing from getErrorReason's table give an empty reason, so the message
				// becomes "onAdFailedToLoad ()".
				String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
				Log.d(LOG_TAG, message);
			}
		});
		
	}
	private static String getErrorReason(int errorCode) {
		String errorReason = "";
		switch(errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorReason = "Internal error";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorReason = "Invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorReason = "Network Error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				errorReason = "No fill";
				break;
			default:
				break;
		}
		return errorReason;
	}
	
	/** 애드몹 로딩 */
	public static void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		// Each call starts a fresh request built with no options; the listener's onAdLoaded or
		// onAdFailedToLoad reports the outcome.
		interstitialAd.loadAd(adRequest);
	}
	
	/** 애드몹 보여주기 */
	public static void showInterstitial() {
		// Showing is skipped, not delayed, when the ad has not finished loading, and this method
		// does not request a new one.
		if(interstitialAd.isLoaded()){
			interstitialAd.show();
		}else{
			Log.d(LOG_TAG, "Interstitial ad was not ready to be shown.");
		}
	}
	/* 애드몹 기본 셋팅 end */
}
