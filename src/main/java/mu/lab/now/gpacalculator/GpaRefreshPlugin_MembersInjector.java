/*
 * Assigns a GpaRefreshPlugin's injected fields from two providers that are held for the injector's
 * lifetime. create returns a new injector each time. injectMembers may run on any number of
 * plugins and asks each provider again per call.
 */
package mu.lab.now.gpacalculator;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.now.plugin.PluginMembersInjector;
import mu.lab.thulib.UserStore;
import mu.lab.thulib.gpa.GpaRepository;

/**
 * Sets the plugin's user store through the base plugin's injector, then gpaRepository. The plugin's
 * constructor calls this before scheduling itself, so gpaRepository is set before any task runs.
 */
public final class GpaRefreshPlugin_MembersInjector implements MembersInjector<GpaRefreshPlugin> {
  private final Provider<UserStore> userSessionProvider;
  private final Provider<GpaRepository> gpaRepositoryProvider;

  /**
   * The asserts catch null providers only when assertions are enabled.
   */
  public GpaRefreshPlugin_MembersInjector(Provider<UserStore> userSessionProvider, Provider<GpaRepository> gpaRepositoryProvider) {  
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert gpaRepositoryProvider != null;
    this.gpaRepositoryProvider = gpaRepositoryProvider;
  }

  public static MembersInjector<GpaRefreshPlugin> create(Provider<UserStore> userSessionProvider, Provider<GpaRepository> gpaRepositoryProvider) {  
    return new GpaRefreshPlugin_MembersInjector(userSessionProvider, gpaRepositoryProvider);
  }

  @Override
  public void injectMembers(GpaRefreshPlugin instance) {  
    // Rejects a null plugin before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PluginMembersInjector.injectPluginField(instance, userSessionProvider);
    // DaggerGpaComponent passes its scoped repository provider here, so plugins injected by one
    // component share one repository.
    instance.gpaRepository = this.gpaRepositoryProvider.get();
  }
}
