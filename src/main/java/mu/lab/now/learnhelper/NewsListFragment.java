/*
 * Shows one course's pending items in a swipeable list and closes the host activity once none
 * remain. onCreateView wraps a NewsListAdapter in the swipe manager's adapter, attaches the
 * manager, and subscribes to the course's pending items, feeding each list to the adapter on the
 * main thread. onDestroyView tears this down in reverse: it releases the manager, detaches the
 * animator and adapter, releases the wrapper chain, unsubscribes and then unbinds the views.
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
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.List;

import mu.lab.log.Logger;
import mu.lab.now.R;
import mu.lab.thulib.course.CourseDataQueries;
import mu.lab.thulib.model.CourseItem;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsListFragment extends Fragment {

  final static String TAG = NewsListFragment.class.getCanonicalName();

  private Subscription subscription;
  @Bind(R.id.task_fragment_task_list) RecyclerView recyclerView;

  private RecyclerView.LayoutManager layoutManager;

  public RecyclerView.Adapter newsAdapter;
  private RecyclerView.Adapter wrappedAdapter;

  private RecyclerViewSwipeManager swipeManager;

  @SuppressLint("NewApi")
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_task_list, container, false);
    ButterKnife.bind(this, view);

    // A missing argument gives an empty course id; getArguments itself must not be null.
    final String courseId = getArguments().getString("NewsListActivity.Course_ID", "");

    newsAdapter = new NewsListAdapter();

    layoutManager = new LinearLayoutManager(getContext());

    swipeManager = new RecyclerViewSwipeManager();
    // The RecyclerView gets the wrapped adapter, not newsAdapter, so swipe handling sits between
    // the list and the rows.
    wrappedAdapter = swipeManager.createWrappedAdapter(newsAdapter);

    final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
    // With change animations off, a changed row is redrawn in place instead of cross-fading.
    animator.setSupportsChangeAnimations(false);

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(wrappedAdapter);
    recyclerView.setItemAnimator(animator);
    recyclerView.setHasFixedSize(false);

    subscription = CourseDataQueries.getPendingItems(courseId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<CourseItem>>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(final Throwable e) {
            Logger.error(TAG, "onCreateView getHomeworkListForDisplay", e);
          }

          @Override
          public void onNext(final List<CourseItem> items) {
            showItems(items);
          }

          public void showItems(final List<CourseItem> items) {
            if (items.isEmpty()) {
              // An empty list, including the very first emission, finishes the host activity
              // rather than showing a blank list.
              getActivity().finish();
            } else {
              ((NewsListAdapter) newsAdapter).setItems(items);
              newsAdapter.notifyDataSetChanged();
            }
          }
        });
    // Attached only after the wrapped adapter has been set on the RecyclerView.
    swipeManager.attachRecyclerView(recyclerView);
    return view;
  }


  @Override
  public void onDestroyView() {
    if (swipeManager != null) {
      // Released first, while the RecyclerView it is attached to still exists.
      swipeManager.release();
      swipeManager = null;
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
    // Stops item lists from reaching an adapter that has already been detached.
    subscription.unsubscribe();

    super.onDestroyView();
    // Views are unbound last, after the fields that use them are cleared.
    ButterKnife.unbind(this);
  }
}
