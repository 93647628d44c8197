/*
 * Routes every per-class persistence operation for nine model classes to the proxy class paired
 * with each one. Each public method either runs checkClass first or works out the model class from
 * the object passed in, then walks the same nine-branch equals chain and calls the matching static
 * proxy method or constructor. Any class outside the chain ends in the exception built by
 * getMissingProxyClassException. MODEL_CLASSES is the only state, is filled once at class load and
 * never changes afterwards. Table setup (createTable, validateTable), metadata lookups, object
 * creation from JSON, copying into a Realm and detached copying all rely on the same
 * model-to-proxy pairing.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mu.lab.thulib.academic.CourseRecord;
import mu.lab.thulib.academic.HomeworkRecord;
import mu.lab.thulib.academic.Notice;
import mu.lab.thulib.campus.BuildingSchedule;
import mu.lab.thulib.campus.LibraryStatus;
import mu.lab.thulib.campus.RealmClassroom;
import mu.lab.thulib.campus.RealmInteger;
import mu.lab.thulib.curriculum.entity.ClazzRealmObject;
import mu.lab.thulib.gpa.entity.RecordRealmObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every dispatch method repeats the same nine pairings, and some proxy names differ from their
 * model names (CourseRecord goes to RealmCourseRealmProxy, LibraryStatus to
 * RealmLibraryRealmProxy), so adding or renaming a model means editing every chain below and
 * MODEL_CLASSES together, or the methods will disagree about which classes they handle.
 */
