/*
 * Tests how the launcher screen routes a user by the registration status stored in prefs. Each
 * launch starts the push registration service first, and that is asserted, then starts one
 * activity, and the test reads that activity's intent. The started service is only checked and
 * never run. The routes cover an empty status, a user who already has a PIN, a finished payment, a
 * completed registration and an unknown value.
 */
package com.renratec.kamilasmar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renratec.kamilasmar.gcm.RegistrationIntentService;
import com.renratec.kamilasmar.registration.EnterNumberActivity;
import com.renratec.kamilasmar.utils.Methods;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherTest extends AppTestBase {

    private Intent launch(String regStatus) {
        // savePre takes the value first and the pref key second.
        Methods.savePre(app(), regStatus, "reg_status");
        Robolectric.buildActivity(Launcher.class).setup();
        // Each launch takes one service intent and one activity intent from the queue, so repeated
        // launches in one test stay paired.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void savesThePushTokenAndRoutesByRegistrationStatus() {
        Intent next = launch("");
        // A push token is stored by the launch itself, because the registration service is never
        // run here.
        assertFalse(Methods.getPref(app(), "gcm_token").isEmpty());
        assertEquals(EnterNumberActivity.class.getName(), next.getComponent().getClassName());
        // With an empty status the number screen opens without a reg_status extra, while
        // "already_have_pin" passes the status on.
        assertNull(next.getStringExtra("reg_status"));

        next = launch("already_have_pin");
        assertEquals(EnterNumberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("already_have_pin", next.getStringExtra("reg_status"));

        assertEquals(SplashActivity.class.getName(), launch("PAYMENT_SUCCESSFULL").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), launch("completed").getComponent().getClassName());
        // Any status not matched above falls back to the number entry screen.
        assertEquals(EnterNumberActivity.class.getName(), launch("something_else").getComponent().getClassName());
    }
}
