/*
 * Dagger members injector for LibraryStatusPresenter that fills its package-visible context and
 * repository fields, fetching a new value from each provider on every injectMembers call.
 */
package mu.lab.now.studyroom;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.thulib.status.StudyRoomRepository;

public final class LibraryStatusPresenterMembersInjector implements MembersInjector<LibraryStatusPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<StudyRoomRepository> repositoryProvider;

  public LibraryStatusPresenterMembersInjector(Provider<Context> contextProvider, Provider<StudyRoomRepository> repositoryProvider) {
    // These assertions run only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(LibraryStatusPresenter instance) {
    // A null target fails fast, before either field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.repository = repositoryProvider.get();
  }

  public static MembersInjector<LibraryStatusPresenter> create(Provider<Context> contextProvider, Provider<StudyRoomRepository> repositoryProvider) {
    return new LibraryStatusPresenterMembersInjector(contextProvider, repositoryProvider);
  }
}
