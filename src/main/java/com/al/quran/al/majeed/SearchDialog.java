/*
 * Collects a search term and a target (Quran text or tafser) in a dialog-styled activity and
 * returns them to the caller as a result intent. The last submitted text and target are kept in
 * two preference files, and onCreate reads them back to prefill the field and the radio buttons.
 * Close returns RESULT_CANCELED; OK returns RESULT_OK only when the trimmed text is non-empty.
 */
package com.al.quran.al.majeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class SearchDialog extends Activity {
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.search_dialog);
        
        // The transparent window background lets the layout float as a dialog, and touches outside
        // do not dismiss it, so only the two buttons end it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFinishOnTouchOutside(false);
        
        final EditText edSearch = (EditText)findViewById(R.id.etSearchText);
        
        TextView b = (TextView)findViewById(R.id.btnCloseSearch);
        
        b.setOnClickListener(new OnClickListener() {
            public void onClick(View view)
            {
                Intent intent = new Intent();
                intent.putExtra("query",edSearch.getText());
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        
        final RadioButton rbSearchInQuran = (RadioButton)findViewById(R.id.rbSearchInQuran);
        
        TextView btnOkSearch = (TextView)findViewById(R.id.btnOkSearch);
        
        btnOkSearch.setOnClickListener(new OnClickListener() {
            public void onClick(View view)
            { 
            	String s = edSearch.getText().toString().trim();
            	// An empty or all-whitespace entry leaves the dialog open, with nothing saved and
            	// no result set.
            	if (!s.matches("")) {
            		String sSearchIn;
            		if (rbSearchInQuran.isChecked())
            			sSearchIn = "Quran";
            		else
            			sSearchIn = "Tafser";
            		
            		final SharedPreferences settings = getSharedPreferences("QuranSearch", Context.MODE_PRIVATE);
					Editor editor = settings.edit();
					editor.remove("QuranSearch");
					// The untrimmed text is stored, so leading or trailing spaces reappear in the
					// field next time, while the returned query is the trimmed s.
					editor.putString("QuranSearch", edSearch.getText().toString());
					editor.commit();
					
					final SharedPreferences settings1 = getSharedPreferences("QuranSearchType", Context.MODE_PRIVATE);
					Editor editor1 = settings1.edit();
					editor1.remove("QuranSearchType");
					// true means Quran; the same key is read below with default true, so the Quran
					// button is checked on first use.
					editor1.putBoolean("QuranSearchType", (rbSearchInQuran.isChecked()));
					editor1.commit();
            		Intent intent = new Intent();
	                intent.putExtra("query",s);
	                // "query" and "SearchIn" are the extra keys Result reads, and any value other
	                // than "Quran" makes Result search the tafser.
	                intent.putExtra("SearchIn",sSearchIn);
	                setResult(RESULT_OK, intent);
	                finish();
            	}
            }
        });
        
        final SharedPreferences setting = getSharedPreferences("QuranSearch", Context.MODE_PRIVATE);
        String sValue = setting.getString("QuranSearch", "");
        edSearch.setText(sValue);
        
        RadioButton rbSearchInTafser = (RadioButton)findViewById(R.id.rbSearchInTafser);
        
        final SharedPreferences setting1 = getSharedPreferences("QuranSearchType", Context.MODE_PRIVATE);
        boolean bValue = setting1.getBoolean("QuranSearchType", true);
        rbSearchInQuran.setChecked(bValue);
        rbSearchInTafser.setChecked(!bValue);
        
        edSearch.requestFocus();
        

    }
		       

	}
