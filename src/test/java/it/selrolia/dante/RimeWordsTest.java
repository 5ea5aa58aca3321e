/*
 * Tests RimeWords on its own, without Android, feeding it word lists from strings.
 */
package it.selrolia.dante;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;

public class RimeWordsTest {

	private static BufferedReader lines(String text) {
		return new BufferedReader(new StringReader(text));
	}

	@Test
	public void countLongerThanTheWordUsesTheWholeWord() {
		RimeWords rime = new RimeWords(lines("tu\nvirtu\ntutto\n"));
		// A count of 3 is longer than "tu", so the whole word is the ending: tu and virtu match,
		// and tutto does not.
		assertEquals(Arrays.asList("tu", "virtu"), rime.getRimeFor("tu", 3));
	}

	@Test
	public void loadingAgainReplacesTheWords() {
		RimeWords rime = new RimeWords(lines("amare\n"));
		rime.loadFromReader(lines("mare\n"));
		// amare would also end in "are", so its absence shows that the first list was dropped.
		assertEquals(Arrays.asList("mare"), rime.getRimeFor("are", 3));
	}
}
