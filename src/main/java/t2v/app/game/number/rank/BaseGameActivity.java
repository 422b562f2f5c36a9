package t2v.app.game.number.rank;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Base of the screens that use the Games API: it holds the activity's Google API client and calls
 * onSignInSucceeded once the client connects.
 */
public abstract class BaseGameActivity extends Activity implements GoogleApiClient.ConnectionCallbacks {
	private GoogleApiClient mGoogleApiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Games.API)
				.addConnectionCallbacks(this)
				.build();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		onSignInSucceeded();
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();
}
