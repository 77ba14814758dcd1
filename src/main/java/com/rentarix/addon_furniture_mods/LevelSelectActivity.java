/*
 * Shows a portrait list of five entries, each drawn as an image button and a text button that do
 * the same thing. Each opens FurnitureLoadingActivity with the entry number "1" to "5" under
 * "X3bdpubx", a name from one string resource under "zemfxeczjk" and "1" under "zemfxeczjknum".
 * ProgressImageActivity reads these same keys as id, name and type. The options menu, the consent
 * dialog and the preference flag behave as in the other screens, and back passes through the
 * StartApp ad hook first.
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
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class LevelSelectActivity extends AppCompatActivity {
    /**
     * Must stay equal to the file name in the other activities so they all share one consent flag.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs"; // prefs file name
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.zniimpovvqa5l, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Gives the ad SDK a chance to act on back before super.onBackPressed finishes the
        // activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    private void saveConsent(boolean personalized) {

        // Records the choice with StartApp, tagged "pas" and stamped with the current wall-clock
        // time, then sets the shown flag with a synchronous commit.
        StartAppSDK.setUserConsent(LevelSelectActivity.this,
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

        // Every call builds a new dialog with no title bar and the inflated consent layout as its
        // content.
        final Dialog dialog = new Dialog(LevelSelectActivity.this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(dlgView);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // back button pressed, assume no consent to personalized ads
                if (runAfter != null) {
                    // When opened from the menu, runAfter is null, so cancelling with back saves
                    // no consent and leaves the shown flag unset.
                    runAfter.run();
                    saveConsent(false);
                }
            }
        });
        Button yesButton = dlgView.findViewById(R.id.azonhghw3v5gt5wh);
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // runAfter runs before the choice is saved, and dismiss does not trigger the
                // cancel listener, so each button saves exactly once.
                if (runAfter != null) {
                    runAfter.run();
                }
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
        setContentView(R.layout.dklz5xyzgmao3vx);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Entry 1. The image and the button after it send identical extras; from one entry to the
        // next only the value under "X3bdpubx" changes.
        final ImageButton firstImage = findViewById(R.id.S7g1wu7zbhcvwhnnm);
        firstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, FurnitureLoadingActivity.class);
                // The entry number is sent as a String, so a receiver must read it with
                // getStringExtra; getIntExtra would return its default instead.
                intent.putExtra("X3bdpubx", "1");
                // The name is looked up on each click, so it follows the string resource for the
                // current locale.
                intent.putExtra("zemfxeczjk",LevelSelectActivity.this.getString( R.string.a4p5knuv));
                // The type stays "1" for all five entries, so only the entry number tells them
                // apart.
                intent.putExtra("zemfxeczjknum", "1");
                startActivity(intent);
            }
        });
        // Same target and extras as the image above, so tapping either one opens entry 1.
        final Button firstButton = findViewById(R.id.D6v8wvnhurwpx);
        firstButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "1");
                intent.putExtra("zemfxeczjk",LevelSelectActivity.this.getString( R.string.a4p5knuv));
                intent.putExtra("zemfxeczjknum", "1");
                startActivity(intent);
            }
        });
        // Entry 2: the image sends "2" under "X3bdpubx".
        final ImageButton secondImage = findViewById(R.id.ei2txrq9);
        secondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "2");
                intent.putExtra("zemfxeczjk",LevelSelectActivity.this.getString( R.string.a4p5knuv));
                intent.putExtra("zemfxeczjknum", "1");
                startActivity(intent);
            }
        });
        // The button for entry 2 sends the same extras as its image.
        final Button secondButton = findViewById(R.id.mrc6kwxrdpy);
        secondButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "2");
                intent.putExtra("zemfxeczjk",LevelSelectActivity.this.getString( R.string.a4p5knuv));
                intent.putExtra("zemfxeczjknum", "1");
                startActivity(intent);
            }
        });
        // Entry 3: the image sends "3".
        final ImageButton thirdImage = findViewById(R.id.ljmfppxwhp7egwhl7);
        thirdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "3");
                intent.putExtra("zemfxeczjk",LevelSelectActivity.this.getString( R.string.a4p5knuv));
                intent.putExtra("zemfxeczjknum", "1");
                startActivity(intent);
            }
        });final Button thirdButton = findViewById(R.id.khvvoh50);
        // The button for entry 3 sends the same extras as its image.
        thirdButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "3");
                intent.putExtra("zemfxeczjk",LevelSelectActivity.this.getString( R.string.a4p5knuv));
                intent.putExtra("zemfxeczjknum", "1");
                startActivity(intent);
            }
        });
        // Entry 4: the image sends "4".
        final ImageButton fourthImage = findViewById(R.id.cz27ksxvf5wu2jwk);
        fourthImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "4");
                intent.putExtra("zemfxeczjk",LevelSelectActivity.this.getString( R.string.a4p5knuv));
                intent.putExtra("zemfxeczjknum", "1");
                startActivity(intent);
            }
        });
        // The button for entry 4 sends the same extras as its image.
        final Button fourthButton = findViewById(R.id.xop0zgsw044rrigt5);
        fourthButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "4");
                intent.putExtra("zemfxeczjk",LevelSelectActivity.this.getString( R.string.a4p5knuv));
                intent.putExtra("zemfxeczjknum", "1");
                startActivity(intent);
            }
        });final ImageButton fifthImage = findViewById(R.id.Pmovijelx07ylskgx);
        // Entry 5: the image sends "5".
        fifthImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "5");
                intent.putExtra("zemfxeczjk",LevelSelectActivity.this.getString( R.string.a4p5knuv));
                intent.putExtra("zemfxeczjknum", "1");
                startActivity(intent);
            }
        });
        // The button for entry 5 sends the same extras as its image, the last of the ten
        // listeners.
        final Button fifthButton = findViewById(R.id.Nv7gy9x);
        fifthButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, FurnitureLoadingActivity.class);
                intent.putExtra("X3bdpubx", "5");
                intent.putExtra("zemfxeczjk",LevelSelectActivity.this.getString( R.string.a4p5knuv));
                intent.putExtra("zemfxeczjknum", "1");
                startActivity(intent);
            }
        });
    }
    /**
     * Same menu handling as the other screens: the link item opens a web address from a string
     * resource, and the second item opens the consent dialog with no follow-up action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.Sddwxkjd50iqotimx:
                Uri webpage = Uri.parse(getString(R.string.Uy4b8gdkg0cxxn));
                try {
                    // If no app can view the address, the exception is swallowed and the tap does
                    // nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, webpage));
                } catch (Exception ignored) { }
                break;
            case R.id.Ygq86dxzdqz:
                try {
                    // Exceptions while building or showing the dialog are swallowed, leaving the
                    // screen as it was.
                    showConsentDialog(null);
                } catch (Exception ignored) { }
                break;
        }
        // Every item counts as handled, even ones that match no case.
        return true;
    }
}
