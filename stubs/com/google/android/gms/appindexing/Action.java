// Stand-in for Google Play services' app-indexing Action, which no registry here serves: one
// object per view, holding nothing.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {

	public static final String TYPE_VIEW = "http://schema.org/ViewAction";

	public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
		return new Action();
	}
}
