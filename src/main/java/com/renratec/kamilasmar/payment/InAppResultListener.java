/*
 * Callback that receives purchase data with its request code on success, or an error string.
 */
package com.renratec.kamilasmar.payment;

public interface InAppResultListener {
    void onSuccess(String purchaseData, int requestCode);
    void onError(String errorString);
}
