package mu.lab.thulib;

import java.net.CookieManager;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

/**
 * One process-wide OkHttpClient with an in-memory cookie jar, so cookies from one response are
 * sent with later requests.
 */
public class HttpClientHolder {
    protected static OkHttpClient client;
    private static volatile boolean initialized = false;

    /**
     * Synchronized so the client is built only once.
     */
    protected synchronized static void initClient() {
        if (initialized) {
            return;
        }
        CookieManager cookieManager = new CookieManager();
        JavaNetCookieJar cookieJar = new JavaNetCookieJar(cookieManager);
        client = new OkHttpClient.Builder().cookieJar(cookieJar).build();
        // Set only once the client is there, so a reader that sees it set never gets null.
        initialized = true;
    }

    public static OkHttpClient getClient() {
        if (!initialized) {
            initClient();
        }
        return client;
    }
}
