/*
 * Dagger Factory that builds a GpaFetcher with its no-argument constructor and then fills its
 * fields through the given MembersInjector.
 */
package mu.lab.thulib.gpa;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GpaFetcherFactory implements Factory<GpaFetcher> {
  private final MembersInjector<GpaFetcher> membersInjector;

  public GpaFetcherFactory(MembersInjector<GpaFetcher> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public GpaFetcher get() {
    // Each call creates a new instance, so callers never share a GpaFetcher through this factory.
    return MembersInjectors.injectMembers(membersInjector, new GpaFetcher());
  }

  public static Factory<GpaFetcher> create(MembersInjector<GpaFetcher> membersInjector) {
    return new GpaFetcherFactory(membersInjector);
  }
}
