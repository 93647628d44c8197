/*
 * Sets the httpClient field of a StudyRoomApi from a provider; each injection asks the provider
 * again, so whether instances share one client depends on that provider.
 */
package mu.lab.thulib.status;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class StudyRoomApiMembersInjector implements MembersInjector<StudyRoomApi> {
  private final Provider<OkHttpClient> httpClientProvider;

  public StudyRoomApiMembersInjector(Provider<OkHttpClient> httpClientProvider) {
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public void injectMembers(StudyRoomApi instance) {
    // A null target is rejected up front rather than failing at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = httpClientProvider.get();
  }

  public static MembersInjector<StudyRoomApi> create(Provider<OkHttpClient> httpClientProvider) {
    return new StudyRoomApiMembersInjector(httpClientProvider);
  }
}
