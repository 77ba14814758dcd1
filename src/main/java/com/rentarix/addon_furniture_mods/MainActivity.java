/*
 * Serves as the start screen: it sets up the ad SDK, fetches a remote settings reply on a worker
 * thread, and hands the result to the main thread through a Handler. A consent flag, taken from
 * the device region and then from the server reply, decides whether the consent dialog appears
 * before the splash ad. A stored preference skips the dialog once it has been answered. A given
 * update mode can also open a dialog that links to the returned store address. If there is no
 * network, an error dialog closes the activity instead. Buttons open the other screens, a store
 * link and the consent dialog again.
 */
package com.rentarix.addon_furniture_mods;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {
    /**
     * The starting consent flag depends only on an exact, case-sensitive match of the locale's
     * country code against this list.
     */
    String[] euCountryCodes = {"LT", "MC", "AT", "ME", "NO", "DK", "EE", "IT", "LV", "FI", "HR", "CY", "IE",
            "CZ", "YT", "RE", "MF", "BG", "PL", "NC", "TF", "AI", "BE", "FR", "DE", "GR", "BM", "AX",
            "SE", "GB", "VA", "JE", "GG", "PM", "GL", "GI", "HU", "PN", "SX", "AW", "CW", "SM",
            "BL", "SI", "ES", "FK", "MS", "GF", "GP", "TC", "IS", "LI", "EU", "SK", "SH", "AD",
            "MQ", "WF", "PF", "IO", "VG", "KY", "PT", "RO", "LU", "MT", "GS", "NL"};

    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    /**
     * Set on the main thread by handleMessage and read later by updateDialog; the background
     * thread works on its own locals of the same names.
     */
    String dialogTitle, consentFlag, updateMessage, storeUrl, extraInfo;
    /**
     * Volatile so the worker thread sees the assignment made in onCreate after the thread has
     * already started.
     */
    volatile Handler handler;

    /**
     * A dialog the user can't cancel, showing the server's title and message; its only button
     * opens storeUrl, and a failed launch is ignored.
     */
    final Runnable updateDialog = new Runnable() {
        @Override
        public void run() {


            try {
                AlertDialog.Builder updateAlert;
                // The Material alert theme exists only from Lollipop on; older devices use the
                // default builder theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    updateAlert = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    updateAlert = new AlertDialog.Builder(MainActivity.this);
                }
                updateAlert.setTitle(dialogTitle)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog_in, int whichButton) {
                                Uri adv_uri = Uri.parse(storeUrl);
                                Intent adv_intent = new Intent(Intent.ACTION_VIEW, adv_uri);
                                try {
                                    startActivity(adv_intent);
                                } catch (Exception ignored) {
                                }
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage(updateMessage)
                        .show();
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Shown when there is no active network; its single button finishes the activity, since
     * nothing else on the screen has loaded.
     */
    final Runnable errorDialog = new Runnable() {
        @Override
        public void run() {


            try {
                AlertDialog.Builder errorAlert;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    errorAlert = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    errorAlert = new AlertDialog.Builder(MainActivity.this);
                }
                errorAlert.setIcon(android.R.drawable.ic_dialog_info)
                        .setCancelable(false)
                        .setTitle(getString(R.string.atglmznrkbgkwey60))
                        .setMessage(getString(R.string.le0zokzxcdvgv))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog_in, int whichButton) {
                                finish();
                            }
                        })
                        .show();
            }
            catch (Exception ignored) {
            }




        }
    };

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.zniimpovvqa5l, menu);
        return true;
    }


    /**
     * Records the answer with the ad SDK and marks the shared preference so maybeShowConsent never
     * shows the dialog again.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent (MainActivity.this,
                "pas",
                System.currentTimeMillis(),
                consent
        );
        getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }

    /**
     * The first button saves true and the second saves false, each after running the callback.
     * Cancelling saves false only when a callback was given, so the start-up path always
     * continues.
     */
    private void showConsentDialog(final Runnable callback) {
        View view = getLayoutInflater().inflate(R.layout.zqjf6dauyxn1c5q3, null);
        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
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
     * The stored flag wins over everything: for example, if it is already set, the callback runs
     * even when showForEU is true; if it is unset and showForEU is false, the callback also runs
     * without asking.
     */
    private void maybeShowConsent(boolean showForEU, final Runnable callback) {
        if (getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE).getBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, false)) {
            callback.run();
        }
        else {
            if (showForEU) {
                showConsentDialog(callback);
            } else {
                callback.run();
            }
        }
    }



    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The SDK has to be initialised before any later splash, consent or back-press call uses
        // StartAppAd.
        StartAppSDK.init(this, getString(R.string.Qqewi3ttmm), true);
        StartAppAd.disableSplash();


        final String appId = getString(R.string.nvdcpsa6sbbuq);

        // Runs on a worker thread because the network call must not block the main thread; results
        // reach the UI only through the handler message.
        final Runnable fetchUpdate = new Runnable() {
            @Override
            public void run() {
                String consentFlag = "0";

                final String regionCode;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    regionCode = getResources().getConfiguration().getLocales().get(0).getCountry();
                }
                else {
                    regionCode = getResources().getConfiguration().locale.getCountry();
                }
                // For example, region "DE" gives "1:DE" and "US" gives "0:US"; this value stays if
                // the request fails.
                if (Arrays.asList(euCountryCodes).contains(regionCode)) consentFlag = "1";
                consentFlag = consentFlag + ":" + regionCode;
                String updateMessage = "";
                int updateMode = 0;
                String dialogTitle = "";
                String storeUrl = "";
                String extraMessage = "";


                try {
                    // The app id is sent as query parameter i.
                    URL url = new URL(getString(R.string.mzy0uii4m) + "?i=" + appId);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.connect();
                    if (urlConnection.getResponseCode() == 200) {
                        try {
                            // Server reply: one value per line, at most 10 lines are read
                            String from_server[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                            String line;
                            int i = 0;
                            // Reads at most 10 lines; any missing lines keep "", so a short reply
                            // yields empty fields rather than an error.
                            while ((line = reader.readLine()) != null & i < 10) {
                                from_server[i] = line;
                                i++;
                            }
                            updateMode = Integer.parseInt(from_server[0]);
                            if (updateMode != 0) {
                                dialogTitle = from_server[3];
                                updateMessage = from_server[4];
                                storeUrl = from_server[5];
                                consentFlag = from_server[1];
                                extraMessage = from_server[2];
                            } else {
                                consentFlag = from_server[1];
                            }
                        }
                        finally {
                            urlConnection.disconnect();
                        }
                    } else {
                        urlConnection.disconnect();
                    }
                } catch (Exception e) {
                }


                // Wait until the handler has been created on the main thread
                while (true) {
                    // Spins until onCreate assigns the handler, which happens right after this
                    // thread is started.
                    if (handler != null) break;
                }
                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();
                // These keys must match the ones handleMessage reads.
                bundle.putString("ggmfiwbalnx9z1", storeUrl);
                bundle.putString("ihzu5myfrrb", consentFlag);
                bundle.putString("m0uep77uc8bqljtgp", extraMessage);
                bundle.putString("ljyjyns5", dialogTitle);
                bundle.putInt("sa0hjj0xab49th", updateMode);
                bundle.putString("Pkrtwilhd", updateMessage);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        };

        ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network the worker thread never starts, so no message arrives and the
        // consent dialog, splash and update dialog are all skipped.
        if (activeNetwork != null) {
            Thread thread = new Thread (fetchUpdate);
            thread.start();
        }
        else {
            errorDialog.run();
        }


        // Created on the main thread, so handleMessage runs on the UI thread, where dialogs may be
        // shown.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                final int updateMode = data.getInt("sa0hjj0xab49th");
                dialogTitle = data.getString("ljyjyns5");
                consentFlag = data.getString("ihzu5myfrrb");
                // Only the first character matters. '1' means the consent dialog may be shown if
                // it was never answered before; an empty flag means no.
                boolean consentForEU = consentFlag.startsWith("1");
                updateMessage = data.getString("Pkrtwilhd");
                storeUrl = data.getString("ggmfiwbalnx9z1");
                extraInfo = data.getString("m0uep77uc8bqljtgp");

                // The splash and ad settings wait until the consent question is settled, either
                // answered or skipped.
                maybeShowConsent(consentForEU, new Runnable() {
                    @Override
                    public void run() {
                        StartAppAd.showSplash(MainActivity.this, savedInstanceState,
                                new SplashConfig()
                                        .setTheme(SplashConfig.Theme.DEEP_BLUE)
                        );

                        // Sets a 65-second gap between automatic interstitials, then turns
                        // automatic interstitials off.
                        StartAppAd.setAutoInterstitialPreferences(
                                new AutoInterstitialPreferences()
                                        .setSecondsBetweenAds(65)
                        );
                        StartAppAd.disableAutoInterstitial();

                        // Only mode 3 with an address that starts with "mark" posts the update
                        // dialog, after 279 ms; for example, mode 1 with the same address shows
                        // nothing.
                        if (updateMode == 3) {
                            if (storeUrl.startsWith("mark")) {
                                new Handler().postDelayed(updateDialog, 279);
                            }
                        }
                    }
                });
            }
        };


        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);



        // Each of these buttons opens one of the other screens.
        findViewById(R.id.Yx5jc7abvhqh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, LevelSelectActivity.class);
                startActivity(intent);
            }
        });


        findViewById(R.id.U4bjvkef5ajixg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, FurnitureMenuActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.Gy8ox0gsgvdhq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ModsMenuActivity.class);
                startActivity(intent);
            }
        });


        findViewById(R.id.Ioo8xgfq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });


        findViewById(R.id.sbf4dy05f6tgcjaw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store link from a string resource; a missing handler is ignored.
                Uri adv_uri = Uri.parse(getString(R.string.Uy4b8gdkg0cxxn));
                try {
                    Intent adv_intent = new Intent(Intent.ACTION_VIEW, adv_uri);
                    startActivity(adv_intent);
                }
                catch (Exception ignored) {
                }
            }
        });


        findViewById(R.id.Cv6wul2hfwqgx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reopens the consent dialog with no callback, so the user can change the
                    // answer later.
                    showConsentDialog(null);
                }
                catch (Exception ignored) {
                }
            }
        });


    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.Sddwxkjd50iqotimx) {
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
                showConsentDialog(null);
            }
            catch (Exception ignored) {
            }
            return true;
        }

        // Returns true for every item, as ImageDetailActivity does.
        return true;
    }
}
