/*
 * Loads the classrooms of one building zone and floor for a chosen week and passes them to a list
 * adapter and a status view. Each request zips the repository's schedules for that week and the
 * week after, and call() merges each pair into one list of ClassRoomWrapper. load() emits the
 * cached pair first and the remote pair after it, while refresh() and setWeek() use only the
 * remote source. Every emitted list replaces both allRooms and visibleRooms, and toggleFilter()
 * rebuilds visibleRooms from allRooms. createAdapter() must run before any list arrives or the
 * filter is toggled, because both of those notify the adapter.
 */
package mu.lab.now.studyroom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mu.lab.now.R;
import mu.lab.now.network.AppUtils;
import mu.lab.now.network.TermCalendar;
import mu.lab.now.studyroom.common.ComponentHolder;
import mu.lab.now.studyroom.common.SpacingItemDecoration;
import mu.lab.now.studyroom.entity.ClassRoomWrapper;
import mu.lab.now.studyroom.entity.RoomStatusWrapper;
import mu.lab.now.studyroom.provider.BaseClassRoomProvider;
import mu.lab.now.studyroom.provider.ClassRoomProvider;
import mu.lab.thulib.status.StudyRoomRepository;
import mu.lab.thulib.campus.BuildingSchedule;
import mu.lab.thulib.campus.RealmClassroom;
import mu.lab.thulib.campus.TeachingBuilding;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;

/**
 * Acts as the subscriber for classroom lists and as the zip function that merges two weeks'
 * schedules.
 */
public class ClassRoomPresenter extends Subscriber<List<ClassRoomWrapper>> implements StatusPresenter, Func2<List<BuildingSchedule>, List<BuildingSchedule>, List<ClassRoomWrapper>>{

    /**
     * Which rooms toggleFilter() leaves visible: every room, or only rooms whose first status is
     * missing or unoccupied.
     */
    public enum ClassRoomFilter{
        ALL(R.string.toggle_classroom_all),
        AVAILABLE(R.string.toggle_classroom_available);

        int labelRes;

        ClassRoomFilter(int labelRes) {
            this.labelRes = labelRes;
        }

        /**
         * Returns the other constant's label, not this constant's: ALL yields the AVAILABLE text
         * and AVAILABLE yields the ALL text.
         */
        public String getLabel(Context context){
            return context.getString(this == ALL ? AVAILABLE.labelRes : ALL.labelRes);
        }
    }

    private static final String TAG = ClassRoomPresenter.class.getCanonicalName();

    @Inject
    StudyRoomRepository repository;

    /**
     * Set by attach() and cleared by detach(); every callback checks it for null, so results that
     * arrive while no view is attached are not shown.
     */
    private StatusView view;
    private ClassRoomListAdapter adapter;
    /**
     * The list handed to the adapter; it is only cleared and refilled in place, never reassigned,
     * and each change is followed by notifyDataSetChanged().
     */
    private List<ClassRoomWrapper> visibleRooms = new ArrayList<>();
    /**
     * The unfiltered result of the latest emission, kept so that switching back to ALL can restore
     * every room.
     */
    private List<ClassRoomWrapper> allRooms = new ArrayList<>();
    private ClassRoomFilter filter = ClassRoomFilter.ALL;
    private TeachingBuilding building;
    private String zone;
    private int floor;
    /**
     * The first week of the two-week window; call() also receives the schedules for week + 1.
     */
    private int week;

    public ClassRoomPresenter(TeachingBuilding building, String zone, int floor, int week) {
        this.building = building;
        this.zone = zone;
        this.floor = floor;
        this.week = week;
        // Injection runs last, so repository is null until the constructor returns.
        ComponentHolder.getComponent().inject(this);
    }

    @Override
    public void attach(StatusView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        this.view = null;
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        if (this.adapter == null) {
            this.adapter = new ClassRoomListAdapter(context, visibleRooms);
        }
        return adapter;
    }

    /**
     * padding is given in dp and converted to pixels before it reaches the decoration.
     */
    public RecyclerView.ItemDecoration createItemDecoration(Context context, int padding) {
        return new SpacingItemDecoration(context, AppUtils.dpToPx(context, padding));
    }

    @Override
    public void load() {
        // Subscribes the presenter itself, so onStart() shows loading, and each of the up to two
        // emissions replaces the room lists.
        loadRooms(week, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);

    }

    @Override
    public void refresh() {
        // A subscriber that has completed takes no more events, so the presenter gets a fresh one.
        fetchRemote(week, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Subscribers.from(this));
    }

    /**
     * Switches between ALL and AVAILABLE and returns the filter now in force; allRooms is never
     * changed here.
     */
    public ClassRoomFilter toggleFilter(){
        switch (filter){
            case ALL:
                // filter = available
                visibleRooms.clear();
                for(ClassRoomWrapper room: allRooms){
                    RoomStatusWrapper status = room.getFirstAvailableStatus();
                    // Example: with rooms A (occupied), B (free) and C (no status), the AVAILABLE
                    // view shows B and C.
                    if(status == null || !status.isOccupied()){
                        // status = null, seat open
                        visibleRooms.add(room);
                    }
                }
                adapter.notifyDataSetChanged();
                filter = ClassRoomFilter.AVAILABLE;
                break;
            case AVAILABLE:
                visibleRooms.clear();
                visibleRooms.addAll(allRooms);
                adapter.notifyDataSetChanged();
                filter = ClassRoomFilter.ALL;
                break;
        }
        return filter;
    }

