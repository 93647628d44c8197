/*
 * Dagger members injector that sets ClassRoomPresenter's package-visible repository field from a
 * provider, fetching a new value from the provider on each injectMembers call.
 */
package mu.lab.now.studyroom;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.thulib.status.StudyRoomRepository;

/**
 * Injects the StudyRoomRepository into ClassRoomPresenter's repository field.
 */
public final class ClassRoomPresenterMembersInjector implements MembersInjector<ClassRoomPresenter> {
  private final Provider<StudyRoomRepository> repositoryProvider;

  public ClassRoomPresenterMembersInjector(Provider<StudyRoomRepository> repositoryProvider) {
    // Checked only when assertions are enabled.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(ClassRoomPresenter instance) {
    // A null target fails fast instead of failing later, when the field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  public static MembersInjector<ClassRoomPresenter> create(Provider<StudyRoomRepository> repositoryProvider) {
    return new ClassRoomPresenterMembersInjector(repositoryProvider);
  }
}
