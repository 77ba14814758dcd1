/*
 * Loads a picture from the app assets, chosen by the type and id extras, and drives a two-pass
 * progress display from a background thread. The start button disables itself and starts the
 * worker. The worker raises the shared progress field one step at a time and posts each value to
 * the UI thread through handler. After a pause it resets the field, counts again with shorter
 * waits, and finally reveals the next button. Next restores the start state and forwards the
 * extras. The consent dialog, menu and back handling match the other screens.
 */
package com.rentarix.addon_furniture_mods;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Shows an item's image and runs two timed fake progress passes. The user then continues to
 * ImageDetailActivity with the same three extras.
 */
public class ProgressImageActivity extends AppCompatActivity {
    /**
     * The worker thread started by the start button writes this, and UI-thread posts reset it.
     * Each pass counts from 0 up to 100; the worker resets it itself before the second pass.
     */
    private volatile int progress = 0;
    private ProgressBar progressBar;
    private Button startButton;
    private TextView progressText;
    private TextView titleView;
    private Button nextButton;
    /**
     * Raw extras, kept for the asset path and forwarded by next; any of them is null if the caller
     * left it out.
     */
    String imageId;
    String itemName;
    String imageType;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and every post runs on the UI thread.
     */
    private Handler handler = new Handler();
    /** The worker of the current run; stopped when the screen is destroyed. */
    private Thread thread;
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
        // Gives the ad SDK a chance to act on back before the activity finishes.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Same consent save as in the other screens: StartApp gets the choice, tagged "pas" with the
     * current time, and then the shown flag is committed synchronously.
     */
    private void saveConsent(boolean personalized) {

        StartAppSDK.setUserConsent(ProgressImageActivity.this,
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

        final Dialog dialog = new Dialog(ProgressImageActivity.this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(dlgView);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // back button pressed, assume no consent to personalized ads
                if (runAfter != null) {
                    // With the null runAfter that the menu passes, cancelling skips both calls, so
                    // nothing is saved.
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
    /**
     * Opens the path inside the APK assets and decodes it. A missing asset is caught and yields
     * null, and decodeStream also returns null for data it cannot decode, so callers get null
     * instead of an exception.
     */
    static public Bitmap loadAssetBitmap(Context context, String assetPath) {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream istr = assetManager.open(assetPath);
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
        setContentView(R.layout.szhxk5z);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Missing extras come back null, and string concatenation turns them into the text "null",
        // so the asset path fails to open and the image view is left empty.
        imageId=getIntent().getStringExtra("X3bdpubx");
        itemName=getIntent().getStringExtra("zemfxeczjk");
        imageType=getIntent().getStringExtra("zemfxeczjknum");

        titleView = findViewById(R.id.vfutzpkzi);
        // The title is a string resource, a space and the item name.
        titleView.setText(getString(R.string.baov436guw) + " " + itemName);
        startButton = findViewById(R.id.Tbh0nbginhrbjlraz);
        progressText = findViewById(R.id.Tiqxaacwdxk);
        nextButton = findViewById( R.id.Vilfaruyq );
        progressBar = findViewById(R.id.W4xpcy08n1o5tat);
        // Next stays hidden until the final post of the second pass.
        nextButton.setVisibility(View.INVISIBLE);
        ImageView imageView = findViewById(R.id.Vigc9cuvrespx);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Type comes before id, e.g. type "1" and id "3" give big/hiiazmivesu4ist13.jpg.
        Bitmap bitmap=loadAssetBitmap(this,"big/hiiazmivesu4ist" +imageType + imageId + ".jpg");
        imageView.setImageBitmap(bitmap);
        imageView.setAdjustViewBounds(true);
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // Waits 817 ms before the first count.
                SystemClock.sleep(817);
                // First pass: 100 steps, each sleeping 7 ms plus 1 to 322 ms, so 8 to 329 ms per
                // step and about 0.8 to 32.9 s in all.
                while(progress<100){
                    // Checked before each step; returning here skips every remaining post, so no
                    // end-of-pass UI change is queued.
                    if (Thread.currentThread().isInterrupted()) return;
                    progress++;
                    SystemClock.sleep(7);
                    SystemClock.sleep(new Random().nextInt(322) + 1);
                    // The posted runnable reads progress when it runs on the UI thread, not when
                    // it was posted, so the number shown can be ahead of the step that posted it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(progress)+getString(R.string.wza6qzllzespguch)+" "+itemName);
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // End of the first pass: hides the bar and shows the fixed text "100% OK"
                        // instead of a resource string.
                        progressBar.setVisibility(View.INVISIBLE);
                        progressText.setText("100% OK");
                        progress=0;
                    }
                });
                // The second pass needs progress back at 0. The worker resets it itself after this
                // pause, as the posted reset above may not have run or been seen by then.
                SystemClock.sleep(1728);
                progress = 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
                // Second pass: 4 ms plus 1 to 164 ms per step, so 5 to 168 ms per step and about
                // 0.5 to 16.8 s for 100 steps, with a different label resource.
                while(progress<100){
                    if (Thread.currentThread().isInterrupted()) return;
                    progress++;
                    SystemClock.sleep(4);
                    SystemClock.sleep(new Random().nextInt(164) + 1);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(progress)+getString(R.string.Diu87t9podllafyd)+" "+itemName);
                        }
                    });

                }
                // The only place that makes next visible, and so the only way the user can
                // continue.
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




        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the background and disables the button, so no second worker can start
                // while one runs; next enables it again.
                startButton.setBackgroundResource(R.drawable.a38jkwn4mplvmr1);
                progressBar.setVisibility(View.VISIBLE);
                startButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.VISIBLE);
                // Each run gets a new thread, and the field keeps only the latest one so onDestroy
                // can interrupt it.
                thread = new Thread(task);
                thread.start();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Next only appears through the worker's last post, after which the worker makes
                // no more writes, so this reset cannot clash with a running pass.
                progress = 0;
                // Restores the start button's look and state so the run can be repeated after
                // returning to this screen.
                startButton.setBackgroundResource(R.drawable.speu2kzhsv);
                startButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                // Forwards the extras as they were read, including any nulls.
                Intent intent = new Intent(ProgressImageActivity.this, ImageDetailActivity.class);
                intent.putExtra("X3bdpubx", imageId);
                intent.putExtra("zemfxeczjk", itemName);
                intent.putExtra("zemfxeczjknum", imageType);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onDestroy() {
        // A pass still running stops at its next step, so it no longer holds this screen.
        if (thread != null) thread.interrupt();
        super.onDestroy();
    }
    /**
     * Same menu handling as the other screens: exceptions from a missing viewer app or from the
     * dialog are swallowed, and every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.Sddwxkjd50iqotimx:
                Uri webpage = Uri.parse(getString(R.string.Uy4b8gdkg0cxxn));
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, webpage));
                } catch (Exception ignored) { }
                break;
            case R.id.Ygq86dxzdqz:
                try {
                    showConsentDialog(null);
                } catch (Exception ignored) { }
                break;
        }
        return true;
    }
}
