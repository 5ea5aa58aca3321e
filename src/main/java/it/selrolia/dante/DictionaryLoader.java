/*
 * Reads a raw resource line by line into the given word list on its own thread, then sends the
 * handler an empty message with code zero to mark the end.
 */
package it.selrolia.dante;

import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DictionaryLoader extends Thread {
	
	Resources _resources = null;
	int _resource_id = -1;
	RimeWords _rime = null;
	Thread.State STATE = Thread.State.NEW;
	private Handler _handler = null;

	DictionaryLoader(Handler handler, RimeWords rime, Resources AppResources,
			int ResId) {
		_resources = AppResources;
		_resource_id = ResId;
		_rime = rime;
		_handler = handler;
	}

	@Override
	public void run() {
		try (BufferedReader br = new BufferedReader(new InputStreamReader(
					_resources.openRawResource(_resource_id)))) {
			_rime.loadFromReader(br);
		} catch (Exception e) {
			Log.e("ERROR", "Thread Interrupted by exception: " + e.getMessage());
		}
		// Also sent after a caught exception, so the waiting side is released even when the list
		// is partial or empty.
		_handler.sendEmptyMessage(0);
	}
}
