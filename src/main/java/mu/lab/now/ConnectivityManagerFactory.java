/*
 * Dagger factory that builds the ConnectivityManager on demand: get pulls a Context from the
 * injected provider and hands it to ServiceModule.provideConnectivityManager, rejecting a null
 * result.
 */
package mu.lab.now;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ConnectivityManagerFactory(ServiceModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    // Nothing is cached at this level, so each get asks the module again. A null from
    // getSystemService ends in a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideConnectivityManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectivityManager> create(ServiceModule module, Provider<Context> contextProvider) {
    return new ConnectivityManagerFactory(module, contextProvider);
  }
}
