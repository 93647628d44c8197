package mu.lab.thulib;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import mu.lab.thulib.gpa.GpaRepository;
import mu.lab.thulib.gpa.GpaRepositoryImpl;

/**
 * Each get() takes a GpaRepositoryImpl from the provider and passes it through
 * provideGpaRepository. A null result is rejected by checkNotNull with a NullPointerException.
 */
public final class NetworkModuleGpaRepositoryFactory implements Factory<GpaRepository> {
  private final NetworkModule module;
  private final Provider<GpaRepositoryImpl> gpaProvider;

  public NetworkModuleGpaRepositoryFactory(
      NetworkModule module, Provider<GpaRepositoryImpl> gpaProvider) {
    assert module != null;
    this.module = module;
    assert gpaProvider != null;
    this.gpaProvider = gpaProvider;
  }

  @Override
  public GpaRepository get() {
    return Preconditions.checkNotNull(
        module.provideGpaRepository(gpaProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GpaRepository> create(
      NetworkModule module, Provider<GpaRepositoryImpl> gpaProvider) {
    return new NetworkModuleGpaRepositoryFactory(module, gpaProvider);
  }
}
