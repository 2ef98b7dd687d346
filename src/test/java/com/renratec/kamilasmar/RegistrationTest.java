/*
 * Drives the two registration screens under Robolectric: EnterNumberActivity takes a country and a
 * number, and RegistrationActivity takes the PIN. The tests check the prefs written along the way
 * (user_mo, user_id, reg_status) and which activity is queued to start next. Tests that reach the
 * network call startServer first and then register, so the server holds a PIN for the stored
 * user_id that a later step can read back with pinOf. Where the outcome depends on a server reply,
 * waitFor polls a condition until it holds.
 */
package com.renratec.kamilasmar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renratec.kamilasmar.registration.CountriesActivity;
import com.renratec.kamilasmar.registration.EnterNumberActivity;
import com.renratec.kamilasmar.registration.RegistrationActivity;
import com.renratec.kamilasmar.utils.Methods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

public class RegistrationTest extends AppTestBase {

    @Test
    public void aNumberIsRegisteredAndThePinScreenOpens() throws Exception {
        startServer();
        // The started-activity queue is left untouched here so the assertions below can still read
        // the screen this registration opened.
        registerUserKeepingScreens();
        // Typing 3123456 with the preselected country must store +13123456, so the country's
        // dialling code +1 is put in front before saving.
        assertEquals("+13123456", Methods.getPref(app(), "user_mo"));
        assertEquals("already_have_pin", Methods.getPref(app(), "reg_status"));
        // getNextStartedActivity takes the entry off the queue, and it must be the PIN screen the
        // registration reply led to.
        assertEquals(RegistrationActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Registers through the number screen itself and waits until that screen finishes. It does not
     * consume any started activity, so callers can still inspect what was launched.
     */
    private void registerUserKeepingScreens() throws Exception {
        final EnterNumberActivity entry = build(EnterNumberActivity.class).get();
        ((EditText) entry.findViewById(R.id.enternumber_phone_number)).setText("3123456");
        entry.findViewById(R.id.enternumber_continue).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return entry.isFinishing();
            }
        });
        // A non-null PIN shows the request reached the server under the same user_id the app saved
        // in its prefs.
        assertTrue(server.pinOf(Methods.getPref(app(), "user_id")) != null);
    }

    @Test
    public void anEmptyNumberIsRefused() {
        EnterNumberActivity entry = build(EnterNumberActivity.class).get();
        entry.findViewById(R.id.enternumber_continue).performClick();
        assertEquals(app().getString(R.string.no_number), snackText(entry));
        // Nothing may be started, so an empty number never leaves the screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aStartedPinStatusGoesStraightToThePinScreen() {
        // Because the launching intent already carries reg_status already_have_pin, setup alone
        // must forward to the PIN screen without any input.
        Intent intent = new Intent(app(), EnterNumberActivity.class).putExtra("reg_status", "already_have_pin");
        Robolectric.buildActivity(EnterNumberActivity.class, intent).setup();
        assertEquals(RegistrationActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchingNarrowsTheCountriesAndATapPicksOne() throws Exception {
        EnterNumberActivity entry = build(EnterNumberActivity.class).get();
        entry.findViewById(R.id.enternumber_country).performClick();
        // The picker is started for a result. Its request intent is reused both to build
        // CountriesActivity and to send the result back to the entry screen.
        Intent request = shadowOf(entry).getNextStartedActivityForResult().intent;
        CountriesActivity countries = Robolectric.buildActivity(CountriesActivity.class, request).setup().get();
        ((EditText) countries.findViewById(R.id.filter)).setText("leban");
        // Idling lets any filtering posted to the main looper finish before the count is read. The
        // text "leban" must leave exactly one country.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) countries.findViewById(R.id.countriesListView);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        Intent result = shadowOf(countries).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());
        assertEquals("Lebanon", result.getStringExtra("country_name"));
        assertEquals("LB", result.getStringExtra("country_iso"));

        // Passing the same request intent lets the entry screen match the result to its country
        // request. It then shows the name with the dialling code, for example Lebanon (+961).
        shadowOf(entry).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("Lebanon (+961)", ((TextView) entry.findViewById(R.id.enternumber_country)).getText().toString());
    }

    private RegistrationActivity pinScreen() {
        return build(RegistrationActivity.class).get();
    }

    /**
     * The PIN screen uses the same view ids as the number screen for its input field and its
     * continue button.
     */
    private void enterPin(RegistrationActivity screen, String pin) {
        ((EditText) screen.findViewById(R.id.enternumber_phone_number)).setText(pin);
        screen.findViewById(R.id.enternumber_continue).performClick();
    }

    @Test
    public void theRightPinCompletesRegistrationAndAWrongOneIsRefused() throws Exception {
        startServer();
        registerUser();
        final RegistrationActivity screen = pinScreen();
        enterPin(screen, "");
        // An empty PIN is refused locally with a toast, before any request is sent.
        assertEquals(app().getString(R.string.no_pincode), ShadowToast.getTextOfLatestToast());

        String pin = server.pinOf(Methods.getPref(app(), "user_id"));
        // Picks a PIN that is certain to be wrong: 1111 if the issued PIN happens to be 0000,
        // otherwise 0000.
        enterPin(screen, pin.equals("0000") ? "1111" : "0000");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app().getString(R.string.invalid_pin).equals(snackText(screen));
            }
        });

        enterPin(screen, pin);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // Only the correct PIN moves reg_status to PAYMENT_SUCCESSFULL and queues Launcher.
        assertEquals("PAYMENT_SUCCESSFULL", Methods.getPref(app(), "reg_status"));
        assertEquals(Launcher.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aServerErrorOnThePinCheckClosesTheLoaderAndSaysSo() throws Exception {
        startServer();
        registerUser();
        // Redirects the app's base link to a path the server does not serve, so the PIN check
        // fails with a server error rather than a wrong-PIN answer.
        Methods.setNewLink("http://127.0.0.1:" + port + "/missing/");
        final RegistrationActivity screen = pinScreen();
        enterPin(screen, "1234");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app().getString(R.string.error_occured).equals(snackText(screen));
            }
        });
        // The progress dialog must be dismissed on this failure path too.
        assertTrue(!screen.pDialog.isShowing());
    }

    @Test
    public void aReceivedPinFillsTheFieldAndTheCounterEndsWithCallMe() {
        // This screen is destroyed before the broadcast is sent. Its call_me text must stay empty,
        // which shows a destroyed screen reacts neither to the PIN nor to the countdown.
        RegistrationActivity left = Robolectric.buildActivity(RegistrationActivity.class).setup().destroy().get();
        RegistrationActivity screen = pinScreen();
        Bundle data = new Bundle();
        data.putString("pincodeStr", "4321");
        // The PIN travels as pincodeStr inside a Bundle stored under the DATA extra. Because the
        // broadcast is sticky, it is also delivered to receivers registered after it was sent.
        app().sendStickyBroadcast(new Intent(RegistrationActivity.ACTION_RECEIVED_PINCODE).putExtra("DATA", data));
        ShadowLooper.idleMainLooper();
        assertEquals("4321", ((EditText) screen.findViewById(R.id.enternumber_phone_number)).getText().toString());

        // Advancing the clock six seconds must be enough for the countdown to end, after which the
        // label reads call_me_now.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(app().getString(R.string.call_me_now), ((TextView) screen.findViewById(R.id.call_me)).getText().toString());
        assertEquals("", ((TextView) left.findViewById(R.id.call_me)).getText().toString());
    }
}
