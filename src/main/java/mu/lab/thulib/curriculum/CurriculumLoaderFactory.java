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
public final class CurriculumLoaderFactory implements Factory<CurriculumLoader> {
  private final MembersInjector<CurriculumLoader> membersInjector;

  public CurriculumLoaderFactory(MembersInjector<CurriculumLoader> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CurriculumLoader get() {
    return MembersInjectors.injectMembers(membersInjector, new CurriculumLoader());
  }

  public static Factory<CurriculumLoader> create(
      MembersInjector<CurriculumLoader> membersInjector) {
    return new CurriculumLoaderFactory(membersInjector);
  }
}
