/*
 * Dagger factory that pulls a Context from its provider on each get and passes it to
 * ServiceModule.provideWifiInfoProvider, which constructs a new WifiInfoProvider on every call at
 * this level.
 */
package mu.lab.now;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import mu.lab.now.network.WifiInfoProvider;

public final class WifiInfoProviderFactory implements Factory<WifiInfoProvider> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public WifiInfoProviderFactory(ServiceModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiInfoProvider get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // ever returns null.
    return Preconditions.checkNotNull(
        module.provideWifiInfoProvider(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WifiInfoProvider> create(ServiceModule module, Provider<Context> contextProvider) {
    return new WifiInfoProviderFactory(module, contextProvider);
  }
}
