/*
 * Stores page bookmarks and a verse table in one SQLite database, and runs the lookups and
 * searches over them. The constructor opens the writable database, so onCreate (first run) or
 * onUpgrade (stored version below 4) finishes before any other method uses db. Both of those build
 * QURAN_HAFES and then run each line of a bundled asset as one SQL statement. Cursor-returning
 * methods leave closing to the caller. The string-returning lookups join their rows with commas.
 */
package com.al.quran.al.majeed;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "Quran.db";
	private static final String TABLE_NAME = "bookmark";

	private static final int DATABASE_VERSION = 4;

	private SQLiteDatabase db;
	Context cntxClass;

	public DBHelper(Context pcntxClass) {
		super(pcntxClass, DB_NAME, null, DATABASE_VERSION);

		// Opening here runs onCreate or onUpgrade synchronously, so the shared db field always
		// refers to a ready schema.
		db = getWritableDatabase();

		this.cntxClass = pcntxClass;

	}

	@Override
	public void onCreate(SQLiteDatabase db1) {
		db1.execSQL("create table " + TABLE_NAME
				+ " (_id integer primary key , " + " surahName text not null) ");

		// Quran_hafes
		db1.execSQL("CREATE TABLE QURAN_HAFES ( id integer not null, jozz integer, page integer,"
				+ "sura_no integer,sura_name text,line_start integer,line_end integer,aya_no integer,"
				+ "aya_text text,aya_emlaey text,"
				+ "aya_tafseer text,hezib integer,quarterHezib integer,"
				+ "primary key (id))");
		// Each asset line must be one complete statement. If the asset cannot be read, the list is
		// empty and the table stays empty without any error.
		ArrayList<String> lines = readQuranDBFile();
		for (String line : lines)
			db1.execSQL(line);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// The verse table is dropped and rebuilt whatever oldVersion is, while bookmark rows
		// survive. The update rewrites the stored surah name for bookmarks on pages 483 through
		// 488.
		db.execSQL("DROP TABLE IF EXISTS quran_pages ");
		db.execSQL("DROP TABLE IF EXISTS quran_ayah ");

		db.execSQL("UPDATE bookmark SET surahName='الشُّورى' where _id>=483 and _id<489");

		db.execSQL("DROP TABLE IF EXISTS QURAN_HAFES ");
		db.execSQL("CREATE TABLE QURAN_HAFES ( id integer not null, jozz integer, page integer,"
				+ "sura_no integer,sura_name text,line_start integer,line_end integer,aya_no integer,"
				+ "aya_text text,aya_emlaey text,"
				+ "aya_tafseer text,hezib integer,quarterHezib integer,"
				+ "primary key (id))");
		ArrayList<String> lines = readQuranDBFile();
		for (String line : lines)
			db.execSQL(line);


	}

	// add to bookmarkDB

	public void insert(int pagenumber, String surahName) {
		// _id is the page number and the primary key, so bookmarking the same page twice fails
		// with an SQLException.
		db.execSQL("INSERT INTO " + TABLE_NAME + " (_id, surahName) values (?, ?)",
				new Object[] { pagenumber, surahName });
	}

	public Cursor cursorSelect(int pageno) {

		Cursor c1 = db.query(TABLE_NAME, new String[] { "_id", "surahName" },
				" _id=" + pageno, null, null, null, "_id");
		return c1;

	}
	
	public Cursor cursorGetBookmarks() {
		
		// Builds a display label column _id2 from the surah name and page, and keeps _id as the
		// page. Ordering by _id lets list positions line up with getPageNoOfSelectedRow.
		Cursor cursor = db.rawQuery("select " + "'سورة ' || surahName || ' : صفحة رقم ' || _id "
				+ "as _id2" + ",_id from " + TABLE_NAME + " order by _id ", null);
		
		
		return cursor;

	}

	public String getPageNoOfSelectedRow(int index) {

		String PageNo = "";

		// Uses the same _id ordering as cursorGetBookmarks, so a list position maps to the same
		// bookmark. The index must lie between 0 and count minus 1.
		Cursor cursor = db.query("bookmark", new String[] { "_id", "surahName" },
				null, null, null, null, "_id");
		cursor.moveToPosition(index);
		PageNo = cursor.getString(0);

		cursor.close();

		return PageNo;
	}

	public void delete(int pageno) {

		db.execSQL("delete from " + TABLE_NAME + " where _id=" + pageno);

	}

	// select from bookmark
	public boolean isThePageBookmarked(int pageno) {

		boolean isbookmarked = false;

		Cursor c1 = db.query(TABLE_NAME, new String[] { "_id", "surahName" },
				" _id=" + pageno, null, null, null, "_id");

		// Because _id is unique, the count here is either 0 or 1.
		if (c1.getCount() > 0) {

			isbookmarked = true;

		} else {

			isbookmarked = false;

		}

		c1.close();

		return isbookmarked;
	}

	// select from QURAN_HAFES which needs for search.
	public Cursor cursorSearchByWordsInQuran(String Word) {

		String mSelectionClause = "select aya_emlaey , aya_no , id , 'سورة ' || sura_name as sura_name "
				+ ", 'صفحة رقم ' || page "
				+ "as page_no1,page " // 'صفحة رقم ' include to page no
				+ " from QURAN_HAFES where aya_emlaey" + " like ? order by id";

		// Surrounding the word with % matches it anywhere inside aya_emlaey. For example, a search
		// for "rab" finds any verse containing that substring.
		Cursor c1 = db.rawQuery(mSelectionClause, new String[] { "%" + Word + "%" });

		return c1;
	}

	// select from QURAN_HAFES which needs for search.
	public Cursor cursorSearchByWordsInTafser(String Word) {

		String mSelectionClause = "select aya_tafseer , aya_no , id , 'تفسير سورة ' || sura_name as sura_name "
				+ ", 'صفحة رقم ' || page "
				+ "as page_no1,page " // 'صفحة رقم ' include to page no
				+ " from QURAN_HAFES "
				+ " where aya_tafseer" + " like ? order by id";

		Cursor c1 = db.rawQuery(mSelectionClause, new String[] { "%" + Word + "%" });

		return c1;
	}

	public String getSurahNameByPage(int PageNo) {

		Cursor cursor = db.rawQuery("select DISTINCT sura_name " + " from QURAN_HAFES where page = " + PageNo + " order by id ", null);

		final StringBuffer stringBuffer = new StringBuffer();
		// The loop runs once per row; the first pass moves to the first row. For example, a page
		// with rows from two surahs A and B, taken in id order, yields "A,B". A page with no rows
		// yields "".
		for (int index = 1; index <= cursor.getCount(); index++) {
			// if it is not the first iteration
			if (stringBuffer.length() > 0) {
				stringBuffer.append("," + cursor.getString(0));
			} else {
				cursor.moveToFirst();
				stringBuffer.append(cursor.getString(0));
			}
			cursor.moveToNext();
		}

		cursor.close();

		return stringBuffer.toString();

	}

	public Cursor cursorGetPageSeqData(int PageNo) {

		// Returns one row per distinct juz, hizb and quarter combination on the page. A page
		// spanning two quarters therefore yields two rows, ordered by quarter.
		Cursor cursor = db.rawQuery(	"select DISTINCT " 	+ " jozz " 
				+ ",hezib "
				+ ",quarterHezib " 
				+" from "
				+ "QURAN_HAFES "
				+ "where page=" + PageNo + " order by quarterHezib"
				, null);

		return cursor;

	}

	public void correctSuratAlraad(){
		// Sets the starting page of row 13 in surahs_name to 249.
		db.execSQL("UPDATE surahs_name set from_page =249 where _id=13");
	}

	public String funGetTafserHafes(int PageNo) {

		// Unlike getSurahNameByPage, this query has no DISTINCT, so every verse's tafseer on the
		// page is joined in id order.
		Cursor cursor = db.rawQuery("select aya_tafseer " + " from QURAN_HAFES where page = " + PageNo + " order by id ",	null);

		final StringBuffer stringBuffer = new StringBuffer();
		for (int index = 1; index <= cursor.getCount(); index++) {

			if (stringBuffer.length() > 0) {
				stringBuffer.append("," + cursor.getString(0));
			} else {
				cursor.moveToFirst();
				stringBuffer.append(cursor.getString(0));
			}
			cursor.moveToNext();
		}

		cursor.close();

		return stringBuffer.toString();

	}

	/**
	 * Lines come from the application-wide asset manager rather than cntxClass. An IOException is
	 * swallowed, and whatever lines were read before it are still returned.
	 */
	private ArrayList<String> readQuranDBFile() {
		ArrayList<String> ayat = new ArrayList<String>();

		try {
			AssetManager am = MyApplication.getInstance().getAssets();
			final InputStream stream = am.open("hafes3.txt");
			if (stream != null) {
				final InputStreamReader inputreader = new InputStreamReader(
						stream);
				final BufferedReader buffreader = new BufferedReader(
						inputreader);
				String line;
				while (( line = buffreader.readLine() ) != null) {
					ayat.add(line);
				}
				stream.close();
			}
		} catch (IOException ex) {
		}

		return ayat;
	}
	
}
