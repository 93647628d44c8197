/*
 * Dagger module that builds two OkHttpClient instances, one plain and one with a 30-second read
 * timeout, plus the GPA repository binding and the preferences named "TsinghuaNow". Both clients
 * are built from the single cookieJar field, so cookies set by a response on either client are
 * sent by the other; the generated NetworkModule*Factory classes call these methods.
 */
package mu.lab.thulib;

import android.content.Context;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.Module;
import dagger.Provides;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import mu.lab.thulib.gpa.GpaRepository;
import mu.lab.thulib.gpa.GpaRepositoryImpl;

import okhttp3.CookieJar;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

@Module
@Singleton
public class NetworkModule {

    /**
     * One jar per module instance, shared by both client builders below; a second NetworkModule
     * would keep its own cookies apart from this one.
     */
    CookieJar cookieJar = new JavaNetCookieJar(new CookieManager());

    public NetworkModule() {
    }

    @Provides
    @Named("default")
    @Singleton
    OkHttpClient provideDefaultClient() {
        return new OkHttpClient.Builder().cookieJar(cookieJar).build();
    }

    @Provides
    @Named("read-timeout")
    @Singleton
    OkHttpClient provideReadTimeoutClient() {
        // Only the read timeout differs from the default client.
        return new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    GpaRepository provideGpaRepository(GpaRepositoryImpl r) {
        // Binds the interface to the injected implementation without wrapping it.
        return r;
    }

    @Provides
    @Named("TsinghuaNow")
    RxSharedPreferences provideRxPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return RxSharedPreferences.create(context.getSharedPreferences("TsinghuaNow", Context.MODE_PRIVATE));
    }
}
