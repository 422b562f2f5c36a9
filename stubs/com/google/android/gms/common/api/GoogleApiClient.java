// Stand-in for Google Play services' API client (sign-in is not rebuilt): connecting signs a
// local player in at once and reports the connection to the callbacks.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(android.os.Bundle connectionHint);
	}

	private ConnectionCallbacks callbacks;
	private boolean connected;

	public boolean isConnected() {
		return connected;
	}

	public void connect() {
		connected = true;
		if (callbacks != null) {
			callbacks.onConnected(null);
		}
	}

	public static class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {
		}

		public Builder addApi(Object api) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.callbacks = callbacks;
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}
}
