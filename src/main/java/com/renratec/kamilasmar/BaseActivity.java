/*
 * Runs one in-app purchase at a time, through fields shared by buyItem, the service connection and
 * onActivityResult. buyItem records the product, the package id and the subscription flag. The
 * purchase starts at once if the billing service is connected; otherwise it starts from
 * onServiceConnected after the bind. The result comes back in onActivityResult, which builds a
 * SetPayment from the purchase JSON for the PaymentDone listener.
 */
package com.renratec.kamilasmar;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;

import com.android.vending.billing.IInAppBillingService;
import com.renratec.kamilasmar.models.Package;
import com.renratec.kamilasmar.models.SetPayment;
import com.renratec.kamilasmar.models.TransactionDT;
import com.renratec.kamilasmar.utils.Methods;
import com.renratec.kamilasmar.utils.MyLogs;
import com.renratec.kamilasmar.utils.SnackS;

import org.json.JSONObject;

import java.util.List;

/**
 * Base of the screens that buy packages. buyItem binds the store's billing service and starts its
 * buy intent; a completed purchase is handed to paymentDone as a SetPayment. Without a billing
 * service, or when the purchase is cancelled, the user is told and nothing is reported.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Request code given to startIntentSenderForResult; onActivityResult ignores every other code.
     */
    public static final int BUY_REQUEST_CODE = 1001;
    static final String BILLING_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

    public interface PaymentDone {
        void OnPaymentDone(SetPayment setPayment);
    }

    public PaymentDone paymentDone;
    IInAppBillingService mService;
    /**
     * Set from bindService's result and never reset. It blocks a second bind and decides whether
     * onDestroy unbinds.
     */
    boolean billingBound = false;
    /**
     * Non-null only while a purchase waits to launch. launchPurchase clears it before anything can
     * fail, so each request launches at most once.
     */
    String pendingProductId;
    int pendingIdPackage;
    /**
     * 1 means a subscription and 0 a one-time product. It picks the product type and is copied
     * into the SetPayment.
     */
    Integer pendingIsSubscription;

    public abstract void onInAppBillingServiceConnected(IInAppBillingService mService);

    public abstract void onServerSuccess(String result);

    public abstract void onServerError(String error);

    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
            onInAppBillingServiceConnected(mService);
            // A purchase requested before the bind finished is launched here, once the service has
            // arrived.
            if (pendingProductId != null) {
                launchPurchase();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    /**
     * Must run before a purchase completes. If the activity does not implement PaymentDone,
     * paymentDone stays null and completed purchases reach no one.
     */
    public void initializaPaymentInterface() {
        if (this instanceof PaymentDone) {
            paymentDone = (PaymentDone) this;
        }
    }

    public void buyItem(String productId, int idPackage) {
        pendingProductId = productId;
        pendingIdPackage = idPackage;
        pendingIsSubscription = 0;
        List<Package> packages = Package.getPrefArraylist("packages_object", this);
        // Scans every stored package. With duplicate ids the last match's flag wins; with no match
        // the flag stays 0.
        for (Package pack : packages) {
            if (pack.getIdPackage() == idPackage) {
                pendingIsSubscription = pack.getIsSubscription();
            }
        }
        if (mService != null) {
            launchPurchase();
        } else if (billingBound) {
            pendingProductId = null;
            billingUnavailable();
        } else {
            Intent serviceIntent = new Intent(BILLING_ACTION);
            serviceIntent.setPackage("com.android.vending");
            billingBound = bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
            if (!billingBound) {
                billingUnavailable();
            }
        }
    }

    void launchPurchase() {
        String productId = pendingProductId;
        pendingProductId = null;
        if (mService == null) {
            billingUnavailable();
            return;
        }
        try {
            // Comparing with Integer.valueOf(1).equals avoids unboxing, so a null flag is read as
            // "inapp".
            String type = Integer.valueOf(1).equals(pendingIsSubscription) ? "subs" : "inapp";
            // Uses billing API version 3. The package id is sent as the developer payload string;
            // for example, 7 becomes "7".
            Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), productId, type, "" + pendingIdPackage);
            // 0 is the billing API's OK code. Any other code ends the purchase here, without
            // opening the store screen.
            if (buyIntentBundle.getInt("RESPONSE_CODE") != 0) {
                SnackS.snackAlert(this, getString(R.string.purchase_not_done));
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            startIntentSenderForResult(pendingIntent.getIntentSender(), BUY_REQUEST_CODE, new Intent(), 0, 0, 0);
        } catch (Exception ex) {
            MyLogs.error("buyItem: " + ex);
            SnackS.snackAlert(this, getString(R.string.purchase_not_done));
        }
    }

    void billingUnavailable() {
        SnackS.snackAlert(this, getString(R.string.billing_unavailable));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != BUY_REQUEST_CODE) {
            return;
        }
        // A missing RESPONSE_CODE extra defaults to 0 and counts as success. Only RESULT_OK with
        // non-null data goes on.
        if (resultCode != RESULT_OK || data == null || data.getIntExtra("RESPONSE_CODE", 0) != 0) {
            SnackS.snackAlert(this, getString(R.string.purchase_not_done));
            return;
        }
        try {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            // Null or malformed purchase data throws into the catch. purchaseToken is required;
            // orderId becomes an empty string via optString when absent.
            JSONObject purchase = new JSONObject(purchaseData);
            SetPayment setPayment = new SetPayment();
            setPayment.setIdUser(Methods.getPref(this, "user_id"));
            // The package id and subscription flag come from the last buyItem call, not from the
            // purchase JSON.
            setPayment.setIdPackage(pendingIdPackage);
            setPayment.setPurchaseToken(purchase.getString("purchaseToken"));
            setPayment.setTransactionId(purchase.optString("orderId"));
            setPayment.setIsSubscription(pendingIsSubscription);
            TransactionDT transactionDT = new TransactionDT();
            transactionDT.setPurchaseData(purchaseData);
            transactionDT.setDataSignature(data.getStringExtra("INAPP_DATA_SIGNATURE"));
            setPayment.getTransactionDT().add(transactionDT);
            if (paymentDone != null) {
                paymentDone.OnPaymentDone(setPayment);
            }
        } catch (Exception ex) {
            MyLogs.error("purchase: " + ex);
            SnackS.snackAlert(this, getString(R.string.purchase_not_done));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService throws if the bind never succeeded, which is why it is guarded here.
        if (billingBound) {
            unbindService(mServiceConn);
        }
    }
}
