package mu.lab.thulib.curriculum;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.annotation.Generated;

@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://google.github.io/dagger"
)
@SuppressWarnings("all")
public final class CurriculumFetcherFactory implements Factory<CurriculumFetcher> {
  private final MembersInjector<CurriculumFetcher> membersInjector;

  public CurriculumFetcherFactory(MembersInjector<CurriculumFetcher> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CurriculumFetcher get() {
    return MembersInjectors.injectMembers(membersInjector, new CurriculumFetcher());
  }

  public static Factory<CurriculumFetcher> create(
      MembersInjector<CurriculumFetcher> membersInjector) {
    return new CurriculumFetcherFactory(membersInjector);
  }
}
