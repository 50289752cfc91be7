/*
 * Shows an index screen of hezb, joza and surah lists and hands the chosen page back to the caller
 * through the overridden finish, which every shown handler reaches. Click handlers only record the
 * page tag and the clicked view's id; finish then writes the result intent and persists the three
 * ScrollView offsets and the three ids into the "HezbScrlValue" preference file.
 * onWindowFocusChanged reads that same file once per activity instance to scroll back and
 * grey-highlight the previously chosen items. onStart and onStop bracket the visit with an
 * app-indexing view action on a client built in onCreate.
 */
package com.al.quran.al.majeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Index with hezb, joza and surah lists. A click returns the clicked view's tag as the page number
 * in "mPageNo". Scroll positions and the last clicked items are saved on finish and restored when
 * the window first gains focus.
 */
public class quran_index extends Activity {
	
    /**
     * These are the view ids of the last clicked TextView in each list. A click updates only its
     * own list, so the other two keep the values restored from preferences and are written back
     * unchanged.
     */
    int mJozaClickPrev = 0, mHezbClickPrev = 0, mSurahClickPrev = 0;
    boolean mRestored;
    private GoogleApiClient client;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.index4);

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	/**
	 * Restores on the first focus gain rather than in onCreate. By then layout has run, so the
	 * ScrollViews have content to scroll within. Later focus changes keep the user's scroll.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
	     super.onWindowFocusChanged(hasFocus);
	     if (!hasFocus || mRestored)
	    	 return;
	     mRestored = true;

	     final SharedPreferences settings = getSharedPreferences("HezbScrlValue", Context.MODE_PRIVATE); 
	     // All six restored values share one preference file, whatever the key names suggest, and
	     // each scroll offset defaults to 1 pixel until something has been saved.
	     int mHezbScl = settings.getInt("HezbScrlValue",1);
	     
	     {
	    	 ScrollView hezbScroll = (ScrollView)findViewById(R.id.scrl_hezb);
			 if (hezbScroll != null)
			 		hezbScroll.scrollTo(0, mHezbScl);
	     }
	     
	     int mJozaScl = settings.getInt("JozaScrlValue",1);
	     
	     {
	    	 ScrollView jozaScroll = (ScrollView)findViewById(R.id.scrl_joza);
	    	 if (jozaScroll != null)
	    		 jozaScroll.scrollTo(0, mJozaScl);
	     }
	     
	     int mSurahScl = settings.getInt("SurahScrlValue",1);
	     
	     {
	    	 ScrollView surahScroll = (ScrollView)findViewById(R.id.scrl_surah);
	    	 if (surahScroll != null)
	    		 surahScroll.scrollTo(0, mSurahScl);
	     }

	     mSurahClickPrev = settings.getInt("SurahTextViewId",0);
	     
	     // If no view has the saved id, the null check skips highlighting.
	     TextView textViewPrev = (TextView)findViewById(mSurahClickPrev);
	     if (textViewPrev != null)
	    	 textViewPrev.setBackgroundColor(Color.rgb(226, 226, 226));
	      
	     mJozaClickPrev = settings.getInt("JozaTextValueId",0);

	     textViewPrev = (TextView)findViewById(mJozaClickPrev);
	     if (textViewPrev != null)
	    	 textViewPrev.setBackgroundColor(Color.rgb(226, 226, 226));

	     mHezbClickPrev = settings.getInt("HezbTextValueId",0);

	     textViewPrev = (TextView)findViewById(mHezbClickPrev);
	     if (textViewPrev != null)
	    	 textViewPrev.setBackgroundColor(Color.rgb(226, 226, 226));
	     
	     
	 }
	
	public void onHezbClick(View v)
	{
		// Each clickable item's tag carries its page number, which finish returns as mPageNo.
		sPageNo = v.getTag().toString();
		mHezbClickPrev = v.getId();
		
		finish();
	}

	public void onSurahClick(View v)
	{
		sPageNo = v.getTag().toString();
		mSurahClickPrev = v.getId();
		
		finish();
	}

	public void onJozaClick(View v)
	{
		sPageNo = v.getTag().toString();
		mJozaClickPrev = v.getId();
		
		finish();
	}
	
	public void onBackClick(View v) { 
		finish();
	}

	/**
	 * This stays null when the user leaves through onBackClick, so the result then carries a null
	 * mPageNo with RESULT_OK.
	 */
	String sPageNo;
	
	public void finish() {
        // Prepare data intent 
        Intent intent = new Intent();
        intent.putExtra("mPageNo",sPageNo);
        // RESULT_OK is set for every exit, so a caller tells a back press from a selection only by
        // the page extra.
        setResult(RESULT_OK, intent);
    	
    	final SharedPreferences settings = getSharedPreferences("HezbScrlValue", Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		ScrollView scrollView;

		scrollView = (ScrollView)findViewById(R.id.scrl_hezb);
		editor.remove("HezbScrlValue");
		// getScrollY is the vertical pixel offset that onWindowFocusChanged later passes back to
		// scrollTo.
		editor.putInt("HezbScrlValue" ,scrollView.getScrollY());

		scrollView = (ScrollView)findViewById(R.id.scrl_joza);
		editor.remove("JozaScrlValue");
		editor.putInt("JozaScrlValue" ,scrollView.getScrollY());
		
		scrollView = (ScrollView)findViewById(R.id.scrl_surah);
		editor.remove("SurahScrlValue");
		editor.putInt("SurahScrlValue" ,scrollView.getScrollY());

		editor.remove("SurahTextViewId");
		editor.putInt("SurahTextViewId", mSurahClickPrev);

		editor.remove("JozaTextValueId");
		editor.putInt("JozaTextValueId", mJozaClickPrev);
		
		editor.remove("HezbTextValueId");
		editor.putInt("HezbTextValueId", mHezbClickPrev);

		// commit writes synchronously before super.finish, so an instance opened right afterwards
		// sees the saved values.
		editor.commit();
		
		super.finish();
	}

    @Override
    public void onStart() {
        super.onStart();
        // The client is connected before the view action starts, and onStop ends the same action
        // before disconnecting.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "quran_index Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.al.quran.al.majeed/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "quran_index Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.al.quran.al.majeed/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }
	
}
