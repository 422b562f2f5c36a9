// Stand-in for the Adam banner (ad services are not rebuilt): an empty view that requests no ad.
package net.daum.adam.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import net.daum.adam.publisher.impl.AdError;

public class AdView extends View {
	public enum AnimationType { FLIP_HORIZONTAL }

	public interface OnAdClickedListener {
		void OnAdClicked();
	}

	public interface OnAdFailedListener {
		void OnAdFailed(AdError errorCode, String message);
	}

	public interface OnAdLoadedListener {
		void OnAdLoaded();
	}

	public interface OnAdWillLoadListener {
		void OnAdWillLoad(String url);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * These setters store nothing, so no listener is ever called, unlike the Adam SDK, which calls
	 * them as ads load, fail or are clicked.
	 */
	public void setOnAdClickedListener(OnAdClickedListener listener) {
	}

	public void setOnAdFailedListener(OnAdFailedListener listener) {
	}

	public void setOnAdLoadedListener(OnAdLoadedListener listener) {
	}

	public void setOnAdWillLoadListener(OnAdWillLoadListener listener) {
	}

	public void setClientId(String clientId) {
	}

	public void setRequestInterval(int seconds) {
	}

	public void setAdCache(boolean cache) {
	}

	public void setAnimationType(AnimationType type) {
	}

	public void destroy() {
	}
}
