/*
 * Gives the app's Robolectric tests a shared harness. startServer starts a stub API server on a
 * free port and points the app's link setting at it, and stopServer shuts it down after each test.
 * Network replies come back on other threads, so waitFor keeps idling the main looper until a
 * condition holds or ten seconds pass. runStartedServices and startNext turn the service and
 * activity intents the app queued into real components. registerUser and syncedUser chain these
 * steps into a registered user who has finished the splash's first sync. The view helpers search
 * visible view trees for texts.
 */
package com.renratec.kamilasmar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renratec.kamilasmar.registration.EnterNumberActivity;
import com.renratec.kamilasmar.utils.Methods;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubApiServer;

/**
 * Helpers for the tests: the stub API server on a free port (the app reaches it through its
 * own link setting), waiting for network replies, and running the services the app started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Null until startServer runs, which lets stopServer skip tests that never start a server.
     */
    protected StubApiServer server;
    /**
     * The port the server actually bound, which tests use to build links of their own.
     */
    protected int port;

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected StubApiServer startServer() throws Exception {
        // The server gets the same key_enc_dec string resource as the app, so the two sides can
        // read each other's payloads.
        server = new StubApiServer(app().getString(R.string.key_enc_dec), new File("stubs/server/catalogue.json"));
        // Port 0 asks for any free port; start returns the one chosen.
        port = server.start(0);
        Methods.setNewLink("http://127.0.0.1:" + port + "/api/");
        return server;
    }

    @After
    public void stopServer() {
        // Runs after every test, so a server is never left running into the next test.
        if (server != null) server.stop();
    }

    /** Runs the main looper until the condition holds (network replies come from other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds from the first poll; after that the loop fails with "timed
        // out".
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-looper tasks posted so far, such as receiver callbacks, before the
            // condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            // The condition is checked before the deadline, so a condition that became true at the
            // last poll still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Builds and runs each service the app started, waiting until each one stopped itself. */
    @SuppressWarnings("unchecked")
    protected List<Service> runStartedServices() throws Exception {
        List<Service> services = new ArrayList<>();
        Intent intent;
        // Each call takes the next queued intent from the shadow application, so a service started
        // while another runs is picked up in a later pass of the same loop.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) continue; // a bound service, such as billing
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Creating the service and sending one start command, with flags 0 and start id 1, is
            // what drives an IntentService-style service to do its work and stop itself.
            final Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            // Services run one at a time; a service that never stops itself fails the test after
            // ten seconds.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return shadowOf(service).isStoppedBySelf();
                }
            });
            services.add(service);
        }
        return services;
    }

    /** Builds the next activity the app started, as the system would, and brings it up. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Class<T> expected) throws Exception {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        // Compares class names, so both the order of started activities and their targets must
        // match what the test expects.
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        // setup() takes the activity through create, start, resume and visible, with the app's own
        // intent, extras included.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected <T extends Activity> ActivityController<T> build(Class<T> type) {
        return Robolectric.buildActivity(type).setup();
    }

    /** Registers a number through the number entry screen, as a new user would. */
    protected void registerUser() throws Exception {
        // Builds the app's own number entry screen, so registration takes the same request path a
        // user would.
        EnterNumberActivity entry = build(EnterNumberActivity.class).get();
        ((EditText) entry.findViewById(R.id.enternumber_phone_number)).setText("3123456");
        entry.findViewById(R.id.enternumber_continue).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty user_id pref shows that the server's registration reply was stored.
                return !Methods.getPref(app(), "user_id").isEmpty();
            }
        });
        // Drops the activities that registration started, so a later startNext or next-activity
        // check sees only what the test itself triggers.
        shadowOf(app()).clearNextStartedActivities();
    }

    /** Registers, then runs the splash's first sync against the stub server. */
    protected void syncedUser() throws Exception {
        startServer();
        registerUser();
        // The splash screen starts the first sync on its own; the test only has to wait for it.
        build(SplashActivity.class);
        waitForFirstSync();
        shadowOf(app()).clearNextStartedActivities();
    }

    protected void waitForFirstSync() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pref key is spelled as the app stores it; sync is done when it holds "1".
                return Methods.getPref(app(), "INITILAIZED_DONE").equals("1");
            }
        });
    }

    protected static String snackText(Activity activity) {
        // A Snackbar is added to the window through posted tasks, so the looper is idled before
        // the text view is searched for; null means no snackbar is showing.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snack = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return snack == null ? null : snack.getText().toString();
    }

    /** The visible text view showing exactly this text, or null. */
    protected static TextView withText(View view, String text) {
        // A view that is not VISIBLE ends the search of its whole subtree, so texts in hidden
        // containers are never matched.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first search in child order returns the first matching text view found.
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The visible texts of a view tree, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty text views are left out, so the list holds only texts a user could see.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
