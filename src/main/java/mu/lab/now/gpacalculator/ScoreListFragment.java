/*
 * Shows the signed-in user's score records in a RecyclerView. onCreateView binds the views and
 * wires an adapter to the scores list. When a user is present, it loads all records on the io
 * scheduler and delivers them on the main thread to a subscriber, which replaces the list contents
 * and notifies the adapter. onDestroyView unbinds the views and unsubscribes, so later results do
 * not reach a destroyed view.
 */
package mu.lab.now.gpacalculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mu.lab.log.Logger;
import mu.lab.now.NowApplication;
import mu.lab.now.R;
import mu.lab.now.network.ErrorSubscriber;
import mu.lab.now.widget.BaseActivity;
import mu.lab.thulib.UserStore;
import mu.lab.thulib.gpa.GpaRepository;
import mu.lab.thulib.gpa.entity.Record;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScoreListFragment extends Fragment {
    private static final String TAG = ScoreListFragment.class.getCanonicalName();

    @Inject GpaRepository gpaRepository;

    @Inject
    public ScoreListFragment() { }

    @Bind(R.id.gpaScoreList) RecyclerView mList;

    ScoreListAdapter adapter;

    /**
     * The adapter holds this same list object, so it is changed in place rather than reassigned.
     */
    List<Record> scores = new ArrayList<>();

    UserStore userStore;

    ErrorSubscriber<List<Record>> subscriber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_list, null);
        userStore = NowApplication.getInstance().getAppComponent().getUserStore();

        // Must run before mList is used below; until bound, mList is null.
        ButterKnife.bind(this, view);

        adapter = new ScoreListAdapter(getActivity(), scores);
        mList.setAdapter(adapter);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The cast requires the host activity to be a BaseActivity, otherwise it throws
        // ClassCastException.
        subscriber =
                new ErrorSubscriber<List<Record>>(mList, ((BaseActivity) getActivity()).getSupportFragmentManager()) {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.error(TAG, e.getMessage(), e);
            }

            @Override
            public void onNext(List<Record> records) {
                updateScores(records);
            }

            // Clearing and refilling keeps the list object the adapter was built with, so
            // notifyDataSetChanged shows the new records.
            void updateScores(List<Record> newScores) {
                scores.clear();
                scores.addAll(newScores);
                adapter.notifyDataSetChanged();
            }
        };

        // With no user, no request is made and the list stays empty.
        if (userStore.getUser() != null) {
            gpaRepository.getAllRecords()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // subscriber is assigned in every onCreateView, so it is set here whenever the view was
        // created.
        subscriber.unsubscribe();
    }
}
