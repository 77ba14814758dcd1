/*
 * Shows a portrait screen whose options menu has two items, both wrapped so that failures do
 * nothing: one opens a web address from a string resource in whatever app can view it, and the
 * other shows a consent dialog for personalised ads. Choosing yes or no in the dialog passes the
 * choice to the StartApp SDK and sets a flag in private preferences through saveConsent.
 */
package com.rentarix.addon_furniture_mods;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class AboutActivity extends AppCompatActivity {
    /**
     * The file name and key have the same values in each of these activities, so all of them read
     * and write one shared flag.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs"; // prefs file name
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.zniimpovvqa5l, menu);
        return true;
    }
    /**
     * Hands the choice to StartApp tagged "pas" with the current wall-clock time, then marks the
     * dialog as shown; commit writes synchronously, so the flag is stored before the dialog is
     * dismissed.
     */
    private void saveConsent(boolean personalized) {

        StartAppSDK.setUserConsent(AboutActivity.this,
                "pas",
                System.currentTimeMillis(),
                personalized);
        getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE)
                .edit()
                .putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true)
                .commit();

    }
    private void showConsentDialog(final Runnable runAfter) {
        View dlgView = getLayoutInflater().inflate(R.layout.zqjf6dauyxn1c5q3, null);

        final Dialog dialog = new Dialog(AboutActivity.this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(dlgView);
        // Cancelling with back saves consent only when runAfter is non-null; the menu passes null,
        // so a dialog closed with back here records nothing and leaves the flag unset.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // back button pressed, assume no consent to personalized ads
                if (runAfter != null) {
                    runAfter.run();
                    saveConsent(false);
                }
            }
        });
        Button yesButton = dlgView.findViewById(R.id.azonhghw3v5gt5wh);
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (runAfter != null) {
                    runAfter.run();
                }
                // Both buttons run runAfter first, then save, then dismiss; dismiss does not fire
                // the cancel listener, so each choice is saved once.
                saveConsent(true);
                dialog.dismiss();
            }
        });

        Button noButton = dlgView.findViewById(R.id.Ojhflmvhd);
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (runAfter != null) {
                    runAfter.run();
                }
                saveConsent(false);
                dialog.dismiss();
            }
        });

        dialog.show();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmsjq82gefjh);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.Sddwxkjd50iqotimx:
                Uri webpage = Uri.parse(getString(R.string.Uy4b8gdkg0cxxn));
                try {
                    // If no app can open the address, the exception is swallowed and the tap does
                    // nothing instead of crashing.
                    startActivity(new Intent(Intent.ACTION_VIEW, webpage));
                } catch (Exception ignored) { }
                break;
            case R.id.Ygq86dxzdqz:{
                try {
                    showConsentDialog(null);
                } catch (Exception ignored) { }
            }
                break;
        }
        // Returns true for every item, including ones that match no case.
        return true;
    }
}
