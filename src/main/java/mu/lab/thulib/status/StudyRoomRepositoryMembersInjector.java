/*
 * Fills the api field of a StudyRoomRepository from a provider of StudyRoomApi, so the
 * repository's network calls go through whatever instance that provider gives.
 */
package mu.lab.thulib.status;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StudyRoomRepositoryMembersInjector
    implements MembersInjector<StudyRoomRepository> {
  private final Provider<StudyRoomApi> apiProvider;

  public StudyRoomRepositoryMembersInjector(Provider<StudyRoomApi> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public void injectMembers(StudyRoomRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, after the null target check above.
    instance.api = apiProvider.get();
  }

  public static MembersInjector<StudyRoomRepository> create(Provider<StudyRoomApi> apiProvider) {
    return new StudyRoomRepositoryMembersInjector(apiProvider);
  }
}
