/*
 * Tests buying a package from the payments dialog that a locked video opens. A fake store billing
 * service records the SKU and type it is asked for and always grants a buy intent. The test then
 * feeds back the store's result through onActivityResult, as the store would. The purchase must
 * set tell_server to "1", then a service reports it and sets it back to "0", after which the
 * stored packages and profile show the subscription and locked videos play. Other tests cover a
 * missing billing service, no package chosen and a user without a stored mobile number.
 */
package com.renratec.kamilasmar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.renratec.kamilasmar.fragments.VideoFragment;
import com.renratec.kamilasmar.models.Package;
import com.renratec.kamilasmar.models.Profile;
import com.renratec.kamilasmar.utils.Methods;
import com.renratec.kamilasmar.view.PaymentsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PaymentTest extends AppTestBase {
    /**
     * The SKU and type from the last buy request, set only through the fake billing service.
     */
    private String boughtSku;
    private String boughtType;

    /** The store's billing service as a test binds it: every buy intent is granted. */
    private void bindFakeBilling() {
        // The fake service handles only getBuyIntent; the test does not use its other calls.
        IInAppBillingService.Stub billing = new IInAppBillingService.Stub() {
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                boughtSku = sku;
                boughtType = type;
                Bundle bundle = new Bundle();
                bundle.putInt("RESPONSE_CODE", 0);
                // The pending intent's target does not matter; the test never launches it and
                // supplies the store's result itself.
                bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(app(), 0, new Intent("buy"), 0));
                return bundle;
            }
        };
        // From now on, binding to this component returns the fake service; without this call no
        // billing service is found.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), billing);
    }

    /**
     * Set by lockedVideo, so snackText and onActivityResult can reach the screen behind the
     * dialog.
     */
    private MainActivity main;

    private PaymentsDialog lockedVideo() throws Exception {
        syncedUser();
        main = build(MainActivity.class).get();
        ShadowLooper.idleMainLooper();
        ((android.view.View) withText(main.getWindow().getDecorView(), "The Big Race").getParent()).performClick();
        ShadowLooper.idleMainLooper();
        // The tap on a locked video leaves the payments dialog as the latest dialog.
        return (PaymentsDialog) ShadowDialog.getLatestDialog();
    }

    private void choose(PaymentsDialog dialog, int position) {
        ListView list = (ListView) dialog.findViewById(R.id.packages_lv);
        // The shadow list has to populate its items before performItemClick can click a row.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
    }

    @Test
    public void aPurchaseIsReportedAndUnlocksThePaidVideos() throws Exception {
        PaymentsDialog dialog = lockedVideo();
        bindFakeBilling();
        // Position 1 is the monthly subscription package in the stub catalogue.
        choose(dialog, 1);
        dialog.getDialogPositiveButton().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("kamilasmar.monthly", boughtSku);
        assertEquals("subs", boughtType);

        // Extras shaped like the store's purchase result: response code 0, purchase JSON with
        // orderId, purchaseToken and productId, and a signature.
        Intent store = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"orderId\":\"GPA.1\",\"purchaseToken\":\"token-1\",\"productId\":\"kamilasmar.monthly\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "signature");
        main.onActivityResult(BaseActivity.BUY_REQUEST_CODE, Activity.RESULT_OK, store);
        // "1" marks a purchase that was bought but not yet reported to the server.
        assertEquals("1", Methods.getPref(app(), "tell_server"));
        runStartedServices();

        // Running the report service sends the purchase and clears the mark back to "0".
        assertEquals("0", Methods.getPref(app(), "tell_server"));
        List<Package> packages = Package.getPrefArraylist("packages_object", app());
        assertEquals("0", packages.get(0).getIsSubscribed());
        // Only the bought package, index 1, is marked subscribed in the stored package list.
        assertEquals("1", packages.get(1).getIsSubscribed());
        // The profile's expiry date has the form day or month / month or day / four-digit year.
        assertTrue(((Profile) Methods.getPrefObject("myProfile", app(), Profile.class)).getExpiryDate().matches("\\d+/\\d+/\\d{4}"));
        ((android.view.View) withText(main.getWindow().getDecorView(), "The Big Race").getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mediaFragmentContainer) instanceof VideoFragment);

        // a report still marked unsent is sent again when the main screen starts
        Methods.savePre(app(), "1", "tell_server");
        // A new main screen finds the mark still "1" and reports again after two seconds of clock
        // time.
        build(MainActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        runStartedServices();
        assertEquals("0", Methods.getPref(app(), "tell_server"));
    }

    @Test
    public void withoutABillingServiceNothingIsBoughtOrReported() throws Exception {
        PaymentsDialog dialog = lockedVideo();
        // No fake service is bound in this test, so there is no billing service to bind to.
        choose(dialog, 0);
        dialog.getDialogPositiveButton().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app().getString(R.string.billing_unavailable), snackText(main));
        assertTrue(runStartedServices().isEmpty());
        // No purchase happened, so tell_server was never set.
        assertEquals("", Methods.getPref(app(), "tell_server"));
    }

    @Test
    public void aPackageMustBeChosenByARegisteredUser() throws Exception {
        PaymentsDialog dialog = lockedVideo();
        // Pressing buy with no package chosen shows a snackbar instead of buying.
        dialog.getDialogPositiveButton().performClick();
        assertEquals(app().getString(R.string.choose_one_package), snackText(main));

        // An empty user_mo makes the purchase ask the user to register first.
        Methods.savePre(app(), "", "user_mo");
        choose(dialog, 0);
        dialog.getDialogPositiveButton().performClick();
        ShadowLooper.idleMainLooper();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app().getString(R.string.please_register), message.getText().toString());
    }
}
