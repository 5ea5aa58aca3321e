/*
 * Lets the app be used from the command line by driving MainActivity under Robolectric as a
 * launcher and a user would. open starts the activity, pickLetters answers the letter-count
 * dialog, search types a word and presses Cerca, and listed reads the list back. The run test
 * calls them in that order, takes its inputs from system properties and prints the results, and
 * MainActivityTest reuses the same helpers.
 */
package it.selrolia.dante;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: under Robolectric the app runs only inside a JUnit run. Does the launcher's part and
 * a user's: mvn -q test -Dtest=Launch -Dword=amore -Dletters=4 [-Dalfabetico=true]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/** Starts MainActivity as the launcher does and waits until the dictionary load ends (its toast). */
	static ActivityController<MainActivity> open() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Waits at most 1000 rounds of 10 ms, about ten seconds, and idles the main looper each
		// round so posted work can run. Any toast ends the wait, and the controller is returned
		// even if no toast appeared.
		for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return controller;
	}

	/** Picks the letter count among the items of the btn_numero_lettere dialog. */
	static void pickLetters(MainActivity activity, int letters) {
		activity.btn_numero_lettere.performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Items are matched by their text, so a count of 4 finds the item "4".
		dialog.clickOnItem(Arrays.asList(dialog.getItems()).indexOf(String.valueOf(letters)));
	}

	/** Types the word into edt_word and presses Cerca. */
	static void search(MainActivity activity, String word) {
		activity.edt_word.setText(word);
		activity.findViewById(R.id.btn_search).performClick();
		// Idling runs the work the click posted, so the label and the list are up to date when the
		// caller reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The words that the list shows, in its order. */
	static List<String> listed(MainActivity activity) {
		List<String> words = new ArrayList<>();
		for (int i = 0; i < activity.lv.getAdapter().getCount(); i++) {
			words.add((String) activity.lv.getAdapter().getItem(i));
		}
		return words;
	}

	@Test
	public void run() throws InterruptedException {
		MainActivity activity = open().get();
		// Defaults are 3 letters and the word amore. Boolean.getBoolean is true only when
		// -Dalfabetico equals true, ignoring case.
		pickLetters(activity, Integer.getInteger("letters", 3));
		((ToggleButton) activity.findViewById(R.id.tb_order)).setChecked(Boolean.getBoolean("alfabetico"));
		search(activity, System.getProperty("word", "amore"));
		System.out.println(activity.btn_numero_lettere.getText());
		// The list is printed only when its label is visible, so a rejected or unmatched search
		// prints just the toast line.
		if (activity.lbl_elenco_rime.getVisibility() == View.VISIBLE) {
			System.out.println(activity.lbl_elenco_rime.getText());
			for (String word : listed(activity)) {
				System.out.println("  " + word);
			}
		}
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
	}
}
