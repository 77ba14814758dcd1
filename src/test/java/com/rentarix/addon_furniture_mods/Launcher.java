/*
 * Launches the app's launcher activity under Robolectric from the package manager's launch intent,
 * as Android would. It then runs the main looper for about three seconds of wall time, so that
 * start-up work posted by worker threads is handled. After that it prints the visible texts of the
 * activity and of every dialog still showing. Finally it draws all of them into one bitmap and
 * saves it as a PNG.
 */
package com.rentarix.addon_furniture_mods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of the README's start (not a test: Surefire runs it only when named): launches
 * the launcher activity as Android does, lets its start-up run, prints what the screen shows and
 * writes a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry. If the manifest has no launcher
        // activity, this is null and the next line throws NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by the name the intent carries, so the launcher that the manifest
        // declares is the one that runs. setup() drives it through create, start, resume and
        // visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Start-up: the worker's request to the update server, then what its answer starts.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // Each round moves the paused looper clock ahead one second and runs whatever falls
            // due. The real 50 ms sleep gives worker threads wall time. Across roughly fifty-odd
            // rounds the fake clock moves about a minute, so delayed posts also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A width or height of zero would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(screen);
        // The shadow lists every dialog shown so far, including ones already dismissed, which is
        // why those no longer showing are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View window = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            printTexts(window);
            canvas.save();
            // This centres the dialog's window over the screen, as a dialog window normally sits.
            // save and restore keep the shift from carrying over to the next dialog.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory. FileOutputStream throws
        // FileNotFoundException if target does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // The quality argument has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    /**
     * This walks the tree depth-first in child order. It prunes any subtree that is not shown,
     * meaning the view or an ancestor is not visible or not attached, and it skips empty texts.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