    public void setWeek(int week){
        // Refreshes only when the week actually changes, and always forces a remote fetch.
        if(this.week != week){
            this.week = week;
            refresh();
        }
    }

    /**
     * concatWith subscribes to the remote stream only after the cached stream completes, so cached
     * rooms appear first and are then replaced.
     */
    protected Observable<List<ClassRoomWrapper>> loadRooms(int week, boolean forceRefresh){
        return fetchCached(week).concatWith(fetchRemote(week, forceRefresh));
    }

    protected Observable<List<ClassRoomWrapper>> fetchCached(int week){
        // Each request covers this week and week + 1; first() keeps only the first cached pair.
        return Observable.zip(repository.getCachedClassrooms(week, this.building),
                repository.getCachedClassrooms(week + 1, this.building),
                this).first();
    }

    /**
     * Zips the two weeks from the repository, and forceRefresh is passed to both requests.
     */
    protected Observable<List<ClassRoomWrapper>> fetchRemote(int week, boolean forceRefresh){
        // A failure is turned into an empty completion, so onError is not called and the view
        // keeps whatever rooms it already showed.
        return Observable.zip(repository.getClassrooms(week, this.building, forceRefresh),
                repository.getClassrooms(week + 1, this.building, forceRefresh),
                this)
                .onErrorResumeNext(Observable.<List<ClassRoomWrapper>>empty());
    }

    /**
     * Zip function for both week streams; only the first BuildingSchedule in each list is read,
     * and further entries are ignored.
     */
    @Override
    public List<ClassRoomWrapper> call(List<BuildingSchedule> thisWeekSchedules,
                                       List<BuildingSchedule> nextWeekSchedules) {
        // merge rooms from two weeks
        List<ClassRoomWrapper> wrappers = new ArrayList<>();
        // When both weeks are empty no provider is created, and the result is an empty list.
        if (thisWeekSchedules.isEmpty() && nextWeekSchedules.isEmpty()) {
            return wrappers;
        }
        ClassRoomProvider classRoomProvider = BaseClassRoomProvider.create(building, zone, floor);
        List<RealmClassroom> thisWeekRooms = thisWeekSchedules.isEmpty() ?
                new ArrayList<RealmClassroom>() : thisWeekSchedules.get(0).getRooms();
        List<RealmClassroom> nextWeekRooms = nextWeekSchedules.isEmpty() ?
                new ArrayList<RealmClassroom>() : nextWeekSchedules.get(0).getRooms();
        // Rooms are paired by index across the two weeks; with 3 and 5 rooms there are 5 pairs,
        // and thisWeekRoom is null for the last two.
        int maxSize = Math.max(thisWeekRooms.size(), nextWeekRooms.size());

        // Both first schedules held zero rooms.
        if (maxSize == 0) {
            return wrappers;
        }

        for (int i = 0; i < maxSize; i++) {
            RealmClassroom thisWeekRoom = i < thisWeekRooms.size() ? thisWeekRooms.get(i) : null;
            RealmClassroom nextWeekRoom = i < nextWeekRooms.size() ? nextWeekRooms.get(i) : null;

            // The provider combines a room's two weekly entries for today's day of the week;
            // either entry may be null.
            ClassRoomWrapper wrapper = classRoomProvider.buildClassRoom(
                    thisWeekRoom, nextWeekRoom, TermCalendar.getDayOfWeek()
            );
            // A null result from the provider drops that index, so the output can be shorter than
            // maxSize.
            if (wrapper != null) {
                wrappers.add(wrapper);
            }

        }
        return wrappers;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reached for direct subscriptions such as load().
        if(view != null){
            view.showLoading();
        }
    }

    @Override
    public void onCompleted() {
        if(view != null){
            // Passes true when the visible list, after any filter, holds at least one room.
            view.showResult(!visibleRooms.isEmpty());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Failures from fetchRemote never reach here, so errors come from the cached stream used
        // by load().
        Log.e(TAG, "cannot get classroom status.", e);
        if(view != null){
            view.showError(e);
        }
    }

    @Override
    public void onNext(List<ClassRoomWrapper> classRoomWrappers) {
        setRooms(classRoomWrappers);
    }

    /**
     * Resets both lists to the new rooms but leaves the filter field as it is, so after a reload
     * while AVAILABLE is set every room is shown again.
     */
    public void setRooms(List<ClassRoomWrapper> rooms) {
        visibleRooms.clear();
        visibleRooms.addAll(rooms);
        allRooms.clear();
        allRooms.addAll(rooms);
        adapter.notifyDataSetChanged();
    }
}
