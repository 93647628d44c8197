/*
 * Supplies CourseSynchronizer instances for Dagger: each get call builds a new one with its
 * no-argument constructor, then hands it to the members injector, which sets its service field
 * before it is returned.
 */
package mu.lab.thulib.course;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CourseSynchronizerFactory implements Factory<CourseSynchronizer> {
  private final MembersInjector<CourseSynchronizer> membersInjector;

  public CourseSynchronizerFactory(MembersInjector<CourseSynchronizer> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CourseSynchronizer get() {
    return MembersInjectors.injectMembers(membersInjector, new CourseSynchronizer());
  }

  public static Factory<CourseSynchronizer> create(
      MembersInjector<CourseSynchronizer> membersInjector) {
    return new CourseSynchronizerFactory(membersInjector);
  }
}
