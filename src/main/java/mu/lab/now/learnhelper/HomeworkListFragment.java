/*
 * Hosts one course's homework list. onCreateView inflates the layout and builds a
 * HomeworkListAdapter, wrapped first by the expandable manager and then by the swipe manager, and
 * sets it on the RecyclerView. It then loads the homework for the course id in the arguments on an
 * io thread; on the main thread it passes the list to the adapter, notifies the adapter and
 * expands every section. onDestroyView releases the managers, detaches the adapter and animator
 * from the view, and unbinds the views. The callbacks for group expand and collapse do nothing.
 */
package mu.lab.now.learnhelper;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.List;

import mu.lab.log.Logger;
import mu.lab.now.R;
import mu.lab.thulib.course.CourseDataQueries;
import mu.lab.thulib.model.Homework;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeworkListFragment extends Fragment implements
        RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener {
    static final String TAG = HomeworkListFragment.class.getCanonicalName();

    public RecyclerView.Adapter homeworkAdapter;

    @Bind(R.id.task_fragment_task_list)
    RecyclerView recyclerView;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerViewExpandableItemManager expandableManager;
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerViewSwipeManager swipeManager;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_list, container, false);
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        // getArguments must not be null, since it is read directly; a missing key gives an empty
        // course id.
        String courseId = args.getString("CourseDetailActivity.Course_ID", "");

        homeworkAdapter = new HomeworkListAdapter();

        layoutManager = new LinearLayoutManager(getContext());

        final RecyclerViewExpandableItemManager itemManager = new RecyclerViewExpandableItemManager(null);
        itemManager.setOnGroupExpandListener(this);
        itemManager.setOnGroupCollapseListener(this);
        // Kept so that onDestroyView releases it.
        expandableManager = itemManager;

        swipeManager = new RecyclerViewSwipeManager();

        // The expandable wrapper goes inside the swipe wrapper, and the RecyclerView receives the
        // outer one.
        wrappedAdapter = itemManager.createWrappedAdapter(homeworkAdapter);
        wrappedAdapter = swipeManager.createWrappedAdapter(wrappedAdapter);

        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrappedAdapter);
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(false);

        // The query runs on an io thread and delivers its results on the main thread, where the
        // adapter and views may be touched. Each onNext replaces the whole list.
        CourseDataQueries.getHomeworks(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "onCreateView getHomeworkListForDisplay", e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes that each emitted value is a List<Homework>.
                        showHomeworkList((List<Homework>) o);
                    }

                    public void showHomeworkList(List<Homework> data) {
                        ((HomeworkListAdapter) homeworkAdapter).setHomeworkList(data);
                        homeworkAdapter.notifyDataSetChanged();
                        // Expanding every group after each load keeps all sections open, because
                        // headers cannot be tapped to expand.
                        itemManager.expandAll();
                    }
                });

        swipeManager.attachRecyclerView(recyclerView);
        itemManager.attachRecyclerView(recyclerView);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Tears down in reverse of setup: first the managers, then the view's animator and
        // adapter, then the chain of wrappers. Setting each field to null makes a repeated call
        // skip work that has already been done.
        if (swipeManager != null) {
            swipeManager.release();
            swipeManager = null;
        }
        if (expandableManager != null) {
            expandableManager.release();
            expandableManager = null;
        }
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        layoutManager = null;

        super.onDestroyView();
        // Runs after super and clears the bound recyclerView field, which is already null by this
        // point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser) {

    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser) {

    }
}
