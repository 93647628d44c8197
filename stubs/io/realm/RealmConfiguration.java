/* Stand-in for Realm's io.realm.RealmConfiguration (realm-java 0.87 is not served): path, schema version, modules and migration of a Realm. */
package io.realm;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.modules.CompositeMediator;

public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final File folder;
    private final String fileName;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final List<Object> modules;
    private RealmProxyMediator mediator;

    private RealmConfiguration(Builder builder) {
        this.folder = builder.folder;
        this.fileName = builder.fileName;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
        this.modules = Collections.unmodifiableList(new ArrayList<Object>(builder.modules));
    }

    public String getPath() {
        // Returns an absolute path, where Realm's own RealmConfiguration gives the canonical path
        // of the file; comparisons of paths, as in RealmList, see only this form.
        return new File(folder, fileName).getAbsolutePath();
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    synchronized RealmProxyMediator getSchemaMediator() {
        if (mediator == null) {
            List<RealmProxyMediator> mediators = new ArrayList<RealmProxyMediator>();
            for (Object module : modules) {
                mediators.add(mediatorOf(module));
            }
            mediator = mediators.size() == 1 ? mediators.get(0)
                    : new CompositeMediator(mediators.toArray(new RealmProxyMediator[mediators.size()]));
        }
        return mediator;
    }

    private static RealmProxyMediator mediatorOf(Object module) {
        String name = "io.realm." + module.getClass().getSimpleName() + "Mediator";
        try {
            Constructor<?> constructor = Class.forName(name).getDeclaredConstructors()[0];
            constructor.setAccessible(true);
            return (RealmProxyMediator) constructor.newInstance();
        } catch (Exception e) {
            throw new RealmException("Could not find " + name, e);
        }
    }

    public static class Builder {
        private final File folder;
        private String fileName = DEFAULT_REALM_NAME;
        private long schemaVersion;
        private RealmMigration migration;
        private final List<Object> modules = new ArrayList<Object>();

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
            this.folder = context.getFilesDir();
            Object defaultModule = Realm.getDefaultModule();
            if (defaultModule != null) {
                modules.add(defaultModule);
            }
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public Builder setModules(Object baseModule, Object... additionalModules) {
            modules.clear();
            addModule(baseModule);
            if (additionalModules != null) {
                for (Object module : additionalModules) {
                    addModule(module);
                }
            }
            return this;
        }

        private void addModule(Object module) {
            if (module == null) {
                return;
            }
            if (!module.getClass().isAnnotationPresent(RealmModule.class)) {
                throw new IllegalArgumentException(module.getClass().getCanonicalName()
                        + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            modules.add(module);
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
