/*
 * Dagger factory that resolves a Context from its provider and hands it to
 * NetworkModule.provideRxPreferences, returning the preferences named "TsinghuaNow".
 */
package mu.lab.thulib;

import android.content.Context;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModulePreferencesFactory implements Factory<RxSharedPreferences> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;

  public NetworkModulePreferencesFactory(NetworkModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RxSharedPreferences get() {
    // A fresh Context is requested on every call, and the module wraps new preferences for it each
    // time.
    return Preconditions.checkNotNull(
        module.provideRxPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxSharedPreferences> create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModulePreferencesFactory(module, contextProvider);
  }
}
