/*
 * Dagger Factory that creates a GpaRepositoryImpl with its package-private constructor and then
 * sets its fetcher field through the given MembersInjector.
 */
package mu.lab.thulib.gpa;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GpaRepositoryImplFactory implements Factory<GpaRepositoryImpl> {
  private final MembersInjector<GpaRepositoryImpl> membersInjector;

  public GpaRepositoryImplFactory(MembersInjector<GpaRepositoryImpl> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public GpaRepositoryImpl get() {
    // Every call returns a new repository; sharing one instance depends on how the component
    // scopes this factory.
    return MembersInjectors.injectMembers(membersInjector, new GpaRepositoryImpl());
  }

  public static Factory<GpaRepositoryImpl> create(
      MembersInjector<GpaRepositoryImpl> membersInjector) {
    return new GpaRepositoryImplFactory(membersInjector);
  }
}
