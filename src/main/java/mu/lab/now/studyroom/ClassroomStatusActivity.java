/*
 * Shows one classroom's status screen: onCreate reads the room from the intent extra, closes at
 * once when it is missing, titles the toolbar with the room's name and gives the list an adapter
 * built from that room; the toolbar's up arrow finishes the activity.
 */
package mu.lab.now.studyroom;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import mu.lab.now.R;
import mu.lab.now.studyroom.entity.ClassRoomWrapper;
import mu.lab.now.widget.BaseActivity;

/**
 * One classroom's status for the next seven days, six sessions each. The room comes in the
 * intent under "STUDY_ROOM:FIRST_BUNDLE_KEY".
 */
public class ClassroomStatusActivity extends BaseActivity {

    RecyclerView recyclerView;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The extra is null when the intent lacks it; finishing and returning right away keeps the
        // toolbar and adapter from being set up with no room.
        ClassRoomWrapper room = getIntent().getParcelableExtra("STUDY_ROOM:FIRST_BUNDLE_KEY");
        if (room == null) {
            finish();
            return;
        }
        // The toolbar must become the support action bar before getSupportActionBar can return it
        // for the up arrow and title.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(room.getName());
        }
        toolbar.setTitleTextColor(getResources().getColor(R.color.WHITE));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ClassroomStatusAdapter(this, room));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
