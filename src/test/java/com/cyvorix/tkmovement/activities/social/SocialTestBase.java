/*
 * Shared setup for the social tests. Before each test it starts a fresh backend, points the app's
 * network client and social server url at the running servers, starts the social SDK, logs two
 * accounts in through the api and writes the first account's session into the preferences the app
 * reads. After each test it stops the backend and clears the social server url. Helpers let tests
 * wait on asynchronous work, write posts directly, sign the social SDK in, and serve picked
 * pictures or files through content Uris.
 */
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

    /**
     * Started fresh in signIn and stopped in stopBackend, so backend data does not carry over
     * between tests.
     */
    protected BackendStub backend;
    /** One for the whole run (SocialFixture's, shared with the SDK tests): the social SDK keeps its endpoint and session in static state. */
    protected static SocialServerStub socialServer;
    /**
     * The backend's social data, which tests read to check what the screens sent.
     */
    protected SocialEndpoints social;
    protected SharedPreferences prefs;
    /**
     * Built against this test's backend; tests use it to act directly as either member.
     */
    protected Api api;
    /**
     * The ids are those returned at login; the tokens already carry "Bearer " for passing to api
     * calls.
     */
    protected String me, myToken, bibi, bibiToken;

    @Before
    public void signIn() throws Exception {
        backend = BackendStub.start();
        socialServer = SocialServerStub.shared();
        // Set here so the app's SocialServer helper hands out this server's url.
        SocialServer.setUrl(socialServer.url());
        // The social SDK starts from its manifest provider, which Robolectric does not create by itself.
        Robolectric.setupContentProvider(EkoSdkInitProvider.class, "com.cyvorix.tkmovement.ekosdkinitprovider");
        // Set before the api is fetched below, so calls go to this test's backend.
        RetrofitClient.setBaseUrl(backend.url());
        social = backend.endpoints(SocialEndpoints.class);
        api = RetrofitClient.getInstance().getApi();
        // The second account is created and marked verified before the two logins below.
        backend.endpoints(AccountEndpoints.class).create("bibi", "Bibi", "Ali", "0799999999", "secret").account_verified = true;
        // body() is null when a login fails, and the getUser() calls below would then throw,
        // failing setup.
        AuthResponse a = api.loginUser("0712345678", "password").execute().body();
        AuthResponse b = api.loginUser("0799999999", "secret").execute().body();
        me = a.getUser().getId();
        // Tokens get the "Bearer " prefix for api calls, while the preferences below keep the bare
        // token.
        myToken = "Bearer " + a.getAccess_token();
        bibi = b.getUser().getId();
        bibiToken = "Bearer " + b.getAccess_token();
        // kutalii is the preferences file the screens read; commit writes synchronously, so the
        // values are in place before any screen starts.
        prefs = ApplicationProvider.getApplicationContext().getSharedPreferences("kutalii", Context.MODE_PRIVATE);
        prefs.edit().putString("access_token", a.getAccess_token()).putString("user_id", me)
                .putString("username", "amani").putString("chat_token", a.getChat_token()).putBoolean("logged_in", true).commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Only the url is cleared; the shared social server keeps running for later tests.
        SocialServer.setUrl(null);
    }

    /** Runs the main looper until the condition holds (the backend answers on another thread). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling the main looper and sleeping 10 ms, about five seconds of
        // waiting, so callbacks posted from the backend's thread get run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so one that never holds fails the
        // test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** A post written through the backend by the member of the token. */
    protected void post(String token, String userId, String text) throws Exception {
        // The member's own id fills both id arguments with the user type; a failed call fails the
        // test.
        assertTrue(api.socialPostCreate(token, userId, userId, "user", "user", text).execute().isSuccessful());
    }
    /** Signs the social SDK in as "amani", as the home does after login. */
    protected void signInToSocialSdk() {
        // blockingAwait waits until login completes, so the SDK session exists when the test goes
        // on.
        AmityCoreClient.setup("key", SocialServer.endpoint());
        AmityCoreClient.login(me, new OnResponseSessionHandler()).displayName("amani").authToken("token")
                .build().submit().blockingAwait();
    }

    /** A small PNG served by the content resolver at the uri, as a picked picture. */
    protected android.net.Uri picture(String uri) {
        android.net.Uri picked = android.net.Uri.parse(uri);
        // A blank 4x4 bitmap is enough for a valid PNG; the quality of 100 is ignored for PNG.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // The bytes are registered on the application's content resolver, so any screen that opens
        // the Uri reads them.
        shadowOf(ApplicationProvider.getApplicationContext().getContentResolver())
                .registerInputStream(picked, new java.io.ByteArrayInputStream(png.toByteArray()));
        return picked;
    }

    /** A file picked on a device: a content Uri of a document provider, which answers its name, type, size and bytes. */
    protected android.net.Uri picked(String name, String type, byte[] bytes) throws java.io.IOException {
        // The bytes are written into the cache folder under the given name, where Documents reads
        // them back.
        java.io.File file = new java.io.File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), bytes);
        // Registers Documents under the authority documents, which matches the Uri returned below.
        Robolectric.setupContentProvider(Documents.class, "documents");
        // types is static and keyed by file name, so a later file with the same name replaces the
        // type.
        Documents.types.put(name, type);
        return android.net.Uri.parse("content://documents/" + name);
    }

    /** The device's document provider, serving files of the cache folder. */
    public static class Documents extends android.content.ContentProvider {
        /**
         * Maps each file name to the mime type getType returns; a name never put gives null.
         */
        static final java.util.Map<String, String> types = new java.util.HashMap<>();
        private java.io.File file(android.net.Uri uri) { return new java.io.File(getContext().getCacheDir(), uri.getLastPathSegment()); }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return types.get(uri.getLastPathSegment()); }
        /**
         * Answers one row with the display name and size whatever columns are requested; the size
         * is 0 if the file does not exist.
         */
        @Override public android.database.Cursor query(android.net.Uri uri, String[] columns, String s, String[] a, String o) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {
                    android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE });
            cursor.addRow(new Object[] { uri.getLastPathSegment(), file(uri).length() });
            return cursor;
        }
        @Override public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the file read-only whatever mode is requested, and throws
            // FileNotFoundException when the name was never written.
            return android.os.ParcelFileDescriptor.open(file(uri), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Writes are not supported: insert returns null, and delete and update change nothing.
         */
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }
}
