/*
 * Dagger factory that builds a new UserStore on every get(), so each store made this way repeats
 * the constructor's VERSION check.
 */
package mu.lab.thulib;

import android.content.Context;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserStoreFactory implements Factory<UserStore> {
  private final Provider<RxSharedPreferences> rxSharedPreferencesProvider;

  private final Provider<Context> contextProvider;

  public UserStoreFactory(
      Provider<RxSharedPreferences> rxSharedPreferencesProvider,
      Provider<Context> contextProvider) {
    assert rxSharedPreferencesProvider != null;
    this.rxSharedPreferencesProvider = rxSharedPreferencesProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserStore get() {
    // Both providers are asked again on every call; only the static cachedUser is shared between
    // the stores created here.
    return new UserStore(rxSharedPreferencesProvider.get(), contextProvider.get());
  }

  public static Factory<UserStore> create(
      Provider<RxSharedPreferences> rxSharedPreferencesProvider,
      Provider<Context> contextProvider) {
    return new UserStoreFactory(rxSharedPreferencesProvider, contextProvider);
  }
}
