/*
 * Loads the library's seat status and shows it grouped by floor area through an adapter and a
 * status view. The repository's LibraryStatus list is mapped by call() into four ClassRoomGroup
 * entries, one per area keyword. load() concatenates the first cached result with a remote fetch,
 * and refresh() fetches only from the remote source. Each emitted list replaces the shared areas
 * list and notifies the adapter, so createAdapter() must run before results arrive.
 */
package mu.lab.now.studyroom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mu.lab.now.R;
import mu.lab.now.studyroom.common.ComponentHolder;
import mu.lab.now.studyroom.entity.ClassRoomGroup;
import mu.lab.now.studyroom.entity.ClassRoomGroupImpl;
import mu.lab.now.studyroom.entity.FloorSeatStatus;
import mu.lab.thulib.status.StudyRoomRepository;
import mu.lab.thulib.campus.LibraryStatus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;

public class LibraryStatusPresenter extends Subscriber<List<ClassRoomGroup>> implements StatusPresenter, Func1<List<LibraryStatus>, List<ClassRoomGroup>> {
    @Inject
    StudyRoomRepository repository;
    /**
     * Used in call() to read the area names, which runs on the io scheduler.
     */
    @Inject
    Context context;

    private StatusView view;
    private LibraryStatusAdapter adapter;
    /**
     * The list given to every adapter built here; setAreas() refills it in place.
     */
    private List<ClassRoomGroup> areas = new ArrayList<>();

    public LibraryStatusPresenter() {
        ComponentHolder.getComponent().inject(this);
    }

    /**
     * Builds a new adapter on every call and replaces the previous one, so only the most recently
     * built adapter is notified by setAreas().
     */
    public LibraryStatusAdapter buildAdapter(Context context) {
        adapter = new LibraryStatusAdapter(areas, context);
        return adapter;
    }

    @Override
    public RecyclerView.Adapter createAdapter(Context context) {
        return buildAdapter(context);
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
    public void load() {
        // Cached areas are emitted before the remote fetch starts, and each emission replaces the
        // shown groups.
        fetchCachedAreas()
                .concatWith(fetchAreas(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public void refresh() {
        // A subscriber that has completed takes no more events, so the presenter gets a fresh one.
        fetchAreas(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Subscribers.from(this));
    }

    /**
     * first() keeps only the first cached list the repository emits.
     */
    private Observable<List<ClassRoomGroup>> fetchCachedAreas() {

        return repository.getCachedLibraryStatus()
                .map(this)
                .first();

    }

    /**
     * A remote failure becomes an empty completion, so the view is not told about it and keeps its
     * current groups.
     */
    private Observable<List<ClassRoomGroup>> fetchAreas(boolean forceRefresh) {

        return repository.getLibraryStatus(forceRefresh)
                .map(this)
                .onErrorResumeNext(
                        Observable.<List<ClassRoomGroup>>empty()
                );
    }

    @Override
    public List<ClassRoomGroup> call(List<LibraryStatus> statuses) {
        // Display names, one for each keyword below at the same index; a matching status goes into
        // the group at that index.
        final String[] areaNames = {
                context.getString(R.string.library_fg),
                context.getString(R.string.library_f2),
                context.getString(R.string.library_f3),
                context.getString(R.string.library_f4),
        };

        final String[] areaKeywords = {
                "G层",
                "F2",
                "F3",
                "F4",
        };

        // A new local list that shadows the field; the field changes only through setAreas().
        List<ClassRoomGroup> areas = new ArrayList<>();
        // No statuses gives zero groups; otherwise all four groups are always returned, even those
        // that stay empty.
        if (statuses == null || statuses.isEmpty()) {
            return areas;
        }

        for (String areaName : areaNames) {
            areas.add(new ClassRoomGroupImpl(areaName));
        }

        for (LibraryStatus status : statuses) {
            String areaName = status.getAreaName();
            // only areas whose names start with one of the keywords are grouped

            for (int i = 0; i < areaKeywords.length; i++) {
                final String key = areaKeywords[i];
                // The first matching keyword wins, and a status that matches none of them is
                // dropped.
                if (areaName.startsWith(key)) {
                    // The rest of the name after the keyword becomes the seat label, for example
                    // "F2B" gives "B" in the second group.
                    String seatNumber = areaName.substring(key.length());
                    FloorSeatStatus seatStatus = new FloorSeatStatus(seatNumber, status.getUsed(), status.getLeft());
                    // The cast holds because every entry in this list was created as
                    // ClassRoomGroupImpl above.
                    ClassRoomGroupImpl group = (ClassRoomGroupImpl) areas.get(i);
                    group.addRoom(seatStatus);
                    break;
                }
            }
        }
        return areas;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onCompleted() {
        if (view != null) {
            // The argument is true when the areas list has no groups.
            view.showResult(areas.isEmpty());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.showError(e);
        }
    }

    @Override
    public void onNext(List<ClassRoomGroup> classRoomGroups) {
        setAreas(classRoomGroups);
    }

    public void setAreas(List<ClassRoomGroup> areas) {
        this.areas.clear();
        this.areas.addAll(areas);
        // The number of groups may change, so the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }

}
