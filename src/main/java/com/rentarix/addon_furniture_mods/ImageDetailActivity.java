/*
 * Shows one full-size picture from the app's assets, chosen by three strings passed in the
 * launching Intent, under a title built from the item name. The options menu links to a store page
 * and reopens the ad SDK consent dialog. The dialog, saveConsent and the preferences key work the
 * same way as in MainActivity. Because both classes use the same preferences file and key, an
 * answer given here also stops MainActivity from asking again at start.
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
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;

public class ImageDetailActivity extends AppCompatActivity {
    /**
     * Same file name and key as in MainActivity, so the "dialog was shown" flag is shared by both
     * activities.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";
    String itemName, imageId, imageType;
    private TextView titleView;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same menu resource MainActivity uses, so both screens offer the same store
        // and consent items.
        getMenuInflater().inflate(R.menu.zniimpovvqa5l, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Gives the ad SDK the back press first, then the normal back handling finishes the
        // activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.Sddwxkjd50iqotimx) {
            // The store address comes from a string resource; if no app can open it, startActivity
            // throws and the error is swallowed.
            Uri store_uri = Uri.parse(getString(R.string.Uy4b8gdkg0cxxn));
            try {
                Intent store_intent = new Intent(Intent.ACTION_VIEW, store_uri);
                startActivity(store_intent);
            }
            catch (Exception ignored) {
            }
            return true;
        }

        if (id == R.id.Ygq86dxzdqz) {
            try {
                // With a null callback, the buttons still save consent and dismiss, but cancelling
                // with back saves nothing because onCancel only acts when a callback exists.
                showConsentDialog(null);
            }
            catch (Exception ignored) {
            }
            return true;
        }

        // Every item, known or not, is reported as handled.
        return true;

    }

    /**
     * Passes the answer and the current time to the ad SDK, then marks the dialog as answered;
     * commit writes at once so a later check sees the flag.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent (ImageDetailActivity.this,
                "pas",
                System.currentTimeMillis(),
                consent
        );
        getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }

    /**
     * Builds a full-screen dialog from a layout with two buttons: the first saves true, the second
     * saves false, and both run the optional callback before saving and dismissing.
     */
    private void showConsentDialog(final Runnable callback) {
        View view = getLayoutInflater().inflate(R.layout.zqjf6dauyxn1c5q3, null);
        final Dialog dialog = new Dialog(ImageDetailActivity.this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(view);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (callback != null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });
        view.findViewById(R.id.azonhghw3v5gt5wh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.run();
                }
                saveConsent(true);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.Ojhflmvhd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.run();
                }
                saveConsent(false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns null if the asset can't be opened, and BitmapFactory also returns null for data it
     * can't decode; ImageView.setImageBitmap(null) then just shows nothing.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream is; Bitmap bitmap = null;
        try {
            is = assetManager.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sskaa2kztvxc);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getStringExtra gives null for a missing extra, and string concatenation then inserts
        // "null" into the title or asset path.
        imageId = getIntent().getStringExtra("X3bdpubx");
        itemName = getIntent().getStringExtra("zemfxeczjk");
        imageType = getIntent().getStringExtra("zemfxeczjknum");

        titleView = findViewById(R.id.vfutzpkzi);

        titleView.setText(getString(R.string.Du1dzeu9jcz1uhux1) + " " + itemName + " " + getString(R.string.Du1dzeu9jcz1uhux2));

        ImageView imageView = findViewById(R.id.Vigc9cuvrespx);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The asset path joins a fixed prefix, imageType and imageId, e.g. type "2" and id "7"
        // give "big/hiiazmivesu4ist27.jpg"; FIT_CENTER with adjusted bounds keeps the aspect
        // ratio.
        imageView.setImageBitmap(loadAssetBitmap(this, "big/hiiazmivesu4ist" + imageType + imageId + ".jpg"));
        imageView.setAdjustViewBounds(true);


    }
}
