/*
 * Fills the injectable fields of a GpaFetcher, the HTTP client and the Authenticator, from two
 * Providers, and is used by GpaFetcherFactory after construction.
 */
package mu.lab.thulib.gpa;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.thulib.auth.Authenticator;

import okhttp3.OkHttpClient;

public final class GpaFetcherMembersInjector implements MembersInjector<GpaFetcher> {
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<Authenticator> authSessionProvider;

  public GpaFetcherMembersInjector(
      Provider<OkHttpClient> httpClientProvider, 
      Provider<Authenticator> authSessionProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider shows up later
    // as a NullPointerException inside injectMembers.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert authSessionProvider != null;
    this.authSessionProvider = authSessionProvider;
  }

  @Override
  public void injectMembers(GpaFetcher instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are asked again on every call, so each injected instance gets whatever the
    // providers return at that moment.
    instance.httpClient = httpClientProvider.get();
    instance.authSession = authSessionProvider.get();
  }

  public static MembersInjector<GpaFetcher> create(
      Provider<OkHttpClient> httpClientProvider, 
      Provider<Authenticator> authSessionProvider) {
    return new GpaFetcherMembersInjector(httpClientProvider, authSessionProvider);
  }
}
