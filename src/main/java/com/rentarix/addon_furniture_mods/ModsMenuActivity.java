/*
 * Shows a portrait menu screen whose ten buttons each open FurnitureLoadingActivity with three
 * string extras, and handles an options menu that either reopens an ad consent dialog or opens a
 * link from a string resource. The dialog built by showConsentDialog hands the user's choice to
 * saveConsent, which reports it to the StartApp SDK and writes a flag into a private
 * SharedPreferences file. Back presses go through the StartApp ad class before the normal activity
 * handling.
 */
package com.rentarix.addon_furniture_mods;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class ModsMenuActivity extends AppCompatActivity {

    /**
     * Name of the private preferences file; it is public, while the key written into it stays
     * private to this class.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    /**
     * Key of the boolean set to true each time a consent choice is saved; nothing here reads it
     * back.
     */
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.zniimpovvqa5l, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The ad SDK gets the event first because super.onBackPressed finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Reopens the consent dialog with no callback; exceptions from building or showing it are
        // swallowed so the menu tap cannot crash the activity.
        if (id == R.id.Ygq86dxzdqz) {
            try {
                showConsentDialog(null);
            } catch (Exception ex) {
            }
        } else if (id == R.id.Sddwxkjd50iqotimx) {
            // The string resource must hold a URI; if no installed app can handle the ACTION_VIEW
            // intent, startActivity throws and the catch drops it.
            Uri uri = Uri.parse(getString(R.string.Uy4b8gdkg0cxxn));
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception ex) {
            }
        }

        // Returning true for every item, matched or not, marks all of them as handled and never
        // defers to the superclass.
        return true;
    }

    // Passes the ad consent choice to StartApp and remembers that the dialog was shown.
    private void saveConsent(boolean consentResult) {
        // The fixed "pas" string is passed unchanged along with the current time in milliseconds
        // and the user's choice.
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                consentResult);
        SharedPreferences prefs = getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
        // commit writes synchronously on the calling UI thread and its boolean result is ignored;
        // the flag is set whether consent was given or refused.
        prefs.edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }

    /**
     * Builds a full-screen light dialog with no title bar from a layout; the callback, which may
     * be null, runs before the choice is saved on each path.
     */
    private void showConsentDialog(final Runnable callback) {
        // Inflating with a null parent means layout parameters on the root of that layout are not
        // applied.
        final View infoDialogView = getLayoutInflater().inflate(R.layout.zqjf6dauyxn1c5q3, null);
        final Dialog infoDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        infoDialog.setContentView(infoDialogView);
        // Fires only when the dialog is cancelled, for example by the back key, not when a button
        // dismisses it.
        infoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling records a refusal only when a callback exists; from the options menu
                // the callback is null, so cancelling there leaves the SDK and the preference
                // untouched.
                if (callback != null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });

        Button menuBtnProceed = infoDialogView.findViewById(R.id.azonhghw3v5gt5wh);

        menuBtnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Proceed path: callback first, then consent true, then dismiss; dismiss does not
                // trigger the cancel listener, so the choice is saved once.
                if (callback != null) callback.run();
                saveConsent(true);
                infoDialog.dismiss();
            }
        });

        Button menuBtnNo = infoDialogView.findViewById(R.id.Ojhflmvhd);

        menuBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the proceed button, but saves false.
                if (callback != null) callback.run();
                saveConsent(false);
                infoDialog.dismiss();
            }
        });

        // show returns at once; the choice arrives later through the listeners above.
        infoDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hivwyyqmkgeyo);
        // Called after setContentView, this locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Ten buttons are wired below in pairs: both buttons of a pair send the same "X3bdpubx"
        // value, from "1" up to "5", and every button sends the same string resource and "3" for
        // the other two extras.
        findViewById(R.id.S7g1wu7zbhcvwhnnm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModsMenuActivity.this, FurnitureLoadingActivity.class);
                // This button and the next both send "1"; all three extras are Strings, so the
                // receiver must read them as such.
                intent.putExtra("X3bdpubx", "1");
                intent.putExtra("zemfxeczjk", getString(R.string.sbqzm7co95d));
                intent.putExtra("zemfxeczjknum", "3");
                startActivity(intent);
            }
        });

        findViewById(R.id.D6v8wvnhurwpx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModsMenuActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "1");
                intent.putExtra("zemfxeczjk", getString(R.string.sbqzm7co95d));
                intent.putExtra("zemfxeczjknum", "3");
                startActivity(intent);
            }
        });

        // Second pair, sending "2".
        findViewById(R.id.ei2txrq9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModsMenuActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "2");
                intent.putExtra("zemfxeczjk", getString(R.string.sbqzm7co95d));
                intent.putExtra("zemfxeczjknum", "3");
                startActivity(intent);
            }
        });

        findViewById(R.id.mrc6kwxrdpy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModsMenuActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "2");
                intent.putExtra("zemfxeczjk", getString(R.string.sbqzm7co95d));
                intent.putExtra("zemfxeczjknum", "3");
                startActivity(intent);
            }
        });

        // Third pair, sending "3", which here matches the value in "zemfxeczjknum".
        findViewById(R.id.ljmfppxwhp7egwhl7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModsMenuActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "3");
                intent.putExtra("zemfxeczjk", getString(R.string.sbqzm7co95d));
                intent.putExtra("zemfxeczjknum", "3");
                startActivity(intent);
            }
        });

        findViewById(R.id.khvvoh50).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModsMenuActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "3");
                intent.putExtra("zemfxeczjk", getString(R.string.sbqzm7co95d));
                intent.putExtra("zemfxeczjknum", "3");
                startActivity(intent);
            }
        });

        // Fourth pair, sending "4".
        findViewById(R.id.cz27ksxvf5wu2jwk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModsMenuActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "4");
                intent.putExtra("zemfxeczjk", getString(R.string.sbqzm7co95d));
                intent.putExtra("zemfxeczjknum", "3");
                startActivity(intent);
            }
        });

        findViewById(R.id.xop0zgsw044rrigt5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModsMenuActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "4");
                intent.putExtra("zemfxeczjk", getString(R.string.sbqzm7co95d));
                intent.putExtra("zemfxeczjknum", "3");
                startActivity(intent);
            }
        });

        // Fifth pair, sending "5".
        findViewById(R.id.Pmovijelx07ylskgx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModsMenuActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "5");
                intent.putExtra("zemfxeczjk", getString(R.string.sbqzm7co95d));
                intent.putExtra("zemfxeczjknum", "3");
                startActivity(intent);
            }
        });

        // Last of the ten; like the others it starts FurnitureLoadingActivity with no intent
        // flags, so this menu stays in the back stack beneath it.
        findViewById(R.id.Nv7gy9x).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModsMenuActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "5");
                intent.putExtra("zemfxeczjk", getString(R.string.sbqzm7co95d));
                intent.putExtra("zemfxeczjknum", "3");
                startActivity(intent);
            }
        });
    }
}
