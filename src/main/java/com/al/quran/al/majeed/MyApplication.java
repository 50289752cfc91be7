package com.al.quran.al.majeed;

import android.app.Application;

/**
 * Keeps the running application so that DBHelper can reach the assets from onCreate and
 * onUpgrade.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
