/*
 * Dagger factory that first asks its provider for a GpaRepositoryImpl and then passes it through
 * NetworkModule.provideGpaRepository, so the caller receives the implementation typed as
 * GpaRepository.
 */
package mu.lab.thulib;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import mu.lab.thulib.gpa.GpaRepository;
import mu.lab.thulib.gpa.GpaRepositoryImpl;

public final class NetworkModuleGpaRepositoryFactory implements Factory<GpaRepository> {
  private final NetworkModule module;
  private final Provider<GpaRepositoryImpl> gpaRepositoryImplProvider;

  public NetworkModuleGpaRepositoryFactory(
      NetworkModule module, Provider<GpaRepositoryImpl> gpaRepositoryImplProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument fails
    // later, in get().
    assert module != null;
    this.module = module;
    assert gpaRepositoryImplProvider != null;
    this.gpaRepositoryImplProvider = gpaRepositoryImplProvider;
  }

  @Override
  public GpaRepository get() {
    // The implementation provider is asked on every get(), before the module method runs.
    return Preconditions.checkNotNull(
        module.provideGpaRepository(gpaRepositoryImplProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GpaRepository> create(
      NetworkModule module, Provider<GpaRepositoryImpl> gpaRepositoryImplProvider) {
    return new NetworkModuleGpaRepositoryFactory(module, gpaRepositoryImplProvider);
  }
}
