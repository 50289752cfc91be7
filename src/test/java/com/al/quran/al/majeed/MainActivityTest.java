/*
 * Drives MainActivity the way a user does, inside Robolectric. launch resolves the activity from
 * the manifest's launch intent, click from ScreensTest presses buttons by their visible text, and
 * answer builds the screen MainActivity started for a result, lets the test use it, then feeds
 * that screen's result code and intent back so MainActivity's onActivityResult runs. The tests
 * cover the first page shown, the search path through SearchDialog and Result, toggling a
 * bookmark, and the index.
 */
package com.al.quran.al.majeed;

import static com.al.quran.al.majeed.ScreensTest.click;
import static com.al.quran.al.majeed.ScreensTest.rowText;
import static com.al.quran.al.majeed.ScreensTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app as its launcher does, from the intent the manifest declares. */
	static MainActivity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Going through the package manager makes the test fail if the manifest's launcher is not
		// MainActivity, because the cast below would throw.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return (MainActivity) Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the screen that the caller started last, lets drive use it, and hands its result back. */
	static <T extends Activity> T answer(Activity caller, Class<T> screen, Consumer<T> drive) {
		// Takes the pending start-for-result and checks it targets the expected screen before
		// building it.
		IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		// Building the screen with the very intent MainActivity sent passes its extras, such as
		// "query" and "SearchIn", through unchanged.
		T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
		drive.accept(activity);
		// If drive set no result, the code stays RESULT_CANCELED, and MainActivity just shows its
		// current page again.
		shadowOf(caller).receiveResult(started.intent, shadowOf(activity).getResultCode(),
				shadowOf(activity).getResultIntent());
		return activity;
	}

	@Test
	public void startShowsPageOne() throws Exception {
		MainActivity main = launch();

		assertEquals("صفحة رقم 1", text(main, R.id.tv_page_no));
		assertEquals("الفاتحة", text(main, R.id.tv_surah));
		assertEquals("الجزء 1 - الحزب 1 - الربع 1", text(main, R.id.tv_seq));
		assertEquals(7, text(main, R.id.tv_tafser).split(",").length);
		assertEquals("إضافة علامة للصفحة", text(main, R.id.btnBookmark));

		click(main, "مساعدة");
		// Help is opened with plain startActivity, so it is read from the started-activity queue,
		// not the for-result one.
		assertEquals(help.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchResultRowShowsItsPage() throws Exception {
		MainActivity main = launch();
		click(main, "بحث");
		// The form returns RESULT_OK with the query; MainActivity then starts Result with those
		// extras, which is why a second answer follows.
		answer(main, SearchDialog.class, form -> {
			((TextView) form.findViewById(R.id.etSearchText)).setText("الفلق");
			form.findViewById(R.id.btnOkSearch).performClick();
		});
		Result result = answer(main, Result.class, list -> tapRow(list, R.id.LstVwResult, 0));

		// No radio button was touched, so the form's default "Quran" reached Result.
		assertEquals("Quran", result.getIntent().getStringExtra("SearchIn"));
		// The first match for that word lies on page 604, whose juz, hezb and quarter line
		// follows.
		assertEquals("صفحة رقم 604", text(main, R.id.tv_page_no));
		assertEquals("الإخلاص,الفلق,الناس", text(main, R.id.tv_surah));
		assertEquals("الجزء 30 - الحزب 60 - الربع 4", text(main, R.id.tv_seq));
	}

	@Test
	public void bookmarkedPageIsListedAndCanBeRemoved() throws Exception {
		MainActivity main = launch();
		// A partial label is enough because click matches any view whose text contains the word.
		click(main, "إضافة علامة");
		assertEquals("حذف علامة الصفحة", text(main, R.id.btnBookmark));

		click(main, "العلامات");
		// The list is only checked, not tapped; handing back its result must leave page 1 and its
		// bookmark in place.
		answer(main, bookmark2.class, list -> assertEquals("سورة الفاتحة : صفحة رقم 1",
				rowText(list, R.id.srListView, 0, R.id.label)));

		click(main, "حذف علامة");
		assertEquals("إضافة علامة للصفحة", text(main, R.id.btnBookmark));
	}

	@Test
	public void closedIndexKeepsThePageShown() throws Exception {
		MainActivity main = launch();
		click(main, "الفهرس");
		// The surah_2 view hands back page "2".
		answer(main, quran_index.class, index -> index.findViewById(R.id.surah_2).performClick());
		assertEquals("صفحة رقم 2", text(main, R.id.tv_page_no));

		click(main, "الفهرس");
		// Back hands back no "mPageNo", so the page picked before stays.
		answer(main, quran_index.class, index -> click(index, "رجوع"));
		assertEquals("صفحة رقم 2", text(main, R.id.tv_page_no));
	}
}
