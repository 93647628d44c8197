package mu.lab.thulib.curriculum;

import dagger.MembersInjector;

import javax.annotation.Generated;
import javax.inject.Provider;

import mu.lab.thulib.auth.Authenticator;

import okhttp3.OkHttpClient;

@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://google.github.io/dagger"
)
@SuppressWarnings("all")
public final class CurriculumFetcherMembersInjector
    implements MembersInjector<CurriculumFetcher> {
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Authenticator> authServiceProvider;

  public CurriculumFetcherMembersInjector(
      Provider<OkHttpClient> httpClientProvider, Provider<Authenticator> authServiceProvider) {
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert authServiceProvider != null;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public void injectMembers(CurriculumFetcher instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = httpClientProvider.get();
    instance.authService = authServiceProvider.get();
  }

  public static MembersInjector<CurriculumFetcher> create(
      Provider<OkHttpClient> httpClientProvider, Provider<Authenticator> authServiceProvider) {
    return new CurriculumFetcherMembersInjector(httpClientProvider, authServiceProvider);
  }
}
