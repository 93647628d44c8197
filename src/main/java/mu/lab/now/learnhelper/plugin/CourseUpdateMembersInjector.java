/*
 * Builds the injector that fills a CourseUpdatePlugin's dependencies. It holds a UserStore
 * provider and a CourseSynchronizer provider, which are handed in through create. On injection it
 * sets the plugin field through PluginMembersInjector, then sets courseSynchronizer.
 */
package mu.lab.now.learnhelper.plugin;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.now.plugin.PluginMembersInjector;
import mu.lab.thulib.UserStore;
import mu.lab.thulib.course.CourseSynchronizer;

/**
 * Fills CourseUpdatePlugin's injected members: the plugin field set through PluginMembersInjector
 * from the UserStore provider, and courseSynchronizer from the CourseSynchronizer provider.
 */
public final class CourseUpdateMembersInjector implements MembersInjector {
  private final Provider<UserStore> userStoreProvider;
  private final Provider<CourseSynchronizer> courseSynchronizerProvider;

  @Override
  public void injectMembers(Object instance) {
    injectFields((CourseUpdatePlugin) instance);
  }

  public CourseUpdateMembersInjector(
      Provider<UserStore> userStoreProvider,
      Provider<CourseSynchronizer> courseSynchronizerProvider) {
    // These asserts only run when the JVM has assertions enabled, so a null provider can otherwise
    // get through and fail later on first use.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert courseSynchronizerProvider != null;
    this.courseSynchronizerProvider = courseSynchronizerProvider;
  }

  public static MembersInjector<CourseUpdatePlugin> create(
      Provider<UserStore> userStoreProvider,
      Provider<CourseSynchronizer> courseSynchronizerProvider) {
    return new CourseUpdateMembersInjector(userStoreProvider, courseSynchronizerProvider);
  }

  /**
   * Throws on a null plugin before touching any field. Each injection takes whatever the providers
   * return at that moment.
   */
  public void injectFields(CourseUpdatePlugin instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PluginMembersInjector.injectPluginField(instance, userStoreProvider);
    instance.courseSynchronizer = courseSynchronizerProvider.get();
  }
}
