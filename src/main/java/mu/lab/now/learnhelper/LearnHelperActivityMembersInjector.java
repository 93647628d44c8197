package mu.lab.now.learnhelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.now.widget.BaseActivityMembersInjector;
import mu.lab.thulib.UserStore;
import mu.lab.thulib.course.CourseSynchronizer;

/**
 * Injects the base activity's user store, then the course synchronizer.
 */
public final class LearnHelperActivityMembersInjector implements MembersInjector<LearnHelperActivity> {
  private final Provider<UserStore> userStoreProvider;
  private final Provider<CourseSynchronizer> courseServiceProvider;

  public LearnHelperActivityMembersInjector(
      Provider<UserStore> userStoreProvider,
      Provider<CourseSynchronizer> courseServiceProvider) {
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert courseServiceProvider != null;
    this.courseServiceProvider = courseServiceProvider;
  }

  public static MembersInjector<LearnHelperActivity> create(
      Provider<UserStore> userStoreProvider,
      Provider<CourseSynchronizer> courseServiceProvider) {
    return new LearnHelperActivityMembersInjector(userStoreProvider, courseServiceProvider);
  }

  @Override
  public void injectMembers(LearnHelperActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivityProvider(instance, userStoreProvider);
    instance.courseService = courseServiceProvider.get();
  }
}
