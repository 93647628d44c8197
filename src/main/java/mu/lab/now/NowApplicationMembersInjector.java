/*
 * Sets NowApplication's pluginManager field from the given provider. It is constructed through
 * create, and injectMembers may be called any number of times, each call doing one get().
 */
package mu.lab.now;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.now.plugin.PluginManagerImpl;

public final class NowApplicationMembersInjector implements MembersInjector<NowApplication> {
    private final Provider<PluginManagerImpl> pluginManagerProvider;

    public NowApplicationMembersInjector(Provider<PluginManagerImpl> pluginManagerProvider) {
        assert pluginManagerProvider != null;
        this.pluginManagerProvider = pluginManagerProvider;
    }

    @Override
    public void injectMembers(NowApplication instance) {
        // A null target is rejected with an explicit NullPointerException before the provider is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.pluginManager = this.pluginManagerProvider.get();
    }

    public static MembersInjector<NowApplication> create(Provider<PluginManagerImpl> pluginManagerProvider) {
        return new NowApplicationMembersInjector(pluginManagerProvider);
    }
}
