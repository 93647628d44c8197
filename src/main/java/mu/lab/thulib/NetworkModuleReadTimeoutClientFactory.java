/*
 * Dagger factory that exposes NetworkModule.provideReadTimeoutClient, the client with a 30-second
 * read timeout, as a Provider.
 */
package mu.lab.thulib;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModuleReadTimeoutClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModuleReadTimeoutClientFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // The module is called on every get(), and this class keeps no client of its own.
    return Preconditions.checkNotNull(
        module.provideReadTimeoutClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module) {
    return new NetworkModuleReadTimeoutClientFactory(module);
  }
}
