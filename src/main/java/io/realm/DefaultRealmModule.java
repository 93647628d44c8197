package io.realm;

import io.realm.annotations.RealmModule;

/**
 * The app's own module: every model class of the app that no library module lists, which are the
 * five weather classes. Realm.getDefaultModule() finds it by this name.
 */
@RealmModule(allClasses = true)
class DefaultRealmModule {
}
