/*
 * Dagger members injector that fills UmengUserUploader's userStore field from a provider; the
 * factory runs it on each new instance right after construction.
 */
package mu.lab.now.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.thulib.UserStore;

public final class UmengUserUploader_MembersInjector implements MembersInjector<UmengUserUploader> {
  private final Provider<UserStore> userStoreProvider;

  public UmengUserUploader_MembersInjector(Provider<UserStore> userStoreProvider) {
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<UmengUserUploader> create(Provider<UserStore> userStoreProvider) {
    return new UmengUserUploader_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(UmengUserUploader instance) {
    // A null instance is rejected with a clear message before the provider is asked for a store.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStore = userStoreProvider.get();
  }
}
