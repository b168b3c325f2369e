/*
 * Calls the remote API singleton's signup directly, with no screen involved. It waits on an
 * AtomicReference that either callback fills, then checks the account and the mail recorded by the
 * cloud stub.
 */
package com.evderel.rt5010w.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.evderel.rt5010w.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import stubs.Stubs;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileRemoteAPIImp;

/** S11: the account API's sign-up call (no screen calls it) creates an unconfirmed account at the service. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void signupCreatesUnconfirmedAccount() {
        TestSupport.reset();
        // Carries the outcome out of the callback; null means no reply yet, which is the condition
        // waitUntil polls.
        AtomicReference<String> result = new AtomicReference<>();
        RT5010wMobileRemoteAPIImp.getInstance(TestSupport.app()).signup("fresh@example.com", "Secret123", new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String body) {
                // On success the request key is recorded, and it is expected to equal
                // "POST-SIGNUP", the same key the stub's call log uses.
                result.set(key);
            }

            @Override
            public void onFail(String key, Response response, int errorType, String body) {
                // On failure a readable string with the error type and body is stored, so a failed
                // assertion shows why the call was refused.
                result.set("fail " + errorType + " " + body);
            }
        });
        TestSupport.waitUntil(() -> result.get() != null);
        assertEquals("POST-SIGNUP", result.get());
        // The new account exists at the stub but is not confirmed, and a mail was sent to it.
        assertFalse(Stubs.cloud().accounts.get("fresh@example.com").confirmed);
        assertNotNull(Stubs.cloud().lastMail("fresh@example.com"));
    }
}
