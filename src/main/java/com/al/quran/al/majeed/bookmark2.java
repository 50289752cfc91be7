package com.al.quran.al.majeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
 * Lists bookmarks. Tapping a row returns its page number in "mPageNo", and the delete icon removes
 * the bookmark and reloads the list.
 */
public class bookmark2 extends Activity {
	
     int count;
     Cursor c;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bookmark2);

		setListViewAdapt();

	}

     DBHelper dbHelper;

	/**
	 * Rebuilds the cursor, count and adapter together. It is called again after each delete so the
	 * list shows the current rows.
	 */
	final void setListViewAdapt() {

		dbHelper = new DBHelper(this);
		
        c = dbHelper.cursorGetBookmarks();
        count = c.getCount();
        
		startManagingCursor(c);
		
		ListView listView = (ListView)findViewById(R.id.srListView);
		listView.setAdapter(new CustomBookmarkBaseAdabter(bookmark2.this));
		listView.setOnItemClickListener(listBookmarkClickListener);
	}
	
    private OnItemClickListener listBookmarkClickListener = new OnItemClickListener() {
    	public void onItemClick(AdapterView a, View v, int pos, long id) { 
    		
    	 	 DBHelper db = new DBHelper(bookmark2.this);
    	 	 // Looks up the page by list position, so the list order must match the row order
    	 	 // getPageNoOfSelectedRow uses.
    	 	 String sPageNo = db.getPageNoOfSelectedRow(pos);
    	 	 
    	 	a.getAdapter().getItem(pos).toString();
    		
    	 	if (v.getId() == R.id.icon_del)
    	 	{
    	 		Toast.makeText(bookmark2.this, sPageNo, Toast.LENGTH_SHORT).show();
    	 		// parseInt throws NumberFormatException if the stored page number is not an
    	 		// integer.
    	 		db.delete(Integer.parseInt(sPageNo));
    	 		db.close();
    	 	}
		else
		{
    		Intent intent = new Intent();
    	 	intent.putExtra("mPageNo",sPageNo);
    	 	setResult(RESULT_OK, intent);
    	 	onBackClick(v);
		}
    	} 
     };
    
	public void onBackClick(View v) { 
		finish();
	}
	
	static class ViewHolder {
		TextView txtBookmark;
		ImageView imgDel;
      }
	
	public class CustomBookmarkBaseAdabter extends BaseAdapter {
		private LayoutInflater mInflater;

		public CustomBookmarkBaseAdabter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * The number of items in the list is the number of rows in the
		 * bookmarks cursor.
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
		public View getView(final int mRow, View convertView, ViewGroup parent) {
			startManagingCursor(c);
			
			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is no need
			// to re-inflate it. We only inflate a new View when the convertView supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.bookmark, null);
				
				// Creates a ViewHolder and store references to the two children views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.txtBookmark = (TextView) convertView.findViewById(R.id.label);
				holder.imgDel = (ImageView) convertView.findViewById(R.id.icon_del);
				
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextView
				// and the ImageView.
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.
			c.moveToPosition(mRow);
     
			// Column 0 is the bookmark label.
			String bookmarkName = c.getString(0);

			holder.txtBookmark.setText(bookmarkName);

			holder.imgDel.setImageResource(R.drawable.ic_del);
			
			// The listener is replaced on every bind, so a recycled row deletes the bookmark it
			// currently shows (captured mRow).
			holder.imgDel.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
		    	 	 String sPageNo = dbHelper.getPageNoOfSelectedRow(mRow);
		    	 	 dbHelper.delete(Integer.parseInt(sPageNo));
		    	 	 dbHelper.close();
					 // Reloading replaces the adapter, so the deleted row disappears and count is
					 // refreshed.
					 setListViewAdapt();

				}
				
			});
	    	 	 					
			return convertView;
		}
	}
}
