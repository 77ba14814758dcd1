/*
 * Checks the screens reached from the main menu. The three pickers open the loading screen for an
 * item. The loading and progress screens each run two phases of progress text, then open the next
 * screen. The tests also cover the picture screen, the one-time rating dialog, and the menu and
 * back handling the screens share. An item travels as three string extras, built by item and
 * compared by assertSameItem, and shown pictures are compared pixel for pixel with the matching
 * asset. The sleep shadow makes a worker's sleep wait until the main looper has run its posts, so
 * waitFor sees the progress texts as a device would.
 */
package com.rentarix.addon_furniture_mods;

import static com.rentarix.addon_furniture_mods.Screens.nextStarted;
import static com.rentarix.addon_furniture_mods.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Screens.SleepLetsUiCatchUp.class)
public class ScreensTest {
    /**
     * There are ten buttons, two per item. Going by the check below, button b opens item b / 2 +
     * 1, so buttons 0 and 1 give item "1" and buttons 8 and 9 give item "5".
     */
    private static final int[] PICKER_BUTTONS = {
            R.id.S7g1wu7zbhcvwhnnm, R.id.D6v8wvnhurwpx, R.id.ei2txrq9, R.id.mrc6kwxrdpy,
            R.id.ljmfppxwhp7egwhl7, R.id.khvvoh50, R.id.cz27ksxvf5wu2jwk, R.id.xop0zgsw044rrigt5,
            R.id.Pmovijelx07ylskgx, R.id.Nv7gy9x};

    /**
     * The parameter order is screen, type, id, name, but the extras are keyed "X3bdpubx" for id,
     * "zemfxeczjk" for name and "zemfxeczjknum" for type, so swapping arguments swaps extras.
     */
    private static Intent item(Class<?> screen, String type, String id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("X3bdpubx", id).putExtra("zemfxeczjk", name).putExtra("zemfxeczjknum", type);
    }

    /**
     * Only the three extras are compared, not the component, so an intent built for one screen can
     * be matched against one started for another, as the progress checks do. An extra missing on
     * both sides compares equal as null.
     */
    private static void assertSameItem(Intent expected, Intent actual) {
        for (String key : new String[]{"X3bdpubx", "zemfxeczjk", "zemfxeczjknum"}) {
            assertEquals(key, expected.getStringExtra(key), actual.getStringExtra(key));
        }
    }

