/* Stand-in for Realm's io.realm.internal.RealmObjectProxy (realm-java 0.87 is not served): marks generated proxies. */
package io.realm.internal;

import io.realm.RealmObject;

public interface RealmObjectProxy {

    class CacheData<E extends RealmObject> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
