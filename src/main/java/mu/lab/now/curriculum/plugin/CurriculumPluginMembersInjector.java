/*
 * Fills a CurriculumPlugin's injected members from two providers. The UserStore goes through the
 * shared plugin helper, and curriculumLoader is assigned directly from its provider.
 */
package mu.lab.now.curriculum.plugin;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.now.plugin.PluginMembersInjector;
import mu.lab.thulib.UserStore;
import mu.lab.thulib.curriculum.CurriculumLoader;

/**
 * Injects the plugin's UserStore field through PluginMembersInjector, then sets curriculumLoader.
 */
public final class CurriculumPluginMembersInjector implements MembersInjector<CurriculumPlugin> {
  private final Provider<UserStore> userStoreProvider;
  private final Provider<CurriculumLoader> curriculumLoaderProvider;

  public CurriculumPluginMembersInjector(Provider<UserStore> userStoreProvider, Provider<CurriculumLoader> curriculumLoaderProvider) {  
    // These asserts run only when JVM assertions are enabled, so a null provider is otherwise
    // caught only when it is first used.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;  
    assert curriculumLoaderProvider != null;
    this.curriculumLoaderProvider = curriculumLoaderProvider;  
  }

  @Override
  public void injectMembers(CurriculumPlugin instance) {  
    // A null target fails at once, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  PluginMembersInjector.<CurriculumPlugin>injectPluginField(instance, userStoreProvider);  
    // A value is read from the provider on every injection, so each plugin receives whatever the
    // provider supplies at that moment.
    instance.curriculumLoader = curriculumLoaderProvider.get();  
  }

  public static MembersInjector<CurriculumPlugin> create(Provider<UserStore> userStoreProvider, Provider<CurriculumLoader> curriculumLoaderProvider) {  
      return new CurriculumPluginMembersInjector(userStoreProvider, curriculumLoaderProvider);
  }
}
