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
  private final Provider<CourseSynchronizer> courseServiceProvider;

  public CourseDetailActivityMembersInjector(
      Provider<UserStore> userStoreProvider,
      Provider<CourseSynchronizer> courseServiceProvider) {
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert courseServiceProvider != null;
    this.courseServiceProvider = courseServiceProvider;
  }

  public static MembersInjector<CourseDetailActivity> create(
      Provider<UserStore> userStoreProvider,
      Provider<CourseSynchronizer> courseServiceProvider) {
    return new CourseDetailActivityMembersInjector(userStoreProvider, courseServiceProvider);
  }

  @Override
  public void injectMembers(CourseDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivityProvider(instance, userStoreProvider);
    instance.courseService = courseServiceProvider.get();
  }
}
