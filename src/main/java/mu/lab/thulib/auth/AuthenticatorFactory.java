/*
 * Dagger factory that builds an Authenticator and then fills its injected fields through the given
 * MembersInjector.
 */
package mu.lab.thulib.auth;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * A {@link Factory} that creates an {@link Authenticator}.
 */
public final class AuthenticatorFactory implements Factory<Authenticator> {
  /**
   * The assert in the constructor only runs when JVM assertions are enabled; otherwise a null
   * injector is accepted and fails later in get.
   */
  private final MembersInjector<Authenticator> membersInjector;

  public AuthenticatorFactory(MembersInjector<Authenticator> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  /**
   * Returns a new, freshly injected Authenticator on every call and caches nothing.
   */
  @Override
  public Authenticator get() {
    return createAuthenticator();
  }

  public Authenticator createAuthenticator() {
    return MembersInjectors.injectMembers(membersInjector, new Authenticator());
  }

  public static Factory<Authenticator> create(MembersInjector<Authenticator> membersInjector) {
    return new AuthenticatorFactory(membersInjector);
  }
}
