/*
 * Sets the fetcher field of a GpaRepositoryImpl from a Provider, and is used by
 * GpaRepositoryImplFactory after construction.
 */
package mu.lab.thulib.gpa;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GpaRepositoryImplMembersInjector implements MembersInjector<GpaRepositoryImpl> {
  private final Provider<GpaFetcher> fetcherProvider;

  public GpaRepositoryImplMembersInjector(Provider<GpaFetcher> fetcherProvider) {
    // Only checked when assertions are enabled.
    assert fetcherProvider != null;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public void injectMembers(GpaRepositoryImpl instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call, so each repository may get its own GpaFetcher.
    instance.fetcher = fetcherProvider.get();
  }

  public static MembersInjector<GpaRepositoryImpl> create(Provider<GpaFetcher> fetcherProvider) {
    return new GpaRepositoryImplMembersInjector(fetcherProvider);
  }
}
