// Stand-in for Google Play services' GoogleApiClient, which no registry here serves. It only keeps
// whether the client is connected and which app-indexing view is started; it reaches no service.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

	public boolean connected;
	public Object startedView;

	public void connect() {
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public static class Builder {

		public Builder(Context context) {
		}

		public Builder addApi(Object api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
