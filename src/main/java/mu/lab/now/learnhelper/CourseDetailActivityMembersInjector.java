/*
 * Dagger members injector that fills CourseDetailActivity's fields from two providers held since
 * construction. Each injectMembers call asks both providers anew, so one injector can serve many
 * activity instances.
 */
package mu.lab.now.learnhelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.now.widget.BaseActivityMembersInjector;
import mu.lab.thulib.UserStore;
import mu.lab.thulib.course.CourseSynchronizer;

/**
 * Injects the base activity's user store, then the course synchronizer.
 */
public final class CourseDetailActivityMembersInjector implements MembersInjector<CourseDetailActivity> {
  private final Provider<UserStore> userStoreProvider;
  private final Provider<CourseSynchronizer> courseSynchronizerProvider;

  public CourseDetailActivityMembersInjector(
      Provider<UserStore> userStoreProvider,
      Provider<CourseSynchronizer> courseSynchronizerProvider) {
    // The asserts check only when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException inside injectMembers.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert courseSynchronizerProvider != null;
    this.courseSynchronizerProvider = courseSynchronizerProvider;
  }

  public static MembersInjector<CourseDetailActivity> create(
      Provider<UserStore> userStoreProvider,
      Provider<CourseSynchronizer> courseSynchronizerProvider) {
    return new CourseDetailActivityMembersInjector(userStoreProvider, courseSynchronizerProvider);
  }

  @Override
  public void injectMembers(CourseDetailActivity instance) {
    // Fails fast before any field is touched, so a null instance never leaves a half-injected
    // object behind.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivityProvider(instance, userStoreProvider);
    instance.courseSynchronizer = courseSynchronizerProvider.get();
  }
}
