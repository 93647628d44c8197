/*
 * Fills in TUNowActivity's injected fields from three providers. create and the constructor take
 * the providers and assert that each is non-null. injectMembers rejects a null activity with
 * NullPointerException, hands the user store provider to the base activity's injector, then
 * assigns the plugin manager and uploader from their own providers.
 */
package mu.lab.now.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.now.plugin.PluginManagerImpl;
import mu.lab.now.service.UmengUserUploader;
import mu.lab.now.widget.BaseActivityMembersInjector;
import mu.lab.thulib.UserStore;

public final class TUNowActivityMembersInjector implements MembersInjector<TUNowActivity> {
  private final Provider<UserStore> userStoreProvider;
  private final Provider<PluginManagerImpl> pluginManagerProvider;
  private final Provider<UmengUserUploader> userUploaderProvider;

  public TUNowActivityMembersInjector(
      Provider<UserStore> userStoreProvider,
      Provider<PluginManagerImpl> pluginManagerProvider,
      Provider<UmengUserUploader> userUploaderProvider) {  
    // A null provider is rejected here only when Java assertions are enabled.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;  
    assert pluginManagerProvider != null;
    this.pluginManagerProvider = pluginManagerProvider;  
    assert userUploaderProvider != null;
    this.userUploaderProvider = userUploaderProvider;
  }

  public static MembersInjector<TUNowActivity> create(
      Provider<UserStore> userStoreProvider, 
      Provider<PluginManagerImpl> pluginManagerProvider, 
      Provider<UmengUserUploader> userUploaderProvider) {  
      return new TUNowActivityMembersInjector(userStoreProvider, pluginManagerProvider, userUploaderProvider);
  }

  @Override
  public void injectMembers(TUNowActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The user store field belongs to BaseActivity, so it is set through the base injector's
    // static helper. Each get call asks its provider again, so the provider's scope decides
    // whether instances are shared.
    BaseActivityMembersInjector.injectActivityProvider(instance, userStoreProvider);
    instance.pluginManager = pluginManagerProvider.get();
    instance.userUploader = userUploaderProvider.get();
  }
}
