/*
 * Shows one weekday's classes as a six-row list with one row per session, where an empty session
 * is a null entry. A caller passes all classes and the current week to updateClasses, which
 * refills the classes list in place. The adapter was handed that same list object, so
 * notifyDataSetChanged redraws the new contents. The weekday comes from newInstance and is read
 * back from the arguments in onCreate; views are bound in onCreateView and unbound in
 * onDestroyView.
 */
package mu.lab.now.curriculum;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import mu.lab.now.R;
import mu.lab.thulib.curriculum.entity.Clazz;

public class CurriculumPerDayFragment extends Fragment {
    private int weekday;
    private CurriculumListAdapter adapter;
    private List<Clazz> classes;

    @Bind(R.id.curriculum_list)
    RecyclerView recyclerView;

    public CurriculumPerDayFragment() {
        // Slots are created before any view exists, so onCreateView and updateClasses always find
        // a six-element list, also in a fragment the system recreates without newInstance.
        initSlots();
    }

    public static CurriculumPerDayFragment newInstance(int weekday) {
        CurriculumPerDayFragment fragment = new CurriculumPerDayFragment();
        fragment.weekday = weekday;
        // Kept in the arguments too, so a fragment the system recreates shows the same weekday.
        Bundle args = new Bundle();
        args.putInt("weekday", weekday);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments, so the fragment must come from newInstance or a system recreation of
        // one; with no arguments set, getArguments() returns null.
        weekday = getArguments().getInt("weekday");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_curriculum_per_day, container, false);
        ButterKnife.bind(this, ret);
        // The adapter gets the list itself, not a copy, so updateClasses can change rows without
        // building a new adapter.
        adapter = new CurriculumListAdapter(getActivity(), classes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return ret;
    }

    // One slot per session of the day
    private void initSlots() {
        if (classes == null) {
            classes = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                classes.add(null);
            }
        }
    }

    public void updateClasses(List<Clazz> clazzes, int currWeek) {
        // Clearing every slot first keeps classes from an earlier call or week from lingering in
        // sessions that are now empty.
        for (int i = 0; i < 6; i++) {
            classes.set(i, null);
        }
        // Example: a class on this weekday that occurs in currWeek with session 3 lands at index
        // 2, while session 0 or 7 fails the range test and is skipped. If two classes share a
        // session, the later one in clazzes overwrites the earlier one.
        for (Clazz cls : clazzes) {
            boolean added = cls.occursInWeek(currWeek) && cls.getWeekday() == weekday
                    && cls.getSession() > 0 && cls.getSession() <= 6;
            if (!added || cls.isUnscheduled()) {
                continue;
            }
            classes.set(cls.getSession() - 1, cls);
        }
        // Before onCreateView or after the views are unbound, only the list changes, and
        // onCreateView later shows it through a new adapter.
        if (adapter != null && recyclerView != null) {
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_curriculum, menu);
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
