/*
 * Checks MainActivity's buttons, menu items, consent handling and start-up reply handling under
 * Robolectric. Clicks are verified through the next intent the application started. Consent
 * answers are verified through the ad SDK's static consent field and a shared-preferences flag.
 * Start-up tests first call serve, which answers on the host and port of the update-server string
 * resource. They then call start, which waits until either the splash flag is set or some dialog
 * exists. The @Before and @After methods reset the SDK's static fields and free the port, so each
 * test starts from the same state.
 */
package com.rentarix.addon_furniture_mods;

import static com.rentarix.addon_furniture_mods.Screens.nextStarted;
import static com.rentarix.addon_furniture_mods.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is set only by serve and stays null in tests that never call it, which is why
     * stopServer checks for null.
     */
    private HttpServer server;

    @Before
    public void forgetAdCalls() {
        // These fields are static, so they are reset here to make every test begin with no splash
        // shown and no consent answer. Several assertions rely on this, such as comparing consent
        // with true after a click.
        StartAppAd.splashShown = false;
        StartAppSDK.consent = null;
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, so the next test's serve can bind the same host
        // and port again.
        if (server != null) server.stop(0);
    }

    /** An update server on the address of R.string.mzy0uii4m; no lines means 404. */
    private void serve(String... lines) throws Exception {
        // The host and port come from the string resource. A URL without an explicit port gives
        // -1, and InetSocketAddress rejects that with IllegalArgumentException.
        Uri address = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.mzy0uii4m));
        server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        // The context path "/" matches every request path, so whatever path the app asks for gets
        // the same reply.
        server.createContext("/", exchange -> {
            // The lines are joined with newlines, so serve("0", "1:US") sends the six-byte body
            // "0\n1:US".
            byte[] body = String.join("\n", lines).getBytes(StandardCharsets.UTF_8);
            // A length of -1 means no body. With no lines the reply is therefore a bare 404, and
            // with lines it is a 200 with a fixed length.
            exchange.sendResponseHeaders(lines.length == 0 ? 404 : 200, lines.length == 0 ? -1 : body.length);
            if (lines.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Launches MainActivity and waits until the server's answer has been handled. */
    private MainActivity start() throws Exception {
        // setup runs the lifecycle through resume, which is where the app's start-up request
        // begins.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // waitFor runs the main looper while the worker talks to the server. It fails with "timed
        // out" after 20 seconds.
        waitFor(() -> StartAppAd.splashShown || ShadowDialog.getLatestDialog() != null);
        // After the condition holds, this also runs tasks posted up to 300 ms of looper time
        // later, so the state the assertions read has settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    /**
     * The consent dialog is recognised by containing the agree button R.id.azonhghw3v5gt5wh. This
     * fails if the latest dialog is missing, hidden, or lacks that view.
     */
    private static Dialog consentDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.azonhghw3v5gt5wh));
        return dialog;
    }

    private static boolean consentStored(Context context) {
        // A missing flag reads as false, so this is true only after the app has written the flag.
        return context.getSharedPreferences(MainActivity.MYPREFS_GIDIPIR_INFO, Context.MODE_PRIVATE)
                .getBoolean("gidipir_dlgwasshown", false);
    }

    @Test
    public void mainMenuShowsItsSixButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first four ids are the screen buttons, the fifth is the store link and the sixth is
        // the consent button, as the tests below use them.
        int[] ids = {R.id.Yx5jc7abvhqh, R.id.U4bjvkef5ajixg, R.id.Gy8ox0gsgvdhq, R.id.Ioo8xgfq,
                R.id.sbf4dy05f6tgcjaw, R.id.Cv6wul2hfwqgx};
        for (int id : ids) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void screenButtonsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] ids = {R.id.Yx5jc7abvhqh, R.id.U4bjvkef5ajixg, R.id.Gy8ox0gsgvdhq, R.id.Ioo8xgfq};
        Class<?>[] screens = {LevelSelectActivity.class, FurnitureMenuActivity.class,
                ModsMenuActivity.class, AboutActivity.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            // nextStarted removes and returns the oldest started intent. Each click is therefore
            // checked before the next one, and a click that starts nothing gives null, which fails
            // at getComponent.
            Intent intent = nextStarted();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The screen is built with the intent the button started, and its content root's first
            // child must be shown, which means its layout was inflated.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertTrue(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).isShown());
        }
    }

    @Test
    public void linkButtonAndMenuItemOpenTheStorePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Uri store = Uri.parse(activity.getString(R.string.Uy4b8gdkg0cxxn));
        activity.findViewById(R.id.sbf4dy05f6tgcjaw).performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(store, intent.getData());
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.Sddwxkjd50iqotimx));
        assertEquals(store, nextStarted().getData());
    }

    @Test
    public void consentButtonAndMenuItemStoreTheAnswer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.Cv6wul2hfwqgx).performClick();
        consentDialogShown().findViewById(R.id.azonhghw3v5gt5wh).performClick();
        // Comparing the Boolean with true fails on the null set in forgetAdCalls, so this proves
        // the click stored an answer.
        assertEquals(true, StartAppSDK.consent);
        assertTrue(consentStored(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(activity).clickMenuItem(R.id.Ygq86dxzdqz);
        // The dialog's other button stores false, so both answers reach the SDK.
        consentDialogShown().findViewById(R.id.Ojhflmvhd).performClick();
        assertEquals(false, StartAppSDK.consent);
    }

    @Test
    public void updateNoticeShowsTheServersTextAndOpensItsAddress() throws Exception {
        // Going by these tests, a first line of "3" makes the fourth, fifth and sixth lines the
        // notice's title, message and link. The empty third line is sent as it is.
        serve("3", "0:US", "", "New version", "Get the new furniture", "market://details?id=new.app");
        start();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The notice is a support AlertDialog, so its title is found through appcompat's
        // alertTitle id.
        assertEquals("New version", ((TextView) notice.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Get the new furniture", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This runs what the positive button's click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=new.app"), intent.getData());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void euCountryIsAskedForConsentOnceThenSplashIsShown() throws Exception {
        // With the de-DE locale the device country is Germany, and the 404 reply gives no flag, so
        // the consent question depends on the locale alone. The splash waits until the user
        // agrees.
        serve();
        MainActivity first = start();
        assertFalse(StartAppAd.splashShown);
        consentDialogShown().findViewById(R.id.azonhghw3v5gt5wh).performClick();
        assertTrue(StartAppAd.splashShown);
        assertTrue(consentStored(first));

        // This clears the splash flag and the shadow's dialog list so that a second launch would
        // show any new dialog as the latest. Because of the stored flag, that launch goes straight
        // to the splash.
        StartAppAd.splashShown = false;
        ShadowDialog.reset();
        start();
        assertTrue(StartAppAd.splashShown);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serversFlagOverridesTheCountry() throws Exception {
        // A flag of 1 before the colon brings up the consent dialog even though the reply names
        // US.
        serve("0", "1:US");
        start();
        consentDialogShown();
        assertFalse(StartAppAd.splashShown);
    }

    @Test
    public void replyWithOnlyTheModeLineShowsTheSplash() throws Exception {
        // A reply with only its first line still reaches the splash, so the missing flag line does
        // not stop start-up.
        serve("0");
        start();
        assertTrue(StartAppAd.splashShown);
    }

    @Test
    public void noNetworkShowsErrorDialogWhoseOkFinishes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the error dialog appears during setup itself, before any
        // request. Pressing OK, once the looper runs, finishes the activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.le0zokzxcdvgv),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
