/*
 * Sets the injected fields of a CurriculumActivity: the base activity part goes through
 * BaseActivityMembersInjector with the UserStore provider, and only after that is curriculumLoader
 * set from its own provider. create only forwards to the constructor, and injectMembers only
 * forwards to injectFields, where the null check happens.
 */
package mu.lab.now.curriculum;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.now.widget.BaseActivityMembersInjector;
import mu.lab.thulib.UserStore;
import mu.lab.thulib.curriculum.CurriculumLoader;

/**
 * Fills base activity fields from userStoreProvider, then curriculumLoader from
 * curriculumLoaderProvider, for each instance.
 */
public final class CurriculumActivityMembersInjector implements MembersInjector<CurriculumActivity> {
  private final Provider<UserStore> userStoreProvider;

  private final Provider<CurriculumLoader> curriculumLoaderProvider;

  public CurriculumActivityMembersInjector(
      Provider<UserStore> userStoreProvider, 
      Provider<CurriculumLoader> curriculumLoaderProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and injectFields fails later at its get() call.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert curriculumLoaderProvider != null;
    this.curriculumLoaderProvider = curriculumLoaderProvider;
  }

  @Override
  public void injectMembers(CurriculumActivity instance) {
    injectFields(instance);
  }

  public static MembersInjector<CurriculumActivity> create(
      Provider<UserStore> userStoreProvider, 
      Provider<CurriculumLoader> curriculumLoaderProvider) {
    return new CurriculumActivityMembersInjector(
        userStoreProvider, curriculumLoaderProvider);
  }

  public void injectFields(CurriculumActivity instance) {
    // Rejecting null here gives a clear message instead of a bare exception at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectActivityProvider(instance, userStoreProvider);
    // get() is called once per injected instance; whether it returns the same loader each time
    // depends on how the provider is scoped.
    instance.curriculumLoader = curriculumLoaderProvider.get();
  }
}
