/*
 * Dagger factory that turns NetworkModule.provideDefaultClient into a Provider, failing on a null
 * result.
 */
package mu.lab.thulib;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetworkModuleDefaultClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModuleDefaultClientFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Calls the module on each get() and holds no instance itself; a null result throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDefaultClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module) {
    return new NetworkModuleDefaultClientFactory(module);
  }
}
