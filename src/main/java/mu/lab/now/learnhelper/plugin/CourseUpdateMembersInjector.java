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
  private final Provider<UserStore> dataSourceProvider;
  private final Provider<CourseSynchronizer> loaderProvider;

  @Override
  public void injectMembers(Object instance) {
    // MembersInjector is used raw, so this takes Object; anything other than a CourseUpdatePlugin
    // throws ClassCastException.
    injectFields((CourseUpdatePlugin) instance);
  }

  public CourseUpdateMembersInjector(
      Provider<UserStore> dataSourceProvider,
      Provider<CourseSynchronizer> loaderProvider) {
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
  }

  public static MembersInjector<CourseUpdatePlugin> create(
      Provider<UserStore> dataSourceProvider,
      Provider<CourseSynchronizer> loaderProvider) {
    return new CourseUpdateMembersInjector(dataSourceProvider, loaderProvider);
  }

  public void injectFields(CourseUpdatePlugin instance) {
    // Null is rejected explicitly so the failure states its cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PluginMembersInjector.injectPluginField(instance, dataSourceProvider);
    // get() runs once per injection, so each plugin receives its own fetch from the provider.
    instance.courseSynchronizer = loaderProvider.get();
  }
}
