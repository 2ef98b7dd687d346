/*
 * Callback interface with a background hook, a success signal and an error message.
 */
package com.renratec.kamilasmar.payment;

public interface DownloadListener {
	void inBackground();
    void onSuccess();
    void onError(String errorString);
}
