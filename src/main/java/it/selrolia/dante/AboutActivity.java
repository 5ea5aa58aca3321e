/*
 * Shows a fixed screen built from the about layout, with no state or input handling.
 */
package it.selrolia.dante;

import android.app.Activity;
import android.os.Bundle;

public class AboutActivity extends Activity{

    @Override
      public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
      }
    
}
