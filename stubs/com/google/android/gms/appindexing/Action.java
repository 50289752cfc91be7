// Stand-in for Google Play services' app-indexing Action, which no registry here serves: it keeps
// only the view's title.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {

	public static final String TYPE_VIEW = "http://schema.org/ViewAction";

	final String title;

	private Action(String title) {
		this.title = title;
	}

	public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
		return new Action(title);
	}
}
