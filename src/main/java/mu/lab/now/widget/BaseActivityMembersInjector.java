/*
 * Dagger-style member injector that fills BaseActivity.userStore from the provider given at
 * construction; injectMembers casts its argument to BaseActivity before injecting.
 */
package mu.lab.now.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.thulib.UserStore;

public final class BaseActivityMembersInjector implements MembersInjector {
  private final Provider<UserStore> userStoreProvider;

  public BaseActivityMembersInjector(Provider<UserStore> userStoreProvider) {  
    // The assert checks only when assertions are enabled at run time.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<UserStore> userStoreProvider) {  
    return new BaseActivityMembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    injectActivity((BaseActivity) instance);
  }

  public void injectActivity(BaseActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStore = userStoreProvider.get();
  }

  /**
   * Unlike injectActivity, this static form has no explicit null check, so a null instance fails
   * at the field access.
   */
  public static void injectActivityProvider(
      BaseActivity instance, Provider<UserStore> userStoreProvider) {  
    instance.userStore = userStoreProvider.get();
  }
}
