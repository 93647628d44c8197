package mu.lab.now.curriculum;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.now.widget.BaseActivityMembersInjector;
import mu.lab.thulib.UserStore;
import mu.lab.thulib.curriculum.CurriculumLoader;

/**
 * Fills base activity fields from apiProvider, then curriculumLoader from curriculumProvider,
 * before onCreate uses them.
 */
public final class UnscheduledCoursesActivityMembersInjector implements MembersInjector<UnscheduledCoursesActivity> {
  private final Provider<UserStore> apiProvider;

  private final Provider<CurriculumLoader> curriculumProvider;

  public UnscheduledCoursesActivityMembersInjector(
      Provider<UserStore> apiProvider, 
      Provider<CurriculumLoader> curriculumProvider) {
    // Asserts run only with assertions enabled. Otherwise a null provider fails later, at
    // injection.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert curriculumProvider != null;
    this.curriculumProvider = curriculumProvider;
  }

  @Override
  public void injectMembers(UnscheduledCoursesActivity instance) {
    injectFields(instance);
  }

  public static MembersInjector<UnscheduledCoursesActivity> create(
      Provider<UserStore> apiProvider, 
      Provider<CurriculumLoader> curriculumProvider) {
    return new UnscheduledCoursesActivityMembersInjector(
        apiProvider, curriculumProvider);
  }

  public void injectFields(UnscheduledCoursesActivity instance) {
    // Rejects a null instance before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivityProvider(instance, apiProvider);
    // get() runs on every injection. Whether it returns a shared instance depends on the binding.
    instance.curriculumLoader = curriculumProvider.get();
  }
}
