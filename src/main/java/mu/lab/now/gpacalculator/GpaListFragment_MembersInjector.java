/*
 * Sets a GpaListFragment's gpaRepository field from a single provider, after rejecting a null
 * fragment with a NullPointerException. Whether several fragments share one repository depends
 * only on the provider passed to create.
 */
package mu.lab.now.gpacalculator;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.thulib.gpa.GpaRepository;

public final class GpaListFragment_MembersInjector implements MembersInjector<GpaListFragment> {
  private final Provider<GpaRepository> gpaRepositoryProvider;

  public GpaListFragment_MembersInjector(Provider<GpaRepository> gpaRepositoryProvider) {  
    assert gpaRepositoryProvider != null;
    this.gpaRepositoryProvider = gpaRepositoryProvider;
  }

  public static MembersInjector<GpaListFragment> create(Provider<GpaRepository> gpaRepositoryProvider) {  
    return new GpaListFragment_MembersInjector(gpaRepositoryProvider);
  }

  @Override
  public void injectMembers(GpaListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injectMembers call.
    instance.gpaRepository = this.gpaRepositoryProvider.get();
  }
}
