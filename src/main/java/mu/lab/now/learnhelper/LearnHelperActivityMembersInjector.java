/*
 * Dagger members injector for LearnHelperActivity. It keeps two providers from construction and
 * queries both again on every injectMembers call, so a single injector instance can be reused
 * across activity instances.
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
public final class LearnHelperActivityMembersInjector implements MembersInjector<LearnHelperActivity> {
  private final Provider<UserStore> userStoreProvider;
  private final Provider<CourseSynchronizer> courseSynchronizerProvider;

  public LearnHelperActivityMembersInjector(
      Provider<UserStore> userStoreProvider,
      Provider<CourseSynchronizer> courseSynchronizerProvider) {
    // These asserts only run with assertions enabled; without them a null provider fails later, at
    // injectMembers.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert courseSynchronizerProvider != null;
    this.courseSynchronizerProvider = courseSynchronizerProvider;
  }

  public static MembersInjector<LearnHelperActivity> create(
      Provider<UserStore> userStoreProvider,
      Provider<CourseSynchronizer> courseSynchronizerProvider) {
    return new LearnHelperActivityMembersInjector(userStoreProvider, courseSynchronizerProvider);
  }

  @Override
  public void injectMembers(LearnHelperActivity instance) {
    // Checked before either field is written, so a null instance throws without partial injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivityProvider(instance, userStoreProvider);
    instance.courseSynchronizer = courseSynchronizerProvider.get();
  }
}
