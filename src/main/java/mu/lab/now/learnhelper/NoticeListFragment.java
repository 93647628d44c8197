/*
 * Wraps a NewsListAdapter in a swipe manager's adapter before attaching it, then loads the
 * course's notices on the IO scheduler and hands them to the adapter on the main thread.
 * onDestroyView undoes this in turn: it cancels the query, releases the swipe manager, detaches
 * the adapter and releases the wrappers. The fields set in onCreateView are read there, so the two
 * must pair.
 */
package mu.lab.now.learnhelper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.ArrayList;
import java.util.List;

import mu.lab.log.Logger;
import mu.lab.now.R;
import mu.lab.thulib.course.CourseDataQueries;
import mu.lab.thulib.model.CourseItem;
import mu.lab.thulib.model.Notice;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The notice tab of a course: every notice, newest first. A tap opens the notice; a swipe marks
 * it read. The course comes in the argument "CourseDetailActivity.Course_ID".
 */
public class NoticeListFragment extends Fragment {
    static final String TAG = NoticeListFragment.class.getCanonicalName();

    RecyclerView recyclerView;

    private NewsListAdapter noticeAdapter;
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerViewSwipeManager swipeManager;
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.task_fragment_task_list);

        // A missing argument gives an empty course id rather than null, but getArguments itself
        // must be set or this line throws.
        String courseId = getArguments().getString("CourseDetailActivity.Course_ID", "");
        noticeAdapter = new NewsListAdapter();
        swipeManager = new RecyclerViewSwipeManager();
        // The wrapped adapter, not the inner one, goes to the RecyclerView, so swipe handling sits
        // between the list and NewsListAdapter.
        wrappedAdapter = swipeManager.createWrappedAdapter(noticeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(wrappedAdapter);

        subscription = CourseDataQueries.getNotices(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Notice>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "onCreateView getNotices", e);
                    }

                    @Override
                    public void onNext(List<Notice> notices) {
                        // A new list is built because the adapter takes CourseItem while the query
                        // gives Notice. Each emission hands over a whole new list and redraws
                        // everything.
                        noticeAdapter.setItems(new ArrayList<CourseItem>(notices));
                        noticeAdapter.notifyDataSetChanged();
                    }
                });
        swipeManager.attachRecyclerView(recyclerView);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling first keeps a late result from reaching the adapter after the view is gone.
        subscription.unsubscribe();
        swipeManager.release();
        recyclerView.setAdapter(null);
        WrapperAdapterUtils.releaseAll(wrappedAdapter);
        super.onDestroyView();
    }
}
