/*
 * Sets up the app's first screen: on a fresh start the surah list fragment fills the window
 * content, and the single menu entry leads to the about screen.
 */
package com.norvivia.quranmp3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher: shows QuranFragment and opens AboutActivity from the action bar.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the fragment manager restores the fragment itself, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new QuranFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.about);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id is checked, because the menu holds only the one entry added above.
        startActivity(new Intent(this, AboutActivity.class));
        return true;
    }
}
