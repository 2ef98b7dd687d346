/*
 * Forwards each result to the Receiver set later, on the Handler given at construction. With no
 * Receiver set, results are dropped.
 */
package com.renratec.kamilasmar.connectivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class ApiResultReceiver extends ResultReceiver {
    private Receiver mReceiver;

    public ApiResultReceiver(Handler handler) {
        super(handler);
    }

    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    /**
     * The Receiver can be replaced or set to null at any time; only the current one is called.
     */
    public void setReceiver(Receiver receiver) {
        mReceiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (mReceiver != null) {
            mReceiver.onReceiveResult(resultCode, resultData);
        }
    }
}
