/*
 * Sets a Plugin's user store field from a UserStore provider, calling get on each injection.
 */
package mu.lab.now.plugin;

import dagger.MembersInjector;

import javax.inject.Provider;

import mu.lab.thulib.UserStore;

public final class PluginMembersInjector implements MembersInjector<Plugin> {
    private final Provider<UserStore> userStoreProvider;

    public PluginMembersInjector(Provider<UserStore> userStoreProvider) {
        assert userStoreProvider != null;
        this.userStoreProvider = userStoreProvider;
    }

    @Override
    public void injectMembers(Plugin instance) {
        injectPluginField(instance);
    }

    public static MembersInjector<Plugin> create(Provider<UserStore> userStoreProvider) {
        return new PluginMembersInjector(userStoreProvider);
    }

    public void injectPluginField(Plugin instance) {
        // The instance method rejects a null target with NullPointerException; the static overload
        // writes the field without this check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.userStore = userStoreProvider.get();
    }

    public static void injectPluginField(Plugin instance, Provider<UserStore> userStoreProvider) {
        instance.userStore = userStoreProvider.get();
    }
}
