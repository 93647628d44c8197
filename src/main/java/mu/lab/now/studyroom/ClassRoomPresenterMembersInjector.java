package mu.lab.now.studyroom;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.thulib.status.StudyRoomRepository;

/**
 * Injects the StudyRoomRepository into ClassRoomPresenter's service field.
 */
public final class ClassRoomPresenterMembersInjector implements MembersInjector<ClassRoomPresenter> {
  private final Provider<StudyRoomRepository> clientProvider;

  public ClassRoomPresenterMembersInjector(Provider<StudyRoomRepository> clientProvider) {
    // The assert only runs when assertions are enabled.
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public void injectMembers(ClassRoomPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection takes a fresh value from the provider.
    instance.service = clientProvider.get();
  }

  public static MembersInjector<ClassRoomPresenter> create(Provider<StudyRoomRepository> clientProvider) {
    return new ClassRoomPresenterMembersInjector(clientProvider);
  }
}
