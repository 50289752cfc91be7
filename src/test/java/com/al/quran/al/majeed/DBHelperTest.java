/*
 * Checks DBHelper against the Robolectric application context: page lookups, search in Quran text
 * or tafseer, bookmark insert and delete, the reset of sura 13's start page, and opening a
 * database left at version 3. Each test builds its own DBHelper, and the bookmark tests expect
 * rows ordered by page rather than by insert order. The count and first helpers close each cursor
 * after reading it, so a query can be passed to them inline.
 */
package com.al.quran.al.majeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Reads the row count before closing, because a closed cursor can no longer be asked.
	 */
	static int count(Cursor cursor) {
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	/**
	 * Reads column 0 of the first row only; it is used just where the assertion expects a row,
	 * since an empty cursor has no row to read.
	 */
	static String first(Cursor cursor) {
		cursor.moveToFirst();
		String s = cursor.getString(0);
		cursor.close();
		return s;
	}

	@Test
	public void pageQueriesReadTheAsset() {
		DBHelper db = new DBHelper(context);
		// Page 604 gives its three sura names joined by commas; page 300 must give the empty
		// string, not null.
		assertEquals("الإخلاص,الفلق,الناس", db.getSurahNameByPage(604));
		assertEquals("", db.getSurahNameByPage(300));

		Cursor seq = db.cursorGetPageSeqData(1);
		assertTrue(seq.moveToFirst());
		// Joining the three ints checks juz, hezb and quarter in one assertion; the next line
		// proves page 1 has exactly one such row.
		assertEquals("1 1 1", seq.getInt(0) + " " + seq.getInt(1) + " " + seq.getInt(2));
		assertEquals(1, count(seq));

		// Page 1's tafseer is comma-separated and splits into 7 parts.
		String[] tafser = db.funGetTafserHafes(1).split(",");
		assertEquals(7, tafser.length);
		assertTrue(tafser[0].startsWith("أبدأ"));
	}

	@Test
	public void searchesQuranTextOrTafser() {
		DBHelper db = new DBHelper(context);
		assertEquals(2, count(db.cursorSearchByWordsInQuran("الرحيم")));
		// The same word finds nothing in Quran text but a row in tafseer, which shows the two
		// searches read different text.
		assertEquals(0, count(db.cursorSearchByWordsInQuran("الساحرات")));
		assertEquals("ومن شر الساحرات اللاتي ينفثن في العقد", first(db.cursorSearchByWordsInTafser("الساحرات")));
	}

	@Test
	public void bookmarkRoundTrip() {
		DBHelper db = new DBHelper(context);
		db.insert(604, "الناس");
		db.insert(2, "البقرة");
		assertTrue(db.isThePageBookmarked(604));
		// Page 604 went in first, yet page 2 is row 0, so the list is ordered by page; row index 1
		// then gives "604".
		assertEquals("سورة البقرة : صفحة رقم 2", first(db.cursorGetBookmarks()));
		assertEquals("604", db.getPageNoOfSelectedRow(1));

		db.delete(604);
		assertFalse(db.isThePageBookmarked(604));
	}

	@Test
	public void correctSuratAlraadSetsPage249() {
		DBHelper db = new DBHelper(context);
		SQLiteDatabase raw = db.getWritableDatabase();
		// Moving sura 13 to page 250 gives correctSuratAlraad something to change back to 249.
		raw.execSQL("UPDATE surahs_name SET from_page = ? WHERE _id = 13", new Object[] { 250 });
		db.correctSuratAlraad();
		assertEquals("249", first(raw.rawQuery("SELECT from_page FROM surahs_name WHERE _id = 13", null)));
	}

	@Test
	public void upgradeFromVersion3KeepsBookmarksAndRefillsText() {
		// A hand-built version-3 Quran.db with a bookmark table and an empty QURAN_HAFES table
		// makes the next DBHelper run its upgrade.
		SQLiteDatabase old = context.openOrCreateDatabase("Quran.db", Context.MODE_PRIVATE, null);
		old.execSQL("CREATE TABLE bookmark (_id integer primary key, surahName text not null)");
		old.execSQL("CREATE TABLE QURAN_HAFES (id integer)");
		old.execSQL("INSERT INTO bookmark VALUES (?, ?), (?, ?)", new Object[] { 484, "قديم", 10, "الأنعام" });
		old.setVersion(3);
		old.close();

		DBHelper db = new DBHelper(context);
		// Both bookmarks survive in page order, 10 before 484, but the name stored for 484 is
		// replaced by another name.
		assertEquals("سورة الأنعام : صفحة رقم 10", first(db.cursorGetBookmarks()));
		assertEquals("484", db.getPageNoOfSelectedRow(1));
		assertEquals("الشُّورى", first(db.getWritableDatabase().rawQuery(
				"SELECT surahName FROM bookmark WHERE _id = 484", null)));
		// Page 1 resolving to a sura name shows the text tables were filled again; the call after
		// it must not throw on the upgraded data.
		assertEquals("الفاتحة", db.getSurahNameByPage(1));
		db.correctSuratAlraad();
	}
}
