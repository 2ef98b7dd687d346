/*
 * Walks the app's start path as one long JUnit test. It launches Launcher with the MAIN/LAUNCHER
 * intent, then loops. Each round runs the started services, lets time pass, prints any newly shown
 * dialog, and builds the next started activity. The loop ends once a round finds neither a started
 * activity nor a pending service.
 */
package com.renratec.kamilasmar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The app's start (README): launches Launcher as the device would, then builds each activity and
 * runs each service the app starts, until it is idle, printing every screen it reaches with its
 * visible texts. The API calls go to the configured base URL, where the stub server listens.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), Launcher.class);
        Activity screen = Robolectric.buildActivity(Launcher.class, launch).setup().get();
        Dialog shown = null;
        while (true) {
            runStartedServices();
            // Fifty steps of 100 ms sleep plus 100 ms of looper time, about five seconds per
            // round, give background replies real time to arrive and posted work time to run.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Comparing with the last printed dialog keeps the same dialog from being printed
            // again on every later round.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
            }
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next == null && shadowOf(app()).peekNextStartedService() == null) break;
            if (next != null) {
                // Each round builds only the one activity it took off the queue. Any others that
                // are queued are handled in later rounds.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                System.out.println("screen " + screen.getClass().getSimpleName() + ": "
                        + texts(screen.getWindow().getDecorView()));
            }
        }
    }
}
