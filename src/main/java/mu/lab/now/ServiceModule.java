/*
 * Dagger module whose provider methods are all Singleton-scoped. The plugin manager comes from its
 * own static getInstance, while the Wi-Fi reader and the ConnectivityManager are built from the
 * injected Context.
 */
package mu.lab.now;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import mu.lab.now.network.WifiInfoProvider;
import mu.lab.now.plugin.PluginManagerImpl;

/**
 * The app's services: the one plugin manager that alarms dispatch to, and the network state.
 */
@Module
public class ServiceModule {

    @Provides
    @Singleton
    PluginManagerImpl providePluginManager() {
        return PluginManagerImpl.getInstance();
    }

    @Provides
    @Singleton
    WifiInfoProvider provideWifiInfoProvider(Context context) {
        return new WifiInfoProvider(context);
    }

    @Provides
    @Singleton
    ConnectivityManager provideConnectivityManager(Context context) {
        // The cast is applied to whatever getSystemService returns; a null passes the cast
        // unchanged.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