    private static void assertShowsPicture(Activity screen, String type, String id) throws Exception {
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.Vigc9cuvrespx)).getDrawable()).getBitmap();
        // The asset name joins type and id. For example, type "2" and id "3" give
        // big/hiiazmivesu4ist23.jpg. sameAs needs equal size, configuration and pixels, and the
        // drawable must be a BitmapDrawable or the cast fails.
        try (InputStream in = screen.getAssets().open("big/hiiazmivesu4ist" + type + id + ".jpg")) {
            assertTrue(shown.sameAs(BitmapFactory.decodeStream(in)));
        }
    }

    /** Presses start, waits for both phases and returns the progress texts shown on the way. */
    private static List<String> runPhases(Activity screen, int startId) throws Exception {
        // The watcher records every text set on the progress label, in order, so intermediate
        // phase texts can be checked after the run.
        final List<String> texts = new ArrayList<>();
        ((TextView) screen.findViewById(R.id.Tiqxaacwdxk)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { texts.add(s.toString()); }
        });
        final View start = screen.findViewById(startId);
        final View next = screen.findViewById(R.id.Vilfaruyq);
        // The next button stays invisible and the start button disabled while the phases run.
        // After next is pressed, start is enabled again.
        assertEquals(View.INVISIBLE, next.getVisibility());
        start.performClick();
        assertFalse(start.isEnabled());
        // This lets the main looper run while the worker sleeps between progress steps, up to
        // waitFor's 20-second limit.
        waitFor(() -> next.getVisibility() == View.VISIBLE);
        // The final text must be exactly "100% OK", which marks the end of the second phase.
        assertEquals("100% OK", texts.get(texts.size() - 1));
        next.performClick();
        assertTrue(start.isEnabled());
        return texts;
    }

    private static boolean anyEndsWith(List<String> texts, String end) {
        // The check uses suffixes because a phase text carries other text before its label and the
        // item's name.
        for (String text : texts) if (text.endsWith(end)) return true;
        return false;
    }

    @Test
    public void pickerButtonsOpenTheLoadingScreenForTheirItem() {
        Class<?>[] pickers = {LevelSelectActivity.class, FurnitureMenuActivity.class, ModsMenuActivity.class};
        // Each picker passes its own name string as the item name, and its type is its index plus
        // one.
        int[] names = {R.string.a4p5knuv, R.string.qsdx4lw, R.string.sbqzm7co95d};
        for (int p = 0; p < pickers.length; p++) {
            Activity picker = Robolectric.buildActivity(pickers[p].asSubclass(Activity.class)).setup().get();
            for (int b = 0; b < PICKER_BUTTONS.length; b++) {
                picker.findViewById(PICKER_BUTTONS[b]).performClick();
                Intent intent = nextStarted();
                assertEquals(FurnitureLoadingActivity.class.getName(), intent.getComponent().getClassName());
                // For example, the mods picker (p = 2) with button 7 must send type "3" and id
                // "4".
                assertSameItem(item(FurnitureLoadingActivity.class, String.valueOf(p + 1), String.valueOf(b / 2 + 1),
                        picker.getString(names[p])), intent);
            }
        }
    }

    @Test
    public void loadingScreenShowsThePictureRunsBothPhasesAndOpensTheProgressScreen() throws Exception {
        Intent intent = item(FurnitureLoadingActivity.class, "2", "3", "Sofa");
        Activity loading = Robolectric.buildActivity(FurnitureLoadingActivity.class, intent).setup().get();
        // The title is the resource text followed by a space and the item name.
        assertEquals(loading.getString(R.string.Spjmwhrnb9qvrzdhj) + " Sofa",
                ((TextView) loading.findViewById(R.id.vfutzpkzi)).getText().toString());
        assertShowsPicture(loading, "2", "3");
        List<String> texts = runPhases(loading, R.id.fn4fwyaqszp3h);
        // One text must end with the first phase's label and the name, and another with the second
        // phase's label and the name.
        assertTrue(anyEndsWith(texts, loading.getString(R.string.Yz5clfdrw6qsvw4co) + " Sofa"));
        assertTrue(anyEndsWith(texts, loading.getString(R.string.Eeb8r6u80sg7i9ub5) + " Sofa"));
        Intent next = nextStarted();
        assertEquals(ProgressImageActivity.class.getName(), next.getComponent().getClassName());
        // The progress screen must receive the same three extras the loading screen got.
        assertSameItem(intent, next);
    }

    @Test
    public void progressScreenOpensThePictureScreenOfTheItem() throws Exception {
        Intent intent = item(ProgressImageActivity.class, "3", "5", "Lamp");
        Activity progress = Robolectric.buildActivity(ProgressImageActivity.class, intent).setup().get();
        assertShowsPicture(progress, "3", "5");
        List<String> texts = runPhases(progress, R.id.Tbh0nbginhrbjlraz);
        assertTrue(anyEndsWith(texts, progress.getString(R.string.wza6qzllzespguch) + " Lamp"));
        assertTrue(anyEndsWith(texts, progress.getString(R.string.Diu87t9podllafyd) + " Lamp"));
        Intent next = nextStarted();
        assertEquals(ImageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertSameItem(intent, next);

        Activity picture = Robolectric.buildActivity(ImageDetailActivity.class, next).setup().get();
        // The picture screen's title puts the item name between two resource texts, separated by
        // spaces.
        assertEquals(picture.getString(R.string.Du1dzeu9jcz1uhux1) + " Lamp " + picture.getString(R.string.Du1dzeu9jcz1uhux2),
                ((TextView) picture.findViewById(R.id.vfutzpkzi)).getText().toString());
        assertShowsPicture(picture, "3", "5");
    }

    @Test
    public void ratingDialogShowsOnceAndRateOpensTheStorePage() {
        Intent intent = item(FurnitureLoadingActivity.class, "1", "1", "Level");
        Activity first = Robolectric.buildActivity(FurnitureLoadingActivity.class, intent).setup().get();
        // The app shows the rating dialog as a DialogFragment tagged "custom-dialog" when the
        // loading screen is first created.
        Dialog rating = ((DialogFragment) first.getFragmentManager().findFragmentByTag("custom-dialog")).getDialog();
        assertTrue(rating.isShowing());
        // In this dialog the only Button is the rate button, since close is an ImageView, so the
        // first Button found is rate.
        findButton(rating.getWindow().getDecorView()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate opens the store page built from the activity's package name.
        assertEquals(Uri.parse("market://details?id=" + first.getPackageName()), store.getData());
        assertFalse(rating.isShowing());

        Activity second = Robolectric.buildActivity(FurnitureLoadingActivity.class, intent).setup().get();
        // A second loading screen built in the same test shows no rating dialog.
        assertNull(second.getFragmentManager().findFragmentByTag("custom-dialog"));
    }

    /**
     * This searches depth-first in child order and returns the first Button or null. Views that
     * are not groups skip the loop because of the instanceof test in its condition.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) return (Button) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button button = findButton(((ViewGroup) view).getChildAt(i));
            if (button != null) return button;
        }
        return null;
    }

    @Test
    public void everyOtherScreensMenuOpensTheStorePageAndTheConsentDialog() {
        Class<?>[] screens = {LevelSelectActivity.class, FurnitureMenuActivity.class, ModsMenuActivity.class,
                FurnitureLoadingActivity.class, ProgressImageActivity.class, ImageDetailActivity.class, AboutActivity.class};
        for (Class<?> screen : screens) {
            // Every screen gets item extras, so screens that read them at creation have an item.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class),
                    item(screen, "1", "2", "Chair")).setup().get();
            assertTrue(shadowOf(activity).clickMenuItem(R.id.Sddwxkjd50iqotimx));
            assertEquals(screen.getName(), Uri.parse(activity.getString(R.string.Uy4b8gdkg0cxxn)), nextStarted().getData());
            // Consent is cleared before each screen, so the check below proves that this screen's
            // menu item stored the answer.
            StartAppSDK.consent = null;
            shadowOf(activity).clickMenuItem(R.id.Ygq86dxzdqz);
            Dialog consent = ShadowDialog.getLatestDialog();
            assertTrue(consent.isShowing());
            consent.findViewById(R.id.azonhghw3v5gt5wh).performClick();
            assertEquals(screen.getName(), true, StartAppSDK.consent);
            assertTrue(activity.getSharedPreferences(MainActivity.MYPREFS_GIDIPIR_INFO, 0).getBoolean("gidipir_dlgwasshown", false));
        }
    }

    @Test
    public void backTellsTheAdSdkAndClosesTheScreen() {
        Class<?>[] screens = {LevelSelectActivity.class, FurnitureMenuActivity.class, ModsMenuActivity.class,
                ProgressImageActivity.class, ImageDetailActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class),
                    item(screen, "2", "1", "Bed")).setup().get();
            // The back counter is static and never reset, so the check compares it with its value
            // just before the press rather than with a fixed number.
            int before = StartAppAd.backPresses;
            activity.onBackPressed();
            assertEquals(screen.getName(), before + 1, StartAppAd.backPresses);
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }
}
