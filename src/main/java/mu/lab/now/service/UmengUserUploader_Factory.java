/*
 * Dagger factory for UmengUserUploader: get calls the constructor with the context provider's
 * value, passes the new object to the members injector so its user store is set, and returns it;
 * create just wraps both dependencies.
 */
package mu.lab.now.service;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Every get() builds a new UmengUserUploader for the provided context, with its user store set.
 */
public final class UmengUserUploader_Factory implements Factory<UmengUserUploader> {
  private final MembersInjector<UmengUserUploader> membersInjector;
  private final Provider<Context> contextProvider;

  public UmengUserUploader_Factory(MembersInjector<UmengUserUploader> membersInjector, Provider<Context> contextProvider) {
    // These asserts reject null dependencies only when assertions are enabled; otherwise a null
    // surfaces later as a NullPointerException in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UmengUserUploader get() {
    return MembersInjectors.injectMembers(membersInjector, new UmengUserUploader(contextProvider.get()));
  }

  public static Factory<UmengUserUploader> create(MembersInjector<UmengUserUploader> membersInjector, Provider<Context> contextProvider) {
    return new UmengUserUploader_Factory(membersInjector, contextProvider);
  }
}
