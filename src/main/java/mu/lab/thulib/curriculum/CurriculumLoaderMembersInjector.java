package mu.lab.thulib.curriculum;

import dagger.MembersInjector;

import javax.annotation.Generated;
import javax.inject.Provider;

@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://google.github.io/dagger"
)
@SuppressWarnings("all")
public final class CurriculumLoaderMembersInjector implements MembersInjector<CurriculumLoader> {
  private final Provider<CurriculumFetcher> fetcherProvider;

  public CurriculumLoaderMembersInjector(Provider<CurriculumFetcher> fetcherProvider) {
    assert fetcherProvider != null;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public void injectMembers(CurriculumLoader instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fetcher = fetcherProvider.get();
  }

  public static MembersInjector<CurriculumLoader> create(
      Provider<CurriculumFetcher> fetcherProvider) {
    return new CurriculumLoaderMembersInjector(fetcherProvider);
  }
}
