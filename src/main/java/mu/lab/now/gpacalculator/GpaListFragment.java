/*
 * Lists the user's GPA by semester. onCreateView binds the RecyclerView and attaches a
 * GpaListAdapter over the fragment's own records list. When a user is stored, it loads semester
 * records from the repository on an IO thread and delivers them on the main thread. Each delivery
 * replaces the list, appends one summary row merged from every semester, and refreshes the
 * adapter. onDestroyView unbinds the views and cancels the subscription.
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
import mu.lab.thulib.gpa.entity.Season;
import mu.lab.thulib.gpa.entity.Semester;
import mu.lab.thulib.gpa.entity.SemesterRecords;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GpaListFragment extends Fragment {
    @Inject GpaRepository gpaRepository;
    private static final String TAG = GpaListFragment.class.getCanonicalName();
    private GpaListAdapter adapter;
    private ErrorSubscriber<List<SemesterRecords>> subscriber;
    @Bind(R.id.gpaResultList) RecyclerView mList = null;
    /**
     * Shared with the adapter, which reads it directly; it is changed only in onNext on the main
     * thread, followed by notifyDataSetChanged.
     */
    List<SemesterRecords> records = new ArrayList<>();

    UserStore userStore;

    /**
     * The injectable constructor lets the activity receive this fragment through injection.
     */
    @Inject
    public GpaListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with no parent, so layout params for a container are not applied to the root
        // view.
        View v = inflater.inflate(R.layout.fragment_gpa_list, null);
        userStore = NowApplication.getInstance().getAppComponent().getUserStore();
        ButterKnife.bind(this, v);
        this.adapter = new GpaListAdapter(getActivity(), this.records);
        mList.setAdapter(this.adapter);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));

        BaseActivity activity= (BaseActivity) getActivity();
        // Built before subscribing so onDestroyView has a subscriber to cancel; a new one is made
        // on every view creation.
        this.subscriber = new ErrorSubscriber<List<SemesterRecords>>(mList, activity.getSupportFragmentManager()) {
            @Override
            public void onNext(List<SemesterRecords> newRecords) {
                records.clear();
                records.addAll(newRecords);

                // Append a summary entry merged from all semesters
                Semester allSemesters = new Semester(0, Season.All);
                // The summary row uses year 0, which never shows because the GPA list adapter
                // prints only the season text for Season.All. It starts from an empty record list
                // and a zero summary, and each real semester is merged into it.
                SemesterRecords summary = new SemesterRecords(allSemesters, new ArrayList<Record>(), new SemesterRecords.Summary(0, 0.0));
                // The loop runs before the summary is added, so it merges only the real semesters.
                // With two semesters the list ends with three rows, the last being the summary.
                for (SemesterRecords semesterRecords: records) {
                    summary.merge(semesterRecords);
                }
                records.add(summary);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.error(TAG, e.getMessage(), e);
            }
        };

        // Without a user nothing loads and the list stays empty.
        if (userStore.getUser() != null) {
            gpaRepository.getSemesterRecords().
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(this.subscriber);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancelling here stops later deliveries from reaching a list whose view no longer exists.
        subscriber.unsubscribe();
    }

}
