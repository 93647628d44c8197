/*
 * Lists every teaching building in a vertical list and shows an up button in the toolbar. onCreate
 * injects through the activity component, sets the layout and binds views before setupViews,
 * because setupViews uses the bound list and toolbar.
 */
package mu.lab.now.studyroom;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.List;

import mu.lab.now.R;
import mu.lab.now.studyroom.entity.BuildingItem;
import mu.lab.now.widget.BaseActivity;

public class StudyRoomActivity extends BaseActivity {

    private List<BuildingItem> rooms;
    private StudyRoomListAdapter adapter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getComponent().inject(this);
        setContentView(R.layout.activity_study_room);
        ButterKnife.bind(this);

        setupViews();
    }

    void setupViews() {
        // The field and the adapter hold this same list.
        rooms = BuildingItem.getAllBuildingItems();
        adapter = new StudyRoomListAdapter(this, rooms);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar can return null, so the up button is enabled only when an action bar
        // exists.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitleTextColor(getResources().getColor(R.color.WHITE));
    }
}
