/*
 * Shows one item's picture, read from assets using the type and id extras. The start button runs
 * two counts from 1 to 100 on a background thread, with random pauses between steps. The worker
 * changes views only by posting to handler, so all text and visibility updates happen on the UI
 * thread; the only state it shares with them is the progress counter. When the second count ends,
 * the next button appears and passes the same three extras on to ProgressImageActivity. The screen
 * also shows a one-time rating dialog, enables automatic interstitials and offers a menu with a
 * link and an ad-consent dialog.
 */
package com.rentarix.addon_furniture_mods;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidsx.rateme.RateMeDialog;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class FurnitureLoadingActivity extends AppCompatActivity {

    /**
     * The worker thread increments this, while handler posts read it and reset it on the UI
     * thread. It counts 0 to 100 in each phase; the worker resets it itself before phase two.
     */
    private volatile int progress = 0;
    /**
     * The start button makes the bar visible, and the worker shows it again before phase two.
     * Posts from the worker hide it after each phase.
     */
    private ProgressBar progressBar;
    private TextView titleText;
    private TextView progressText;
    private Button startButton;
    private Button nextButton;
    private Handler handler = new Handler();
    /** The worker of the current run; stopped when the screen is destroyed. */
    private Thread thread;

    /**
     * Filled from the launching intent in onCreate and passed on unchanged by the next button. A
     * missing extra leaves null, and string concatenation then prints the text "null" in the title
     * and progress lines.
     */
    String itemName;
    String imageType;
    String imageId;

    /**
     * Preference file and key that saveConsent sets to true. Either consent button sets it, and so
     * does a cancel when a callback was given.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The same menu resource that FurnitureMenuActivity inflates, so both screens answer the
        // same two item ids.
        getMenuInflater().inflate(R.menu.zniimpovvqa5l, menu);
        return true;
    }



    /**
     * Opens the named file from the APK assets and decodes it. If opening fails, the IOException
     * is only printed and null is returned. BitmapFactory also gives null for data it can't
     * decode, so callers must expect a null bitmap rather than an exception.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(assetName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u3ng5kcae);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // These are the keys FurnitureMenuActivity writes: an id, a display name and a type, all
        // strings.
        imageId = getIntent().getStringExtra("X3bdpubx");
        itemName = getIntent().getStringExtra("zemfxeczjk");
        imageType = getIntent().getStringExtra("zemfxeczjknum");

        titleText = findViewById(R.id.vfutzpkzi);
        // The title is a string resource, a space, then the item name.
        titleText.setText(getString(R.string.Spjmwhrnb9qvrzdhj) +" "+ itemName);
        startButton = findViewById(R.id.fn4fwyaqszp3h);
        progressText = findViewById(R.id.Tiqxaacwdxk);
        nextButton = findViewById(R.id.Vilfaruyq);
        progressBar = findViewById(R.id.W4xpcy08n1o5tat);
        nextButton.setVisibility(View.INVISIBLE);
        final ImageView imageView = findViewById(R.id.Vigc9cuvrespx);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The path joins type and then id, so type "2" with id "1" gives
        // big/hiiazmivesu4ist21.jpg. If the asset is absent, the bitmap is null and the image view
        // is left empty.
        Bitmap bitmap = loadAssetBitmap(this,"big/hiiazmivesu4ist"+imageType+imageId+".jpg");
        imageView.setImageBitmap(bitmap);
        imageView.setAdjustViewBounds(true);

        // Runs two simulated progress phases with random delays, then reveals the next button
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // A fixed 703 ms pause before the first step.
                SystemClock.sleep(703);
                // Each step sleeps 7 ms plus a random 1 to 351 ms, so 8 to 358 ms in all. The 100
                // steps therefore take from about 0.8 s to 35.8 s.
                while (progress < 100) {
                    if (Thread.currentThread().isInterrupted()) return;
                    progress++;
                    SystemClock.sleep(7);
                    SystemClock.sleep(new Random().nextInt(351) + 1);
                    // The post reads progress when it runs, not when it is queued, so the number
                    // shown may already be a step or more ahead of this iteration.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(progress) + getString(R.string.Yz5clfdrw6qsvw4co) +" "+ itemName);
                        }
                    });


                }
                // Hides the bar during the pause between phases while the text reports that the
                // first phase is done.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        progressText.setText("100% OK");
                        progress=0;

                    }
                });
                // The second loop needs progress back at 0, so the worker resets it itself after
                // this pause rather than relying on the reset posted to the UI thread above.
                SystemClock.sleep(1682);
                progress = 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });

                // The second phase is faster: 4 ms plus 1 to 176 ms, so 5 to 180 ms a step and
                // about 0.5 s to 18 s for all 100 steps.
                while (progress < 100) {
                    if (Thread.currentThread().isInterrupted()) return;
                    progress++;
                    SystemClock.sleep(4);
                    SystemClock.sleep(new Random().nextInt(176) + 1);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(progress) + getString(R.string.Eeb8r6u80sg7i9ub5) +" "+ itemName);
                        }
                    });


                }
                // The handler runs posts in the order they were queued, so this one runs after
                // every step post above. "100% OK" replaces the last count, and only now does the
                // next button appear.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText("100% OK");
                        progress=0;
                        nextButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
            }
        };


        // Disables itself so that one click starts one worker. It stays disabled after the run
        // ends until the next button re-enables it, so no second run can start on this screen
        // before then.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.setBackgroundResource(R.drawable.a38jkwn4mplvmr1);
                progressBar.setVisibility(View.VISIBLE);
                startButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.VISIBLE);
                // thread is replaced on each start, and onDestroy interrupts whichever worker was
                // started last.
                thread = new Thread(task);
                thread.start();

            }
        });
        // First puts the screen back to its idle state, so coming back to it shows an enabled
        // start button and empty text.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress=0;
                startButton.setBackgroundResource(R.drawable.speu2kzhsv);
                startButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                // Forwards the same id, name and type extras under the same keys this screen read
                // them from.
                Intent myIntent = new Intent(FurnitureLoadingActivity.this,
                        ProgressImageActivity.class);
                myIntent.putExtra("X3bdpubx",  imageId);
                myIntent.putExtra("zemfxeczjk",  itemName);
                myIntent.putExtra("zemfxeczjknum",  imageType);
                FurnitureLoadingActivity.this.startActivity(myIntent);



            }
        });
        // The rating dialog appears at most once while this flag stays stored. The flag is set
        // right after showing, and commit writes it synchronously before onCreate goes on.
        final SharedPreferences sp = getSharedPreferences(MYPREFS_RATINGTOUS, MODE_PRIVATE);

        final boolean showed = sp.getBoolean(SHARED_MYPREFS_RATINGTOUSSHOWED, false);
        if(!showed){
            // Built from the package name and app label, with colours from resources and the
            // default number of stars set to 5.
            RateMeDialog rateMeDialog = new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name))
                    .setIconCloseColorFilter(getResources().getColor(R.color.Iyu6taop5dzm))
                    .setBodyTextColor(getResources().getColor(R.color.t0tuejxzc))
                    .showAppIcon(R.mipmap.ic_launcher)
                    .setRateButtonBackgroundColor(getResources().getColor(R.color.rbrio9oiihd))
                    .setDefaultNumberOfStars(5)
                    .setBodyBackgroundColor(getResources().getColor(R.color.Iyu6taop5dzm))
                    .setRateButtonTextColor(getResources().getColor(R.color.t0tuejxzc))
                    .setHeaderBackgroundColor(getResources().getColor(R.color.scyjilg))
                    .setRateButtonPressedBackgroundColor(getResources().getColor(R.color.rbrio9oiihd))
                    .build();
            rateMeDialog.show(getFragmentManager(), "custom-dialog");
            sp.edit().putBoolean(SHARED_MYPREFS_RATINGTOUSSHOWED, true).commit();}
        // Runs on every creation of this screen, after the rating check.
        StartAppAd.enableAutoInterstitial();
    }
    @Override
    protected void onDestroy() {
        // A run still going stops at its next step, so it no longer holds this screen.
        if (thread != null) thread.interrupt();
        super.onDestroy();
    }
    /**
     * Preference file and key for the rating flag read and set in onCreate. A static field can be
     * used in a method written above its declaration.
     */
    private static final String SHARED_MYPREFS_RATINGTOUSSHOWED = "ratingtous_d_showed";
    public static final String MYPREFS_RATINGTOUS = "ratingtous_pref";
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, matched or not, so every menu selection is treated as
        // handled here.
        switch (item.getItemId()) {

            case (R.id.Sddwxkjd50iqotimx):
                // Opens the URL from a string resource in whatever app handles ACTION_VIEW. Any
                // exception, such as no app being able to open it, is caught and dropped, so
                // nothing visible happens then.
                final Uri uri = Uri.parse(getString(R.string.Uy4b8gdkg0cxxn));

                try {

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } catch (final Exception ignored) {

                }
                break;
            case (R.id.Ygq86dxzdqz):
                try {
                    // Passes null, so no callback runs. Per the cancel listener below, cancelling
                    // the dialog then records no choice; only the two buttons save one.
                    showConsentDialog(null);
                }catch (Exception e){

                }

                break;
        }
        return true;
    }
        /**
         * Sends the choice and the current time in milliseconds to StartAppSDK. It then sets the
         * shown flag to true whichever way the user chose, committing it synchronously.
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
         * Each of the dialog's two buttons runs runWhenDone when one is given, saves a choice and
         * dismisses the dialog. The first button saves true, the second false.
         */
        private void showConsentDialog( final Runnable runWhenDone )
        {
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.zqjf6dauyxn1c5q3, null);

            final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
            dialog.setContentView(dialogView);

            // Cancelling runs the callback and saves false only when a callback was given. With
            // null, as passed from onOptionsItemSelected, the dialog closes and nothing is saved
            // or reported.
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
    }
