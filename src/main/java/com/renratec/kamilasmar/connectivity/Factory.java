/*
 * Builds a Retrofit client for each call and checks the status codes in server replies. create
 * reads the base URL afresh every time, so a changed stored link applies to the next request
 * without a restart.
 */
package com.renratec.kamilasmar.connectivity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.renratec.kamilasmar.ApplicationContext;
import com.renratec.kamilasmar.R;
import com.renratec.kamilasmar.models.StatusCode;
import com.renratec.kamilasmar.utils.Methods;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Factory {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The base URL is the link a CHANGELINK push stored, else the configured one. Callbacks run on
     * the main thread.
     */
    public static MyApiEndpointInterface create() {
        Context context = ApplicationContext.getContext();
        String baseUrl = Methods.getApiLink(context);
        // An empty stored link means none is set. Retrofit requires the final URL to end with "/".
        if (baseUrl.equals("")) {
            baseUrl = context.getString(R.string.api_base_url);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
        return retrofit.create(MyApiEndpointInterface.class);
    }

    /**
     * True for code "0"; any other code shows the server's message and gives false.
     */
    public static boolean isSuccess(Context context, StatusCode statusCode) {
        if (statusCode != null && "0".equals(statusCode.getCode())) {
            return true;
        }
        // Example: code "3" with an empty message shows the generic error_occured text, and so
        // does a null StatusCode. This shows a Toast, so call it from the main thread.
        String message = statusCode == null ? null : statusCode.getMessageToDisplay();
        Toast.makeText(context, message == null || message.equals("") ? context.getString(R.string.error_occured) : message,
                Toast.LENGTH_LONG).show();
        return false;
    }
}
