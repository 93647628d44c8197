/*
 * Supplies StudyRoomRepository instances: each get() constructs a new repository and has the
 * members injector set its api field before returning it.
 */
package mu.lab.thulib.status;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class StudyRoomRepositoryFactory implements Factory<StudyRoomRepository> {
  private final MembersInjector<StudyRoomRepository> membersInjector;

  public StudyRoomRepositoryFactory(MembersInjector<StudyRoomRepository> membersInjector) {
    // The assertion checks the injector only when assertions are enabled; a null injector
    // otherwise fails later, in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public StudyRoomRepository get() {
    return MembersInjectors.injectMembers(membersInjector, new StudyRoomRepository());
  }

  public static Factory<StudyRoomRepository> create(
      MembersInjector<StudyRoomRepository> membersInjector) {
    return new StudyRoomRepositoryFactory(membersInjector);
  }
}
