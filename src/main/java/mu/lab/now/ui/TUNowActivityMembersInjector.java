package mu.lab.now.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.now.plugin.PluginManagerImpl;
import mu.lab.now.service.UmengUserUploader;
import mu.lab.now.widget.BaseActivityMembersInjector;
import mu.lab.thulib.UserStore;

/**
 * Injects in fixed order: the base activity's user store first, then the plugin manager and
 * uploader.
 */
public final class TUNowActivityMembersInjector implements MembersInjector<TUNowActivity> {
  private final Provider<UserStore> authProvider;
  private final Provider<PluginManagerImpl> pluginProvider;
  private final Provider<UmengUserUploader> userUploaderProvider;

  public TUNowActivityMembersInjector(
      Provider<UserStore> authProvider,
      Provider<PluginManagerImpl> pluginProvider,
      Provider<UmengUserUploader> userUploaderProvider) {  
    // These checks run only when Java assertions are enabled.
    assert authProvider != null;
    this.authProvider = authProvider;  
    assert pluginProvider != null;
    this.pluginProvider = pluginProvider;  
    assert userUploaderProvider != null;
    this.userUploaderProvider = userUploaderProvider;
  }

  public static MembersInjector<TUNowActivity> create(
      Provider<UserStore> authProvider, 
      Provider<PluginManagerImpl> pluginProvider, 
      Provider<UmengUserUploader> userUploaderProvider) {  
      return new TUNowActivityMembersInjector(authProvider, pluginProvider, userUploaderProvider);
  }

  @Override
  public void injectMembers(TUNowActivity instance) {  
    // A null target fails loudly instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivityProvider(instance, authProvider);
    // Each injection calls get() again. Whether instances are shared depends on the provider's
    // scope.
    instance.pluginManager = pluginProvider.get();
    instance.userUploader = userUploaderProvider.get();
  }
}
