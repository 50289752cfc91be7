/*
 * Shows the help layout without a title bar, and onBackClick closes the screen.
 */
package com.al.quran.al.majeed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.help);
	}

	public void onBackClick(View v) { 
		finish();
	}
}
