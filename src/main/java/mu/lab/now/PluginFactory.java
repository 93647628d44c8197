/*
 * Dagger factory whose get returns ServiceModule.providePluginManager, which hands back the
 * PluginManagerImpl singleton. A null result throws a NullPointerException with the message.
 */
package mu.lab.now;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import mu.lab.now.plugin.PluginManagerImpl;

public final class PluginFactory implements Factory<PluginManagerImpl> {
  private final ServiceModule module;

  /**
   * Only the module is held, since the provider method takes no arguments.
   */
  public PluginFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PluginManagerImpl get() {
    return Preconditions.checkNotNull(
        module.providePluginManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PluginManagerImpl> create(ServiceModule module) {
    return new PluginFactory(module);
  }
}
