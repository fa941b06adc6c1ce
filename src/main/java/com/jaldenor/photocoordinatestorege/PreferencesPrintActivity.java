/*
 * Shows the print settings defined in the print_pref XML inside a PreferenceFragment, which saves
 * them to the app's default shared preferences. Pressing back returns to GaleryActivity instead of
 * just closing.
 */
package com.jaldenor.photocoordinatestorege;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

public class PreferencesPrintActivity extends PreferenceActivity {

    public static class PrintPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.print_pref);

        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment replaces the whole content area, so the activity needs no layout of its
        // own.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new PreferencesPrintActivity.PrintPreferenceFragment())
                .commit();

    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP brings back a running GaleryActivity and removes the screens
        // above it, rather than starting a second one.
        Intent returnintent = new Intent(getApplicationContext(),GaleryActivity.class);
        returnintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(returnintent);
        finish();
    }
}
