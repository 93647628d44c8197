/*
 * Supplies StudyRoomApi instances: each get() makes a new object and passes it to the members
 * injector, which sets its HTTP client before it is returned.
 */
package mu.lab.thulib.status;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class StudyRoomApiFactory implements Factory<StudyRoomApi> {
  private final MembersInjector<StudyRoomApi> membersInjector;

  public StudyRoomApiFactory(MembersInjector<StudyRoomApi> membersInjector) {
    // This check runs only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public StudyRoomApi get() {
    return MembersInjectors.injectMembers(membersInjector, new StudyRoomApi());
  }

  public static Factory<StudyRoomApi> create(MembersInjector<StudyRoomApi> membersInjector) {
    return new StudyRoomApiFactory(membersInjector);
  }
}
