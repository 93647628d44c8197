/*
 * Dagger members injector that sets Authenticator's HTTP client and user store from two providers.
 * Injection runs after construction, which is why those fields are not final.
 */
package mu.lab.thulib.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.thulib.UserStore;

import okhttp3.OkHttpClient;

/**
 * A {@link MembersInjector} that injects the dependencies of {@link Authenticator}.
 */
public final class AuthenticatorMembersInjector implements MembersInjector<Authenticator> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<UserStore> credentialStoreProvider;

  /**
   * The null asserts only run when JVM assertions are enabled.
   */
  public AuthenticatorMembersInjector(
      Provider<OkHttpClient> clientProvider, Provider<UserStore> credentialStoreProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert credentialStoreProvider != null;
    this.credentialStoreProvider = credentialStoreProvider;
  }

  /**
   * A null instance is refused with NullPointerException. Each call asks both providers again, so
   * the instance gets whatever they supply at that moment.
   */
  @Override
  public void injectMembers(Authenticator instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.client = clientProvider.get();
    instance.credentialStore = credentialStoreProvider.get();
  }

  public static MembersInjector<Authenticator> create(
      Provider<OkHttpClient> clientProvider, Provider<UserStore> credentialStoreProvider) {
    return new AuthenticatorMembersInjector(clientProvider, credentialStoreProvider);
  }
}
