/*
 * Stand-in for Realm's io.realm.RealmList (realm-java 0.87 is not served): a plain list when made
 * with new, or a view on one link-list cell when a proxy hands it out. Adding an object that this
 * Realm does not manage copies it in first (updating by primary key where the class has one).
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import io.realm.internal.LinkView;

public class RealmList<E extends RealmObject> extends AbstractList<E> {
    private final List<E> unmanaged;
    private final Class<E> clazz;
    private final LinkView view;
    private final BaseRealm realm;

    public RealmList() {
        this.unmanaged = new ArrayList<E>();
        this.clazz = null;
        this.view = null;
        this.realm = null;
    }

    RealmList(Class<E> clazz, LinkView view, BaseRealm realm) {
        this.unmanaged = null;
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    private boolean isManaged() {
        return view != null;
    }

    private long rowOf(E object) {
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        if (object.realm == null || !object.realm.getPath().equals(realm.getPath())) {
            Realm typed = (Realm) realm;
            object = typed.getTable(object.getClass()).hasPrimaryKey()
                    ? typed.copyToRealmOrUpdate(object) : typed.copyToRealm(object);
        }
        return object.row.getIndex();
    }

    @Override
    public E get(int location) {
        if (!isManaged()) {
            return unmanaged.get(location);
        }
        realm.checkIfValid();
        return realm.get(clazz, view.getTargetRowIndex(location));
    }

    @Override
    public int size() {
        return isManaged() ? (int) view.size() : unmanaged.size();
    }

    @Override
    public void add(int location, E object) {
        if (!isManaged()) {
            // An unmanaged list here takes null, while Realm's RealmList rejects null in both
            // modes.
            unmanaged.add(location, object);
        } else {
            realm.checkIfValid();
            view.insert(location, rowOf(object));
        }
        modCount++;
    }

    @Override
    public E set(int location, E object) {
        E old = get(location);
        if (!isManaged()) {
            unmanaged.set(location, object);
        } else {
            view.set(location, rowOf(object));
        }
        return old;
    }

    @Override
    public E remove(int location) {
        E old = get(location);
        if (!isManaged()) {
            unmanaged.remove(location);
        } else {
            view.remove(location);
        }
        modCount++;
        return old;
    }

    @Override
    public void clear() {
        if (!isManaged()) {
            unmanaged.clear();
        } else {
            realm.checkIfValid();
            view.clear();
        }
        modCount++;
    }

    /** A query over this list's objects; only a managed list can be queried. */
    public RealmQuery<E> where() {
        if (!isManaged()) {
            throw new UnsupportedOperationException("This method is only available in managed mode");
        }
        return new RealmQuery<E>(realm, clazz, view);
    }
}
