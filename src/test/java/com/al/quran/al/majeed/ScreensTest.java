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
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Clicks the first view that shows the given word. */
	static void click(Activity activity, String word) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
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
		text.setText("  ");
		form.findViewById(R.id.btnOkSearch).performClick();
		assertFalse(form.isFinishing());

		text.setText(" الساحرات ");
		((RadioButton) form.findViewById(R.id.rbSearchInTafser)).setChecked(true);
		form.findViewById(R.id.btnOkSearch).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertEquals("الساحرات", result(form).getStringExtra("query"));
		assertEquals("Tafser", result(form).getStringExtra("SearchIn"));

		SearchDialog again = Robolectric.buildActivity(SearchDialog.class).setup().get();
		assertEquals(" الساحرات ", ((EditText) again.findViewById(R.id.etSearchText)).getText().toString());
		assertTrue(((RadioButton) again.findViewById(R.id.rbSearchInTafser)).isChecked());
		again.findViewById(R.id.btnCloseSearch).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
	}

	@Test
	public void indexReturnsTagAndHighlightsItNextTime() {
		quran_index index = Robolectric.buildActivity(quran_index.class).setup().get();
		index.findViewById(R.id.surah_113).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(index).getResultCode());
		assertEquals("604", result(index).getStringExtra("mPageNo"));

		quran_index again = Robolectric.buildActivity(quran_index.class).setup().windowFocusChanged(true).get();
		assertEquals(Color.rgb(226, 226, 226),
				((ColorDrawable) again.findViewById(R.id.surah_113).getBackground()).getColor());
		click(again, "رجوع");
		assertNull(result(again).getStringExtra("mPageNo"));
	}
}
