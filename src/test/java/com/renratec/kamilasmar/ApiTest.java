/*
 * Tests the check-first API call end to end, from the service the app starts to the result
 * receiver and back to the stub server. Each test first registers a user, because the request
 * carries the stored user_id. It then reads the result codes and reply bundle that the receiver
 * collects. One test breaks the shared encryption key and another breaks the link, and both must
 * end in code 2. The last test checks the status-code rule on its own, without a server.
 */
package com.renratec.kamilasmar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.renratec.kamilasmar.connectivity.APIService;
import com.renratec.kamilasmar.connectivity.ApiResultReceiver;
import com.renratec.kamilasmar.connectivity.Factory;
import com.renratec.kamilasmar.models.Checkfirst;
import com.renratec.kamilasmar.models.CheckfirstRsp;
import com.renratec.kamilasmar.models.StatusCode;
import com.renratec.kamilasmar.utils.Methods;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ApiTest extends AppTestBase {
    /**
     * Every result code the receiver gets, in order of arrival, so a test can compare the whole
     * sequence as one string such as "[0, 1]".
     */
    private final List<Integer> codes = new ArrayList<>();
    private Bundle reply;

    private void checkFirst() throws Exception {
        // The receiver's handler is on the main looper, so its callbacks only run while
        // runStartedServices idles that looper.
        ApiResultReceiver receiver = new ApiResultReceiver(new Handler(Looper.getMainLooper()));
        receiver.setReceiver(new ApiResultReceiver.Receiver() {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
                reply = resultData;
            }
        });
        Checkfirst checkfirst = new Checkfirst();
        checkfirst.setIdUser(Methods.getPref(app(), "user_id"));
        // The action string is passed exactly as written, and the success test expects the same
        // string back under "action" in the reply.
        APIService.makeHit(app(), Parcels.wrap(checkfirst), receiver, "action.CHECKFIRST ");
        runStartedServices();
    }

    @Test
    public void checkFirstDeliversTheServersCatalogue() throws Exception {
        startServer();
        registerUser();
        checkFirst();
        // Code 0 arrives first and then 1 for a completed call; the failure test below expects 2
        // in the second place instead.
        assertEquals("[0, 1]", codes.toString());
        assertEquals("action.CHECKFIRST ", reply.getString("action"));
        CheckfirstRsp rsp = new Gson().fromJson(reply.getString(Intent.EXTRA_TEXT), CheckfirstRsp.class);
        assertEquals("0", rsp.getStatusCode().getCode());
        assertEquals(server.catalogue().getAsJsonArray("categories").size(), rsp.getCategories().size());
        assertEquals("Cartoons", rsp.getCategories().get(0).getName());
    }

    @Test
    public void aWrongKeyOrAFailedCallGivesResult2() throws Exception {
        startServer();
        registerUser();
        // Stores a different value under key_enc_dec, so the app no longer uses the key the stub
        // server was built with and cannot read its reply.
        Methods.savePre(app(), "another key", "key_enc_dec");
        checkFirst();
        assertEquals("[0, 2]", codes.toString());

        codes.clear();
        Methods.savePre(app(), app().getString(R.string.key_enc_dec), "key_enc_dec");
        // With the right key restored, the link now points at a path on the running server that
        // serves no API, so the call itself fails, again with code 2.
        Methods.setNewLink("http://127.0.0.1:" + port + "/missing/");
        checkFirst();
        assertEquals("[0, 2]", codes.toString());
    }

    @Test
    public void onlyCode0IsSuccessAndOtherCodesShowTheirMessage() {
        Gson gson = new Gson();
        // A status is a success only when its code is "0"; any other code makes isSuccess show
        // messageToDisplay as a toast and return false.
        assertTrue(Factory.isSuccess(app(), gson.fromJson("{\"code\":\"0\"}", StatusCode.class)));
        assertFalse(Factory.isSuccess(app(), gson.fromJson("{\"code\":\"2\",\"messageToDisplay\":\"Unknown user\"}", StatusCode.class)));
        assertEquals("Unknown user", ShadowToast.getTextOfLatestToast());
    }
}
