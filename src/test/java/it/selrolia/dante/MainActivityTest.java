/*
 * Checks MainActivity end to end under Robolectric through Launch's helpers: opening and loading,
 * searching by key and by button, ordering, the letter count, the about menu, recreation and
 * rejected searches. Expected rhymes are computed by filtering the shipped word list file by
 * suffix, so most checks follow that file, but the counts 39 and 16 in the labels depend on its
 * contents. Where the default order is not under test, both sides are sorted before they are
 * compared.
 */
package it.selrolia.dante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The shipped word list's words with this ending, in its order. */
	private static List<String> wordsEndingIn(String ending) throws IOException {
		// The relative path resolves against the working directory, so the tests must run from the
		// module root. The ending "" matches every line and gives the whole list.
		return Files.readAllLines(Paths.get("src/main/res/raw/words_file_list")).stream()
				.filter(w -> w.endsWith(ending)).collect(Collectors.toList());
	}

	private static List<String> sorted(List<String> words) {
		return words.stream().sorted().collect(Collectors.toList());
	}

	@Test
	public void openingLoadsTheDictionary() throws Exception {
		MainActivity activity = Launch.open().get();
		assertEquals("Caricamento dizionario completato", ShadowToast.getTextOfLatestToast());
		assertEquals(wordsEndingIn(""), activity.rime.parole);
		// A dialog shown while opening must already be closed once the load's toast has appeared.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Con 3 lettere", activity.btn_numero_lettere.getText().toString());
	}

	@Test
	public void searchListsTheWordsWithTheSameEnding() throws Exception {
		MainActivity activity = Launch.open().get();
		// Upper-case input still matches the lower-case words ending in "ore", while the label
		// keeps the word as typed. 39 is the number of such words in the file.
		Launch.search(activity, "AMORE");
		assertEquals(sorted(wordsEndingIn("ore")), sorted(Launch.listed(activity)));
		assertEquals("\"AMORE\" \u00e8 in rima con 39 parole.", activity.lbl_elenco_rime.getText().toString());
		assertEquals(View.VISIBLE, activity.lv.getVisibility());

		activity.edt_word.setText("fiato");
		// The space key is consumed and the text stays unchanged. Enter then searches at once,
		// without idling the looper.
		assertTrue(activity.edt_word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE)));
		assertEquals("fiato", activity.edt_word.getText().toString());
		activity.edt_word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(sorted(wordsEndingIn("ato")), sorted(Launch.listed(activity)));

		// Text set directly can still hold a space, and the label shows the word with the space
		// removed.
		Launch.search(activity, "fi ato");
		assertEquals("\"fiato\" \u00e8 in rima con 16 parole.", activity.lbl_elenco_rime.getText().toString());
	}

	@Test
	public void checkedOrderKeepsTheListsOrder() throws Exception {
		MainActivity activity = Launch.open().get();
		((ToggleButton) activity.findViewById(R.id.tb_order)).setChecked(true);
		Launch.search(activity, "amore");
		// With the toggle checked, the list must match the file's order exactly, without sorting.
		assertEquals(wordsEndingIn("ore"), Launch.listed(activity));
	}

	@Test
	public void chosenLetterCountSetsTheLabelAndTheSearch() throws Exception {
		MainActivity activity = Launch.open().get();
		Launch.pickLetters(activity, 4);
		assertEquals("Con 4 lettere", activity.btn_numero_lettere.getText().toString());
		Launch.search(activity, "amore");
		// Four letters take the ending "more" from amore.
		assertEquals(sorted(wordsEndingIn("more")), sorted(Launch.listed(activity)));
	}

	@Test
	public void aboutMenuItemOpensTheAboutScreen() throws Exception {
		MainActivity activity = Launch.open().get();
		// There is no real menu here, so a RoboMenu is filled by onCreateOptionsMenu and its item
		// is passed back by hand.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.menu_about)));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
		TextView text = (TextView) shadowOf(about).getContentView();
		assertTrue(text.getText().toString().startsWith("Rimario trova le parole"));
	}

	@Test
	public void recreationKeepsTheWordListWithoutLoadingIt() throws Exception {
		ActivityController<MainActivity> controller = Launch.open();
		// Kept so that after recreation the test can prove the very same word-list object is
		// reused.
		RimeWords words = controller.get().rime;
		controller.get().edt_word.setText("amore");
		Bundle saved = new Bundle();
		controller.saveInstanceState(saved);
		Parcel parcel = Parcel.obtain();
		saved.writeToParcel(parcel, 0);
		// The saved state holds the views but not the word list, which would outgrow its limit.
		assertTrue(parcel.dataSize() < Files.size(Paths.get("src/main/res/raw/words_file_list")));
		controller.recreate();
		assertSame(words, controller.get().rime);
		// No new load runs, so no dialog shows again, and the typed word is restored from the
		// saved state.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("amore", controller.get().edt_word.getText().toString());
	}

	@Test
	public void shortOrUnmatchedWordHidesTheResults() throws Exception {
		MainActivity activity = Launch.open().get();
		// Each bad search follows a good one, so the test shows that the results are hidden, not
		// merely never shown.
		Launch.search(activity, "amore");
		Launch.search(activity, "a");
		assertEquals("Devi inserire almeno una parola di 2 lettere su cui trovare la rima", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, activity.lbl_elenco_rime.getVisibility());
		assertEquals(View.INVISIBLE, activity.lv.getVisibility());

		Launch.search(activity, "amore");
		Launch.search(activity, "xyz");
		assertEquals("Nessuna rima trovata", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, activity.lbl_elenco_rime.getVisibility());
		assertEquals(View.INVISIBLE, activity.lv.getVisibility());
	}
}
