package com.cyvorix.tkmovement.activities.social;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.cyvorix.tkmovement.backend.AccountEndpoints;
import com.cyvorix.tkmovement.backend.BackendStub;
import com.cyvorix.tkmovement.backend.SocialEndpoints;
import com.cyvorix.tkmovement.model.AuthResponse;
import com.cyvorix.tkmovement.network.Api;
import com.cyvorix.tkmovement.network.RetrofitClient;
import com.cyvorix.tkmovement.utils.SocialServer;
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient;
import com.elvivik.socialcloud.stub.SocialServerStub;
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend and social-server stand-ins and signs in "amani" as the login screen does;
 * "bibi" is a second member.
 */
public abstract class SocialTestBase {

    protected BackendStub backend;
    /** One for the whole run (SocialFixture's, shared with the SDK tests): the social SDK keeps its endpoint and session in static state. */
    protected static SocialServerStub socialServer;
    protected SocialEndpoints social;
    protected SharedPreferences prefs;
    protected Api api;
    protected String me, myToken, bibi, bibiToken;

    @Before
    public void signIn() throws Exception {
        backend = BackendStub.start();
        socialServer = SocialServerStub.shared();
        SocialServer.setUrl(socialServer.url());
        // The social SDK starts from its manifest provider, which Robolectric does not create by itself.
        Robolectric.setupContentProvider(EkoSdkInitProvider.class, "com.cyvorix.tkmovement.ekosdkinitprovider");
        RetrofitClient.setBaseUrl(backend.url());
        social = backend.endpoints(SocialEndpoints.class);
        api = RetrofitClient.getInstance().getApi();
        backend.endpoints(AccountEndpoints.class).create("bibi", "Bibi", "Ali", "0799999999", "secret").account_verified = true;
        AuthResponse a = api.loginUser("0712345678", "password").execute().body();
        AuthResponse b = api.loginUser("0799999999", "secret").execute().body();
        me = a.getUser().getId();
        myToken = "Bearer " + a.getAccess_token();
        bibi = b.getUser().getId();
        bibiToken = "Bearer " + b.getAccess_token();
        prefs = ApplicationProvider.getApplicationContext().getSharedPreferences("kutalii", Context.MODE_PRIVATE);
        prefs.edit().putString("access_token", a.getAccess_token()).putString("user_id", me)
                .putString("username", "amani").putString("chat_token", a.getChat_token()).putBoolean("logged_in", true).commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
        SocialServer.setUrl(null);
    }

    /** Runs the main looper until the condition holds (the backend answers on another thread). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A post written through the backend by the member of the token. */
    protected void post(String token, String userId, String text) throws Exception {
        assertTrue(api.socialPostCreate(token, userId, userId, "user", "user", text).execute().isSuccessful());
    }
    /** Signs the social SDK in as "amani", as the home does after login. */
    protected void signInToSocialSdk() {
        AmityCoreClient.setup("key", SocialServer.endpoint());
        AmityCoreClient.login(me, new OnResponseSessionHandler()).displayName("amani").authToken("token")
                .build().submit().blockingAwait();
    }

    /** A small PNG served by the content resolver at the uri, as a picked picture. */
    protected android.net.Uri picture(String uri) {
        android.net.Uri picked = android.net.Uri.parse(uri);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(ApplicationProvider.getApplicationContext().getContentResolver())
                .registerInputStream(picked, new java.io.ByteArrayInputStream(png.toByteArray()));
        return picked;
    }
}
