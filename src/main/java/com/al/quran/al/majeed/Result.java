package com.al.quran.al.majeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows search results for the "query" and "SearchIn" extras, which must both be present. Picking
 * a row returns that row's page number in the "mPageNo" extra with RESULT_OK.
 */
public class Result extends Activity {

	ListView listView;
	Cursor cursor;
	String query, SearchIn;
	int count;
	public String sPageNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		
		Bundle extras = getIntent().getExtras(); 
		
		query = extras.getString("query"); 
		SearchIn = extras.getString("SearchIn"); 
		
		// Only the exact string "Quran" searches the Quran text; any other value searches the
		// tafser.
		if(SearchIn.equals("Quran")) {
			DBHelper dbh = new DBHelper(this);
			cursor = dbh.cursorSearchByWordsInQuran(query);
			listView = ((ListView)findViewById(R.id.LstVwResult));
			listView.setOnItemClickListener(listResultClickListener);
				
			// Ties the cursor to the activity lifecycle, because the adapter and click listener
			// read it after onCreate returns.
			startManagingCursor(cursor); 
			// Cached once here. The adapter reports this as its length, so the list never grows or
			// shrinks after creation.
			count = cursor.getCount();
			
			((TextView)findViewById(R.id.tv_seach_word)).setText("نتيجة البحث عن " + query);
			
			// With no rows the adapter is never set, so the list stays empty and only the toast
			// appears.
			if (cursor.getCount() > 0) {
				listView.setAdapter(new CustomSearchBaseAdabter(this));
				Toast.makeText(Result.this, "عدد نتائج البحث " + Integer.toString(cursor.getCount()), Toast.LENGTH_LONG).show();
			}
			else
				Toast.makeText(Result.this, "عفوا لاتوجد نتائج للبحث", Toast.LENGTH_LONG).show();
				
			dbh.close();
		}
		else 
		{
			DBHelper dbh = new DBHelper(this);
			cursor = dbh.cursorSearchByWordsInTafser(query);
			listView = ((ListView)findViewById(R.id.LstVwResult));
			listView.setOnItemClickListener(listResultClickListener);
				
			startManagingCursor(cursor); 
			count = cursor.getCount();
				
			((TextView)findViewById(R.id.tv_seach_word)).setText("نتيجة البحث عن " + query);
			
			if (cursor.getCount() > 0) {
				listView.setAdapter(new CustomSearchBaseAdabter(this));
				Toast.makeText(Result.this, "عدد نتائج البحث " + Integer.toString(cursor.getCount()), Toast.LENGTH_LONG).show();
			}
			else
				Toast.makeText(Result.this, "عفوا لاتوجد نتائج للبحث", Toast.LENGTH_LONG).show();
			
			dbh.close();
		}
		
	}
	
     private OnItemClickListener listResultClickListener = new OnItemClickListener() {
    	
    	public void onItemClick(AdapterView a, View v, int pos, long id) { 
    		// List positions map one to one onto cursor rows. Column 5 holds the page number
    		// handed back to the caller.
    		cursor.moveToPosition(pos);
    		sPageNo = cursor.getString(5);
    		
    		Intent intent = new Intent();
    	    intent.putExtra("mPageNo",sPageNo);
    	    setResult(RESULT_OK, intent);
    	    // Saves the scroll state and finishes, after the result has already been set.
    	    onBackClick(v);
    	} 
     };
	
	/**
	 * On the first focus gain, restores the scroll saved by onBackClick when that save was for the
	 * same query. Until a save exists the position and offset default to 1.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);     
		if (!hasFocus || mRestored)
			return;
		mRestored = true;

		final SharedPreferences settings = getSharedPreferences("SearchResult", Context.MODE_PRIVATE);
		String sValue = settings.getString("SearchQuery", "");
		mScl = settings.getInt("SearchScroll",1);
		int mScrlTop = settings.getInt("SearchScrollTop",1);
		if (sValue.equals(query))
		{
			listView.setSelectionFromTop(mScl, mScrlTop);
		}
	}
	
	int mScl;
	boolean mRestored;
	
	public void onBackClick(View v) { 
		
		final SharedPreferences settings = getSharedPreferences("SearchResult", Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.remove("SearchQuery");
		editor.putString("SearchQuery", query);
		
		// The first visible position plus its child's top offset captures a partly scrolled row.
		// The child is null when the list is empty, and the offset then falls back to 0.
		int mScrl = listView.getFirstVisiblePosition();
		View firstRow = listView.getChildAt(0);
		int mScrlTop = firstRow == null ? 0 : firstRow.getTop();	
		
		editor.remove("SearchScroll");
		editor.putInt("SearchScroll" ,mScrl);
		
		editor.remove("SearchScrollTop");
		editor.putInt("SearchScrollTop" ,mScrlTop);
		
		// commit writes synchronously, so the next Result for the same query can read the values.
		editor.commit();
		
		finish();
	}
	
	static class ViewHolder {
		ImageView imgAyah;
		TextView lblAyah;
		TextView lblSurahName, lblAyahNo, lblPageNo;
      }
	
	/**
	 * Reads the outer cursor and count fields instead of keeping its own data.
	 */
	public class CustomSearchBaseAdabter extends BaseAdapter {
		private LayoutInflater mInflater;

		public CustomSearchBaseAdabter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * The number of items in the list is the number of rows in the
		 * search result cursor.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			return count;
		}

		/**
		 * Since the data comes from a cursor, just returning the index is
		 * sufficent to get at the row.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			return position;
		}

		/**
		 * Use the row index as a unique id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			startManagingCursor(cursor);
			
			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is no need
			// to re-inflate it. We only inflate a new View when the convertView supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.result_row, null);
				
				// Creates a ViewHolder and store references to the children views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.imgAyah = (ImageView) convertView.findViewById(R.id.icon);
				holder.lblSurahName = (TextView) convertView.findViewById(R.id.lbl_s_name);
				holder.lblAyah = (TextView) convertView.findViewById(R.id.lbl_ayah);
				holder.lblAyahNo = (TextView) convertView.findViewById(R.id.lbl_ayah_no);
				holder.lblPageNo = (TextView) convertView.findViewById(R.id.lbl_page_no);
				
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews
				// and the ImageView.
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.
			
			cursor.moveToPosition(position);
			
			holder.imgAyah.setImageResource(R.drawable.ayah_no7);
			// Column layout: 3 is the surah name, 0 the ayah text, 1 the ayah number, 4 the page
			// number.
			String s = cursor.getString(3);
			
			holder.lblSurahName.setText(s);
			
			String lbl = cursor.getString(0);
			// Every occurrence of the search query inside the ayah text is shown in red.
			Spannable spannable = colorized(lbl, query, Color.RED);
			
			holder.lblAyah.setText(spannable);

			s = cursor.getString(1);
			
			holder.lblAyahNo.setText(s);
			
			s = cursor.getString(4);
			
			holder.lblPageNo.setText(s);

			return convertView;
		}
	}
    
	/**
	 * Wraps each case-sensitive, non-overlapping occurrence of term in a colour span. For "abab"
	 * with term "ab", it spans [0,2) and [2,4). term must be non-empty, because the index advances
	 * by term's length.
	 */
	public static Spannable colorized (String s, String term, int color)
    {
        Spannable str = new SpannableString(s);
        int index = 0;

        while((index = s.indexOf(term, index)) >= 0){
            str.setSpan(new ForegroundColorSpan(color), index,
            		index + term.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Skipping past the whole match keeps spans from overlapping. For "aaa" with term
            // "aa", only [0,2) is coloured.
            index += term.length();
        }

        return str;
    }
	
	
}
