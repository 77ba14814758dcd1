/*
 * Lists five items, each opened from both a picture button and a text button, and starts
 * FurnitureLoadingActivity for the chosen one. Every button sends the same name string and type
 * "2"; only the id, "1" to "5", differs. The loading screen joins type and id into its asset image
 * path. The options menu, its link and the ad-consent dialog behave as on the loading screen, and
 * back presses reach the ad SDK before the default handling.
 */
package com.rentarix.addon_furniture_mods;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class FurnitureMenuActivity extends AppCompatActivity {


    /**
     * The same preference file and key that FurnitureLoadingActivity uses, so a consent choice
     * made on either screen sets one shared flag.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shares its menu resource with FurnitureLoadingActivity, so both screens handle the same
        // two item ids.
        getMenuInflater().inflate(R.menu.zniimpovvqa5l, menu);
        return true;
    }


    @Override
    public void onBackPressed() {
        // The ad SDK sees the back press first. super then does the default handling, which closes
        // this screen.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Passes the choice and the current time in milliseconds to StartAppSDK. It then marks the
     * dialog as shown in the shared preferences whatever the choice, using a synchronous commit.
     */
    private void saveConsent(boolean consent)
    {


        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                consent);
        getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }

    /**
     * Builds a dialog from the consent layout. Each button runs runWhenDone when one is given,
     * saves its choice and dismisses the dialog; the first saves true and the second false.
     */
    private void showConsentDialog( final Runnable runWhenDone )
    {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.zqjf6dauyxn1c5q3, null);

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(dialogView);

        // Saves false on cancel only when a callback exists. onOptionsItemSelected passes null, so
        // cancelling there closes the dialog without saving or reporting anything.
        dialog.setOnCancelListener ( new Dialog.OnCancelListener()
        {
            @Override
            public void onCancel( DialogInterface dialog )
            {
                if ( runWhenDone != null )
                {
                    runWhenDone.run();
                    saveConsent( false );
                }
            }
        } );

        // The path that saves true. The callback runs first, then consent is reported and stored
        // before the dialog closes.
        dialogView.findViewById( R.id.azonhghw3v5gt5wh).setOnClickListener ( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                if ( runWhenDone != null )
                {
                    runWhenDone.run();
                }
                saveConsent(true);
                dialog.dismiss();
            }
        } );
        // Saves false. Unlike cancel, this button saves whether or not a callback was given.
        dialogView.findViewById( R.id.Ojhflmvhd).setOnClickListener ( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                if ( runWhenDone != null )
                {
                    runWhenDone.run();
                }

                saveConsent(false);
                dialog.dismiss();
            }
        } );

        dialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc4ithblx);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Each item has a picture button and a text button wired to identical intents. A change to
        // one item's extras therefore has to be made in both of its listeners.
        ImageButton IButton1 = findViewById(R.id.S7g1wu7zbhcvwhnnm);
        IButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(FurnitureMenuActivity.this,
                        FurnitureLoadingActivity.class);
                // The keys match what FurnitureLoadingActivity reads: id, display name and type.
                // Item 1 with type "2" makes that screen load big/hiiazmivesu4ist21.jpg.
                myIntent.putExtra("X3bdpubx",  "1");
                myIntent.putExtra("zemfxeczjk",  getString(R.string.qsdx4lw));
                myIntent.putExtra("zemfxeczjknum",  "2");
                FurnitureMenuActivity.this.startActivity(myIntent);
            }
        });
        // Text button for item 1, sending the same extras as the picture button above.
        Button button1 = findViewById(R.id.D6v8wvnhurwpx);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(FurnitureMenuActivity.this,
                        FurnitureLoadingActivity.class);
                myIntent.putExtra("X3bdpubx",  "1");
                myIntent.putExtra("zemfxeczjk",  getString(R.string.qsdx4lw));
                myIntent.putExtra("zemfxeczjknum",  "2");
                FurnitureMenuActivity.this.startActivity(myIntent);

            }
        });
        // Item 2 uses id "2", which gives the asset big/hiiazmivesu4ist22.jpg. The name and type
        // are the same as for every other item.
        ImageButton IButton2 = findViewById(R.id.ei2txrq9);
        IButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(FurnitureMenuActivity.this,
                        FurnitureLoadingActivity.class);
                myIntent.putExtra("X3bdpubx",  "2");
                myIntent.putExtra("zemfxeczjk",  getString(R.string.qsdx4lw));
                myIntent.putExtra("zemfxeczjknum",  "2");
                FurnitureMenuActivity.this.startActivity(myIntent);
            }
        });
        Button button2 = findViewById(R.id.mrc6kwxrdpy);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(FurnitureMenuActivity.this,
                        FurnitureLoadingActivity.class);
                myIntent.putExtra("X3bdpubx",  "2");
                myIntent.putExtra("zemfxeczjk",  getString(R.string.qsdx4lw));
                myIntent.putExtra("zemfxeczjknum",  "2");
                FurnitureMenuActivity.this.startActivity(myIntent);

            }
        });
        // Item 3 uses id "3". Its picture and text buttons send the same extras.
        ImageButton IButton3 = findViewById(R.id.ljmfppxwhp7egwhl7);
        IButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(FurnitureMenuActivity.this,
                        FurnitureLoadingActivity.class);
                myIntent.putExtra("X3bdpubx",  "3");
                myIntent.putExtra("zemfxeczjk",  getString(R.string.qsdx4lw));
                myIntent.putExtra("zemfxeczjknum",  "2");
                FurnitureMenuActivity.this.startActivity(myIntent);
            }
        });
        Button button3 = findViewById(R.id.khvvoh50);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(FurnitureMenuActivity.this,
                        FurnitureLoadingActivity.class);
                myIntent.putExtra("X3bdpubx",  "3");
                myIntent.putExtra("zemfxeczjk",  getString(R.string.qsdx4lw));
                myIntent.putExtra("zemfxeczjknum",  "2");
                FurnitureMenuActivity.this.startActivity(myIntent);

            }
        });
        // Item 4 uses id "4". Its picture and text buttons send the same extras.
        ImageButton IButton4 = findViewById(R.id.cz27ksxvf5wu2jwk);
        IButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(FurnitureMenuActivity.this,
                        FurnitureLoadingActivity.class);
                myIntent.putExtra("X3bdpubx",  "4");
                myIntent.putExtra("zemfxeczjk",  getString(R.string.qsdx4lw));
                myIntent.putExtra("zemfxeczjknum",  "2");
                FurnitureMenuActivity.this.startActivity(myIntent);
            }
        });
        Button button4 = findViewById(R.id.xop0zgsw044rrigt5);
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(FurnitureMenuActivity.this,
                        FurnitureLoadingActivity.class);
                myIntent.putExtra("X3bdpubx",  "4");
                myIntent.putExtra("zemfxeczjk",  getString(R.string.qsdx4lw));
                myIntent.putExtra("zemfxeczjknum",  "2");
                FurnitureMenuActivity.this.startActivity(myIntent);

            }
        });
        // Item 5 uses id "5" and is the last one. Its picture and text buttons send the same
        // extras.
        ImageButton IButton5 = findViewById(R.id.Pmovijelx07ylskgx);
        IButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(FurnitureMenuActivity.this,
                        FurnitureLoadingActivity.class);
                myIntent.putExtra("X3bdpubx",  "5");
                myIntent.putExtra("zemfxeczjk",  getString(R.string.qsdx4lw));
                myIntent.putExtra("zemfxeczjknum",  "2");
                FurnitureMenuActivity.this.startActivity(myIntent);
            }
        });
        Button button5 = findViewById(R.id.Nv7gy9x);
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(FurnitureMenuActivity.this,
                        FurnitureLoadingActivity.class);
                myIntent.putExtra("X3bdpubx",  "5");
                myIntent.putExtra("zemfxeczjk",  getString(R.string.qsdx4lw));
                myIntent.putExtra("zemfxeczjknum",  "2");
                FurnitureMenuActivity.this.startActivity(myIntent);

            }
        });
    }
    /**
     * Returns true for every item, so each selection is treated as handled even when no case
     * matches.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case (R.id.Sddwxkjd50iqotimx):
                // The link comes from a string resource and opens in whatever app handles
                // ACTION_VIEW. If that throws, for instance when no app can open it, the exception
                // is dropped and the screen stays as it was.
                final Uri uri = Uri.parse(getString(R.string.Uy4b8gdkg0cxxn));

                try {

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } catch (final Exception ignored) {

                }
                break;
            case (R.id.Ygq86dxzdqz):
                try {
                    // With a null callback, only the dialog's two buttons save a choice;
                    // cancelling saves nothing.
                    showConsentDialog(null);
                }catch (Exception e){

                }

                break;
        }
        return true;
    }
    }
