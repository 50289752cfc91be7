package com.al.quran.al.majeed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Launcher: shows a page (number, sura names, juz/hezb/quarter and tafseer) and opens the other
 * screens. Every screen that hands back a non-null "mPageNo" with RESULT_OK moves it to that page.
 */
public class MainActivity extends Activity {

	static final int REQUEST_PAGE = 1, REQUEST_SEARCH = 2;

	DBHelper dbHelper;
	int mPageNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		dbHelper = new DBHelper(this);
		dbHelper.correctSuratAlraad();
		showPage(1);
	}

	void showPage(int pageNo) {
		mPageNo = pageNo;
		((TextView)findViewById(R.id.tv_page_no)).setText("صفحة رقم " + pageNo);
		((TextView)findViewById(R.id.tv_surah)).setText(dbHelper.getSurahNameByPage(pageNo));

		StringBuilder seq = new StringBuilder();
		Cursor cursor = dbHelper.cursorGetPageSeqData(pageNo);
		while (cursor.moveToNext())
			seq.append("الجزء " + cursor.getInt(0) + " - الحزب " + cursor.getInt(1)
					+ " - الربع " + cursor.getInt(2) + "\n");
		cursor.close();
		((TextView)findViewById(R.id.tv_seq)).setText(seq.toString().trim());

		((TextView)findViewById(R.id.tv_tafser)).setText(dbHelper.funGetTafserHafes(pageNo));
		((TextView)findViewById(R.id.btnBookmark)).setText(dbHelper.isThePageBookmarked(pageNo)
				? "حذف علامة الصفحة" : "إضافة علامة للصفحة");
	}

	public void onIndexClick(View v) {
		startActivityForResult(new Intent(this, quran_index.class), REQUEST_PAGE);
	}

	public void onSearchClick(View v) {
		startActivityForResult(new Intent(this, SearchDialog.class), REQUEST_SEARCH);
	}

	public void onBookmarksClick(View v) {
		startActivityForResult(new Intent(this, bookmark2.class), REQUEST_PAGE);
	}

	public void onHelpClick(View v) {
		startActivity(new Intent(this, help.class));
	}

	public void onBookmarkClick(View v) {
		if (dbHelper.isThePageBookmarked(mPageNo))
			dbHelper.delete(mPageNo);
		else
			dbHelper.insert(mPageNo, dbHelper.getSurahNameByPage(mPageNo));
		showPage(mPageNo);
	}

	/**
	 * Shows the page handed back, or the same page again, so that the bookmark button follows a
	 * bookmark deleted in bookmark2.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_SEARCH) {
			// The form's "query" and "SearchIn" are what Result reads.
			startActivityForResult(new Intent(this, Result.class).putExtras(data), REQUEST_PAGE);
		} else if (resultCode == RESULT_OK && data.getStringExtra("mPageNo") != null) {
			mPageNo = Integer.parseInt(data.getStringExtra("mPageNo"));
		}
		showPage(mPageNo);
	}

	@Override
	protected void onDestroy() {
		dbHelper.close();
		super.onDestroy();
	}
}
