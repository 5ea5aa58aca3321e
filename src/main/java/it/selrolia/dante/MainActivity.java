package it.selrolia.dante;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends Activity implements View.OnClickListener {

	// controls
	ListView lv = null;
	EditText edt_word = null;
	Button btn_numero_lettere = null;
	RimeWords rime = null;
	TextView lbl_elenco_rime = null;
	private ProgressDialog progressDialog = null;
	private int numeroLettere; // number of letters for rime search
	private ToggleButton tb_order;  //flag to show words sorted or shuffled
	
	/**
	 * Built as a field while the activity is constructed on the UI thread, so messages run there
	 * and can dismiss the dialog. Any message ends the wait, unless the activity is already
	 * destroyed, as its dialog is gone with its window.
	 */
	private Handler handler = new Handler() {
        @Override
         public void handleMessage(Message msg){
            if(!isDestroyed()){
                stopWaiting("Caricamento dizionario completato");
            }
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, or the window feature cannot be requested any
		// more.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Shown in both branches. The restored branch dismisses it at once; otherwise the loader's
		// message closes it.
		showWaiting();
		// After recreation, such as a rotation, the list kept by onRetainNonConfigurationInstance
		// is reused and the file is not read again.
		if(getLastNonConfigurationInstance()!=null){
			this.rime = (RimeWords) getLastNonConfigurationInstance();
			stopWaiting();
		}else{
			this.rime = new RimeWords();
			// The loader fills this same instance in place. The non-cancelable dialog blocks
			// interaction until it finishes.
			DictionaryLoader dict_thread = new DictionaryLoader(handler, rime, getResources(), R.raw.words_file_list);
			dict_thread.start();
			}
		setContentView(R.layout.main);
		lv = (ListView) findViewById(R.id.lv_worlds_list);
		findViewById(R.id.btn_search).setOnClickListener(this);
		btn_numero_lettere = (Button) findViewById(R.id.btn_numero_lettere);
		btn_numero_lettere.setOnClickListener(this);
		lbl_elenco_rime = (TextView) findViewById(R.id.lbl_elenco_rime);
		edt_word = (EditText) findViewById(R.id.edt_word);
		tb_order = (ToggleButton) findViewById(R.id.tb_order);
		// Must follow the lookup of btn_numero_lettere, because the setter writes the button
		// label.
		setNumeroLettere(3);
		edt_word.setOnKeyListener(new EditText.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning true consumes the key, so space never reaches the field and enter
				// searches instead of adding a line.
				boolean handled = false; 
				if((event.getAction()==KeyEvent.ACTION_DOWN) && 
						(keyCode==KeyEvent.KEYCODE_SPACE)){	//disabilita l'ingresso dello spazio nell'editbox
					handled = true;
				}else if((event.getAction()==KeyEvent.ACTION_DOWN) && 
						(keyCode==KeyEvent.KEYCODE_ENTER)){	//se l'utente preme invio allora fai partire la ricerca
					doRimeSearch();
					handled=true;
				}
				return handled;
			}
		});
	}

	private void doRimeSearch() {
		// Fewer than 2 characters also hides any earlier results.
		if (edt_word.getText().length() < 2) {
			findViewById(R.id.lbl_elenco_rime).setVisibility(View.INVISIBLE);
			findViewById(R.id.lv_worlds_list).setVisibility(View.INVISIBLE);
			Toast.makeText(this,
					"Devi inserire almeno una parola di 2 lettere su cui trovare la rima",
					Toast.LENGTH_LONG).show();
		} else {
			boolean alfabetico = tb_order.isChecked();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edt_word.getWindowToken(), 0);
			// Spaces can still arrive by paste, since the key filter only blocks typed spaces.
			String parola = edt_word.getText().toString().replace(" ", "");
			ArrayList<String> rimes = rime.getRimeFor(parola,
					getNumeroLettere());
			// Checked keeps the word list's own order; unchecked shuffles the result list in
			// place.
			if(alfabetico==false){	
				Collections.shuffle(rimes);
			}
			if (rimes.size() == 0) {
				Toast.makeText(this, "Nessuna rima trovata", Toast.LENGTH_LONG)
						.show();
				lbl_elenco_rime.setVisibility(View.INVISIBLE);
				findViewById(R.id.lv_worlds_list).setVisibility(View.INVISIBLE);
			} else {
				ListAdapter la = new ArrayAdapter<String>(this,
						R.layout.list_element, rimes);
				lv.setAdapter(la);
				lv.invalidate();
				int num_rime = la.getCount();
				lbl_elenco_rime.setText(String.format(
						"\"%s\" \u00e8 in rima con %d parole.", parola, num_rime));
				lbl_elenco_rime.setVisibility(View.VISIBLE);
				findViewById(R.id.lv_worlds_list).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			doRimeSearch();
			break;
		case R.id.btn_numero_lettere:
			// Each label is parsed back into the letter count, so entries must stay plain
			// integers.
			final CharSequence[] items = { "2", "3", "4", "5" };
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Numero di lettere su cui trovare la rima");
			alert.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface di, int position) {
					setNumeroLettere(Integer.parseInt(items[position]
							.toString()));
				}
			});
			alert.create().show();
			break;
		}
	}

	protected void showWaiting(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Caricamento dizionario... \n (oltre 85000 parole)");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	protected void stopWaiting() {
		progressDialog.dismiss();
	}

	protected void stopWaiting(String message) {
		stopWaiting();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	public final void setNumeroLettere(int numeroLettere) {
		this.numeroLettere = numeroLettere;
		btn_numero_lettere.setText(String.format("Con %d lettere",this.numeroLettere));
	}
	
	protected int getNumeroLettere(){
		return numeroLettere;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		this.getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		    case R.id.menu_about:
			Intent myIntent = new Intent(MainActivity.this, AboutActivity.class);
			MainActivity.this.startActivity(myIntent);
			handled = true;
			}
		// Unknown items return false so default handling can still run.
		return handled;
		}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the views, such as the typed word. The word list is too large for the saved state,
		// so onRetainNonConfigurationInstance keeps it instead.
		super.onSaveInstanceState(outState);
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// A list still loading is not kept, so the new activity loads the whole list again.
		return progressDialog.isShowing() ? null : this.rime;
	}

}