@RealmModule
class ThuLibRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds exactly the nine model classes that have a branch in each dispatch chain;
     * getModelClasses hands out this same instance.
     */
    private static final Set<Class<? extends RealmObject>> MODEL_CLASSES;
    static {
        // A HashSet does not keep insertion order, so code iterating getModelClasses cannot rely
        // on the order of the add calls below.
        Set<Class<? extends RealmObject>> set = new HashSet<Class<? extends RealmObject>>();
        set.add(CourseRecord.class);
        set.add(RealmInteger.class);
        set.add(LibraryStatus.class);
        set.add(HomeworkRecord.class);
        set.add(ClazzRealmObject.class);
        set.add(BuildingSchedule.class);
        set.add(Notice.class);
        set.add(RealmClassroom.class);
        set.add(RecordRealmObject.class);
        // Wrapping in an unmodifiable view means a caller of getModelClasses gets an exception if
        // it tries to add or remove classes, so the shared set stays equal to the nine entries
        // above.
        MODEL_CLASSES = Collections.unmodifiableSet(set);
    }

    @Override
    public Table createTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        // checkClass runs before any branch, so its checks apply before a proxy's initTable is
        // reached; only a class that passes them and matches none of the branches reaches the
        // throw at the end.
        checkClass(clazz);

        // Branches compare with equals on the exact Class, so a subclass of CourseRecord would not
        // match here and would fall through to the missing-proxy exception.
        if (clazz.equals(CourseRecord.class)) {
            return RealmCourseRealmProxy.initTable(transaction);
        } else if (clazz.equals(RealmInteger.class)) {
            return RealmIntegerRealmProxy.initTable(transaction);
        } else if (clazz.equals(LibraryStatus.class)) {
            return RealmLibraryRealmProxy.initTable(transaction);
        } else if (clazz.equals(HomeworkRecord.class)) {
            return RealmHomeworkRealmProxy.initTable(transaction);
        } else if (clazz.equals(ClazzRealmObject.class)) {
            return ClazzRealmObjectRealmProxy.initTable(transaction);
        } else if (clazz.equals(BuildingSchedule.class)) {
            // BuildingSchedule pairs with RealmClassroomsRealmProxy, while RealmClassroom further
            // down pairs with RealmClassroomRealmProxy; the plural and singular proxies must not
            // be swapped, here or in any other chain.
            return RealmClassroomsRealmProxy.initTable(transaction);
        } else if (clazz.equals(Notice.class)) {
            return RealmNoticeRealmProxy.initTable(transaction);
        } else if (clazz.equals(RealmClassroom.class)) {
            return RealmClassroomRealmProxy.initTable(transaction);
        } else if (clazz.equals(RecordRealmObject.class)) {
            return RecordRealmObjectRealmProxy.initTable(transaction);
        } else {
            // Reached only when the class passed checkClass but matched none of the nine branches.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public ColumnInfo validateTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        // Same dispatch as createTable, but each proxy returns a ColumnInfo, the same type that
        // newInstance later passes to proxy constructors.
        checkClass(clazz);

        if (clazz.equals(CourseRecord.class)) {
            return RealmCourseRealmProxy.validateTable(transaction);
        } else if (clazz.equals(RealmInteger.class)) {
            return RealmIntegerRealmProxy.validateTable(transaction);
        } else if (clazz.equals(LibraryStatus.class)) {
            return RealmLibraryRealmProxy.validateTable(transaction);
        } else if (clazz.equals(HomeworkRecord.class)) {
            return RealmHomeworkRealmProxy.validateTable(transaction);
        } else if (clazz.equals(ClazzRealmObject.class)) {
            return ClazzRealmObjectRealmProxy.validateTable(transaction);
        } else if (clazz.equals(BuildingSchedule.class)) {
            return RealmClassroomsRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Notice.class)) {
            return RealmNoticeRealmProxy.validateTable(transaction);
        } else if (clazz.equals(RealmClassroom.class)) {
            return RealmClassroomRealmProxy.validateTable(transaction);
        } else if (clazz.equals(RecordRealmObject.class)) {
            return RecordRealmObjectRealmProxy.validateTable(transaction);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public List<String> getFieldNames(Class<? extends RealmObject> clazz) {
        // The list returned comes straight from the proxy's static getFieldNames, with no copy
        // made here.
        checkClass(clazz);

        if (clazz.equals(CourseRecord.class)) {
            return RealmCourseRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmInteger.class)) {
            return RealmIntegerRealmProxy.getFieldNames();
        } else if (clazz.equals(LibraryStatus.class)) {
            return RealmLibraryRealmProxy.getFieldNames();
        } else if (clazz.equals(HomeworkRecord.class)) {
            return RealmHomeworkRealmProxy.getFieldNames();
        } else if (clazz.equals(ClazzRealmObject.class)) {
            return ClazzRealmObjectRealmProxy.getFieldNames();
        } else if (clazz.equals(BuildingSchedule.class)) {
            return RealmClassroomsRealmProxy.getFieldNames();
        } else if (clazz.equals(Notice.class)) {
            return RealmNoticeRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmClassroom.class)) {
            return RealmClassroomRealmProxy.getFieldNames();
        } else if (clazz.equals(RecordRealmObject.class)) {
            return RecordRealmObjectRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getTableName(Class<? extends RealmObject> clazz) {
        // The table name comes from the proxy class, not from the model's simple name, so for a
        // Notice the name is whatever RealmNoticeRealmProxy.getTableName returns.
        checkClass(clazz);

        if (clazz.equals(CourseRecord.class)) {
            return RealmCourseRealmProxy.getTableName();
        } else if (clazz.equals(RealmInteger.class)) {
            return RealmIntegerRealmProxy.getTableName();
        } else if (clazz.equals(LibraryStatus.class)) {
            return RealmLibraryRealmProxy.getTableName();
        } else if (clazz.equals(HomeworkRecord.class)) {
            return RealmHomeworkRealmProxy.getTableName();
        } else if (clazz.equals(ClazzRealmObject.class)) {
            return ClazzRealmObjectRealmProxy.getTableName();
        } else if (clazz.equals(BuildingSchedule.class)) {
            return RealmClassroomsRealmProxy.getTableName();
        } else if (clazz.equals(Notice.class)) {
            return RealmNoticeRealmProxy.getTableName();
        } else if (clazz.equals(RealmClassroom.class)) {
            return RealmClassroomRealmProxy.getTableName();
        } else if (clazz.equals(RecordRealmObject.class)) {
            return RecordRealmObjectRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmObject> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        // The requested class picks the proxy, and clazz.cast then checks at runtime that the new
        // proxy is an instance of that class.
        checkClass(clazz);

        if (clazz.equals(CourseRecord.class)) {
            // columnInfo is handed unchanged to the proxy constructor; this method neither reads
            // it nor checks it.
            return clazz.cast(new RealmCourseRealmProxy(columnInfo));
        } else if (clazz.equals(RealmInteger.class)) {
            return clazz.cast(new RealmIntegerRealmProxy(columnInfo));
        } else if (clazz.equals(LibraryStatus.class)) {
            return clazz.cast(new RealmLibraryRealmProxy(columnInfo));
        } else if (clazz.equals(HomeworkRecord.class)) {
            return clazz.cast(new RealmHomeworkRealmProxy(columnInfo));
        } else if (clazz.equals(ClazzRealmObject.class)) {
            return clazz.cast(new ClazzRealmObjectRealmProxy(columnInfo));
        } else if (clazz.equals(BuildingSchedule.class)) {
            return clazz.cast(new RealmClassroomsRealmProxy(columnInfo));
        } else if (clazz.equals(Notice.class)) {
            return clazz.cast(new RealmNoticeRealmProxy(columnInfo));
        } else if (clazz.equals(RealmClassroom.class)) {
            return clazz.cast(new RealmClassroomRealmProxy(columnInfo));
        } else if (clazz.equals(RecordRealmObject.class)) {
            return clazz.cast(new RecordRealmObjectRealmProxy(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public Set<Class<? extends RealmObject>> getModelClasses() {
        // Returns the shared unmodifiable set itself, so repeated calls give the same object.
        return MODEL_CLASSES;
    }

    /**
     * Unlike the other dispatch methods this one takes no Class argument and runs no checkClass;
     * the model class is worked out from obj, so a null obj fails on the instanceof line with a
     * NullPointerException.
     */
    @Override
    public <E extends RealmObject> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // Managed objects are proxy subclasses of their model class.
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        // Example: an unmanaged Notice has runtime class Notice, so clazz is Notice and the Notice
        // branch runs; a managed Notice is a proxy whose superclass is Notice, giving the same
        // branch.
        if (clazz.equals(CourseRecord.class)) {
            CourseRecord objProxy = (CourseRecord) obj;
            // The update flag and the cache map go through unchanged, so the proxy's copyOrUpdate
            // decides how to treat existing rows and repeated objects.
            CourseRecord resultProxy = RealmCourseRealmProxy.copyOrUpdate(realm, objProxy, update, cache);
            // clazz is a raw Class here, so the (E) cast is unchecked; clazz.cast only checks
            // against the model class that was worked out, not against E.
            return (E) clazz.cast(resultProxy);
        } else if (clazz.equals(RealmInteger.class)) {
            RealmInteger objProxy = (RealmInteger) obj;
            RealmInteger resultProxy = RealmIntegerRealmProxy.copyOrUpdate(realm, objProxy, update, cache);
            return (E) clazz.cast(resultProxy);
        } else if (clazz.equals(LibraryStatus.class)) {
            LibraryStatus objProxy = (LibraryStatus) obj;
            LibraryStatus resultProxy = RealmLibraryRealmProxy.copyOrUpdate(realm, objProxy, update, cache);
            return (E) clazz.cast(resultProxy);
        } else if (clazz.equals(HomeworkRecord.class)) {
            HomeworkRecord objProxy = (HomeworkRecord) obj;
            HomeworkRecord resultProxy = RealmHomeworkRealmProxy.copyOrUpdate(realm, objProxy, update, cache);
            return (E) clazz.cast(resultProxy);
        } else if (clazz.equals(ClazzRealmObject.class)) {
            ClazzRealmObject objProxy = (ClazzRealmObject) obj;
            ClazzRealmObject resultProxy = ClazzRealmObjectRealmProxy.copyOrUpdate(realm, objProxy, update, cache);
            return (E) clazz.cast(resultProxy);
        } else if (clazz.equals(BuildingSchedule.class)) {
            BuildingSchedule objProxy = (BuildingSchedule) obj;
            BuildingSchedule resultProxy = RealmClassroomsRealmProxy.copyOrUpdate(realm, objProxy, update, cache);
            return (E) clazz.cast(resultProxy);
        } else if (clazz.equals(Notice.class)) {
            Notice objProxy = (Notice) obj;
            Notice resultProxy = RealmNoticeRealmProxy.copyOrUpdate(realm, objProxy, update, cache);
            return (E) clazz.cast(resultProxy);
        } else if (clazz.equals(RealmClassroom.class)) {
            RealmClassroom objProxy = (RealmClassroom) obj;
            RealmClassroom resultProxy = RealmClassroomRealmProxy.copyOrUpdate(realm, objProxy, update, cache);
            return (E) clazz.cast(resultProxy);
        } else if (clazz.equals(RecordRealmObject.class)) {
            RecordRealmObject objProxy = (RecordRealmObject) obj;
            RecordRealmObject resultProxy = RecordRealmObjectRealmProxy.copyOrUpdate(realm, objProxy, update, cache);
            return (E) clazz.cast(resultProxy);
        } else {
            // An obj whose class, or a proxy whose superclass, is none of the nine models ends
            // here.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmObject> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        // Dispatch is by the requested class, not by anything in the JSON, so the same JSONObject
        // is read according to whichever proxy the class selects.
        checkClass(clazz);

        if (clazz.equals(CourseRecord.class)) {
            // A JSONException from the proxy is not caught here and reaches the caller; update
            // goes through unchanged.
            return clazz.cast(RealmCourseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmInteger.class)) {
            return clazz.cast(RealmIntegerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LibraryStatus.class)) {
            return clazz.cast(RealmLibraryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HomeworkRecord.class)) {
            return clazz.cast(RealmHomeworkRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ClazzRealmObject.class)) {
            return clazz.cast(ClazzRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BuildingSchedule.class)) {
            return clazz.cast(RealmClassroomsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Notice.class)) {
            return clazz.cast(RealmNoticeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmClassroom.class)) {
            return clazz.cast(RealmClassroomRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RecordRealmObject.class)) {
            return clazz.cast(RecordRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmObject> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        // Unlike the JSONObject variant there is no update flag, so every model's stream path goes
        // through a proxy method that takes only the realm and the reader.
        checkClass(clazz);

        if (clazz.equals(CourseRecord.class)) {
            // The reader is passed on as is, so the proxy starts reading at the reader's current
            // position; an IOException from it reaches the caller.
            return clazz.cast(RealmCourseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmInteger.class)) {
            return clazz.cast(RealmIntegerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LibraryStatus.class)) {
            return clazz.cast(RealmLibraryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HomeworkRecord.class)) {
            return clazz.cast(RealmHomeworkRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ClazzRealmObject.class)) {
            return clazz.cast(ClazzRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BuildingSchedule.class)) {
            return clazz.cast(RealmClassroomsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Notice.class)) {
            return clazz.cast(RealmNoticeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmClassroom.class)) {
            return clazz.cast(RealmClassroomRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RecordRealmObject.class)) {
            return clazz.cast(RecordRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * No checkClass runs here, and the argument must be a proxy instance: the model class is read
     * as the direct superclass of its runtime class, with no instanceof test as in copyOrUpdate.
     */
    @Override
    public <E extends RealmObject> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Example: for a proxy whose superclass is RealmClassroom, clazz becomes RealmClassroom
        // and the RealmClassroomRealmProxy branch runs; for an object that is not a proxy,
        // getSuperclass yields the model's own parent class rather than the model.
        Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(CourseRecord.class)) {
            // Each proxy call starts at depth 0 and gets the caller's maxDepth, so the depth limit
            // is counted from the object passed in; the cache map is shared across the whole copy
            // and passed on unchanged.
            return (E) clazz.cast(RealmCourseRealmProxy.createDetachedCopy((CourseRecord) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmInteger.class)) {
            return (E) clazz.cast(RealmIntegerRealmProxy.createDetachedCopy((RealmInteger) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LibraryStatus.class)) {
            return (E) clazz.cast(RealmLibraryRealmProxy.createDetachedCopy((LibraryStatus) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HomeworkRecord.class)) {
            return (E) clazz.cast(RealmHomeworkRealmProxy.createDetachedCopy((HomeworkRecord) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ClazzRealmObject.class)) {
            return (E) clazz.cast(ClazzRealmObjectRealmProxy.createDetachedCopy((ClazzRealmObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BuildingSchedule.class)) {
            return (E) clazz.cast(RealmClassroomsRealmProxy.createDetachedCopy((BuildingSchedule) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Notice.class)) {
            return (E) clazz.cast(RealmNoticeRealmProxy.createDetachedCopy((Notice) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmClassroom.class)) {
            return (E) clazz.cast(RealmClassroomRealmProxy.createDetachedCopy((RealmClassroom) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RecordRealmObject.class)) {
            return (E) clazz.cast(RecordRealmObjectRealmProxy.createDetachedCopy((RecordRealmObject) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass of the object's runtime class is not one of the nine
            // models.
            throw getMissingProxyClassException(clazz);
        }
    }
}
