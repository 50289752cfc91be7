// Stand-in for Google Play services' app indexing, which no registry here serves. start and end
// only record on the client which view is started; nothing is sent anywhere.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

	public static final Object API = new Object();

	public static final Api AppIndexApi = new Api();

	public static final class Api {

		public void start(GoogleApiClient client, Action action) {
			client.startedView = action;
		}

		public void end(GoogleApiClient client, Action action) {
			client.startedView = null;
		}
	}
}
