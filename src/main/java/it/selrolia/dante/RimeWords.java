/*
 * Holds a word list, one entry per input line, and finds rhymes by scanning it for entries ending
 * with a word's last letters; loading replaces the list, and searches only read it.
 */
package it.selrolia.dante;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Serializable, though the activity keeps it across a rotation itself, as the whole list is too
 * large for its saved state.
 */
public class RimeWords implements Serializable {
	
	private static final long serialVersionUID = -4608289873617745562L;
	
	protected ArrayList<String> parole = new ArrayList<String>();
	
	public RimeWords(){
		super();
	}

	public void loadFromReader(BufferedReader aReader) {
		try {
			// Clearing first makes a reload replace the list; after a read error the lines read so
			// far stay.
			parole.clear();
			String s = "";
			while ((s = aReader.readLine()) != null) {
				parole.add(s);
			}
		} catch (IOException e) {

			Log.e("DANTE", e.getMessage());
		}catch(Exception e){
			Log.e("DANTE", e.getMessage());
		}
	}

	public RimeWords(BufferedReader br) {
		this.loadFromReader(br);
	}

	public ArrayList<String> getRimeFor(String parola, int numero_lettere) {
		int i = numero_lettere;
		if (i > parola.length()) {
			i = parola.length();
		}
		String s = parola.toLowerCase();
		ArrayList<String> p = new ArrayList<String>();
		Iterator<String> it = this.parole.iterator();
		// Only the query is lowercased: "Amore" with 3 gives "ore", matching "cuore"; with 5, "re"
		// is capped at 2 letters.
		String pezzo_parola = s.substring(s.length() - i, s.length());
		String c;
		while (it.hasNext()) {
			c = it.next();
			if (c.endsWith(pezzo_parola)) {
				p.add(c);
			}
		}
		return p;
	}
}
