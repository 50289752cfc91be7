/*
 * Tests each secondary screen alone, built by Robolectric with the extras MainActivity would send,
 * and holds the helpers MainActivityTest imports. click finds a view by its visible text, row asks
 * a list's adapter to bind one row so its text can be read without layout, tapRow fires the list's
 * item click, and result reads the intent the screen set as its result. The search form, index,
 * result list, bookmark list and help screen are each checked for what they show and for the
 * "query", "SearchIn" or "mPageNo" extras they hand back.
 */
package com.al.quran.al.majeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Clicks the first view that shows the given word. */
	static void click(Activity activity, String word) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches views whose text contains the word, ignoring case, so a label
		// prefix is enough; with no match, get(0) throws and fails the test.
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** Binds a row of a screen's list the way its adapter does. */
	static View row(Activity activity, int listId, int row) {
		ListView list = (ListView) activity.findViewById(listId);
		// A null convertView makes the adapter inflate a fresh row; row is a 0-based position.
		return list.getAdapter().getView(row, null, list);
	}

	static String rowText(Activity activity, int listId, int row, int textId) {
		return ((TextView) row(activity, listId, row).findViewById(textId)).getText().toString();
	}

	static void tapRow(Activity activity, int listId, int row) {
		// Calls the list's item-click listener with the given position, as a tap would.
		shadowOf((ListView) activity.findViewById(listId)).performItemClick(row);
	}

	static Intent result(Activity activity) {
		return shadowOf(activity).getResultIntent();
	}

	@Test
	public void helpBackButtonClosesIt() {
		help activity = Robolectric.buildActivity(help.class).setup().get();
		click(activity, "رجوع");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void searchFormReturnsTrimmedQueryAndRemembersIt() {
		SearchDialog form = Robolectric.buildActivity(SearchDialog.class).setup().get();
		EditText text = (EditText) form.findViewById(R.id.etSearchText);
		// Text of only spaces counts as empty, so the form must stay open.
		text.setText("  ");
		form.findViewById(R.id.btnOkSearch).performClick();
		assertFalse(form.isFinishing());

		text.setText(" الساحرات ");
		((RadioButton) form.findViewById(R.id.rbSearchInTafser)).setChecked(true);
		form.findViewById(R.id.btnOkSearch).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		// The query comes back trimmed, while the field keeps the spaces, as the next instance
		// shows.
		assertEquals("الساحرات", result(form).getStringExtra("query"));
		assertEquals("Tafser", result(form).getStringExtra("SearchIn"));

		SearchDialog again = Robolectric.buildActivity(SearchDialog.class).setup().get();
		// A new form restores the untrimmed text and the Tafser choice, so they outlive the
		// instance.
		assertEquals(" الساحرات ", ((EditText) again.findViewById(R.id.etSearchText)).getText().toString());
		assertTrue(((RadioButton) again.findViewById(R.id.rbSearchInTafser)).isChecked());
		again.findViewById(R.id.btnCloseSearch).performClick();
		// Close hands back RESULT_CANCELED, which MainActivity treats as "keep the page".
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
	}

	@Test
	public void indexReturnsTagAndHighlightsItNextTime() {
		quran_index index = Robolectric.buildActivity(quran_index.class).setup().get();
		index.findViewById(R.id.surah_113).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(index).getResultCode());
		// surah_113 hands back page "604" as a string.
		assertEquals("604", result(index).getStringExtra("mPageNo"));

		// Window focus is reported before the background is read; the last picked surah then shows
		// grey 226.
		quran_index again = Robolectric.buildActivity(quran_index.class).setup().windowFocusChanged(true).get();
		assertEquals(Color.rgb(226, 226, 226),
				((ColorDrawable) again.findViewById(R.id.surah_113).getBackground()).getColor());
		click(again, "رجوع");
		// Back hands back an intent, but without "mPageNo".
		assertNull(result(again).getStringExtra("mPageNo"));
	}

	@Test
	public void resultListsAyatWithQueryInRedAndReturnsThePage() {
		Result activity = Robolectric.buildActivity(Result.class,
				new Intent().putExtra("query", "الذين").putExtra("SearchIn", "Quran")).setup().get();
		// The toast reports the number of matching ayat, 3 for this word.
		assertEquals("عدد نتائج البحث 3", ShadowToast.getTextOfLatestToast());
		assertEquals("سورة البقرة", rowText(activity, R.id.LstVwResult, 1, R.id.lbl_s_name));

		Spanned ayah = (Spanned) ((TextView) row(activity, R.id.LstVwResult, 0).findViewById(R.id.lbl_ayah)).getText();
		ForegroundColorSpan red = ayah.getSpans(0, ayah.length(), ForegroundColorSpan.class)[0];
		assertEquals(Color.RED, red.getForegroundColor());
		// The red span starts at the query's position in the ayah: after the five characters of
		// "صراط " it begins at index 5.
		assertEquals("صراط ".length(), ayah.getSpanStart(red));

		tapRow(activity, R.id.LstVwResult, 1);
		// Tapping row 1 hands back that ayah's page, "2".
		assertEquals("2", result(activity).getStringExtra("mPageNo"));
	}

	@Test
	public void resultWithoutMatchesIsEmptyAndSurvivesRestart() {
		ActivityController<Result> controller = Robolectric.buildActivity(Result.class,
				new Intent().putExtra("query", "زخرف").putExtra("SearchIn", "Tafser")).setup();
		// With no match no adapter is set at all, and the toast says so.
		assertNull(((ListView) controller.get().findViewById(R.id.LstVwResult)).getAdapter());
		assertEquals("عفوا لاتوجد نتائج للبحث", ShadowToast.getTextOfLatestToast());

		// Stopping and restarting must not throw even though the cursor behind the list was
		// closed.
		controller.pause().stop().restart().start().resume();
		// Robolectric keeps managed cursors itself and never requeries them on restart; a device
		// does, and below target 14 a closed one is no error.
		assertTrue(controller.get().getApplicationInfo().targetSdkVersion < 14);
	}

	@Test
	public void bookmarksListInPageOrderAndDeleteReloads() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		// Page 604 is inserted before page 2, yet the list shows page 2 first.
		db.insert(604, "الإخلاص,الفلق,الناس");
		db.insert(2, "البقرة");
		bookmark2 activity = Robolectric.buildActivity(bookmark2.class).setup().get();
		assertEquals("سورة البقرة : صفحة رقم 2", rowText(activity, R.id.srListView, 0, R.id.label));
		assertEquals("سورة الإخلاص,الفلق,الناس : صفحة رقم 604",
				rowText(activity, R.id.srListView, 1, R.id.label));

		tapRow(activity, R.id.srListView, 1);
		// Tapping a row hands back its page as a string.
		assertEquals("604", result(activity).getStringExtra("mPageNo"));

		// The delete icon inside the bound row removes that bookmark and reloads the list, leaving
		// one row.
		row(activity, R.id.srListView, 1).findViewById(R.id.icon_del).performClick();
		assertEquals(1, ((ListView) activity.findViewById(R.id.srListView)).getAdapter().getCount());
		assertFalse(db.isThePageBookmarked(604));
	}
}
