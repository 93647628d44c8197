/*
 * Shows the classrooms of one floor of a teaching building as a four-column grid. The building
 * index, zone name and floor number come from the launching intent. onCreate validates the intent
 * first and finishes without building views when it names an unknown building, the excluded
 * library, or a floor the zone lacks. Otherwise it creates a ClassRoomPresenter, attaches this
 * activity and asks it to load. The presenter supplies the grid's adapter and decoration, gets the
 * current week again on each resume, and is detached on destroy.
 */
package mu.lab.now.studyroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import mu.lab.now.R;
import mu.lab.now.network.TermCalendar;
import mu.lab.now.studyroom.common.WrapContentGridLayoutManager;
import mu.lab.now.widget.BaseActivity;
import mu.lab.thulib.campus.TeachingBuilding;

public class ClassroomActivity extends BaseActivity implements StatusPresenter.StatusView {

    /**
     * Set by readIntent and used unchanged for the presenter and the title. week is refreshed in
     * onResume.
     */
    private TeachingBuilding building;
    private String zone;
    private int floor;
    private int week;
    private ClassRoomPresenter presenter;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom);
        ButterKnife.bind(this);
        // Order matters: readIntent sets building, zone, floor and week, setupViews builds the
        // presenter from them, and load needs that presenter.
        readIntent();
        // A refused intent has finished the activity; it builds nothing.
        if (isFinishing()) return;
        setupViews();
        presenter.load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When onCreate finishes the activity, Android goes straight to onDestroy, so presenter is
        // set whenever this runs. On later resumes this picks up a change of week.
        week = TermCalendar.getCurrentWeek();
        presenter.setWeek(week);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attach call in setupViews, which a refused intent skips.
        if (presenter != null) presenter.detach();
    }

    void readIntent() {
        TeachingBuilding[] buildings = TeachingBuilding.values();

        Intent intent = getIntent();
        // The default -1 for a missing extra fails the range check below.
        int index = intent.getIntExtra("STUDY_ROOM:FIRST_BUNDLE_KEY", -1);
        zone = intent.getStringExtra("STUDY_ROOM:SECOND_BUNDLE_KEY");
        // A missing floor becomes -1, which passes only if a matching slot lists -1 among its
        // periods.
        floor = intent.getIntExtra("STUDY_ROOM:THIRD_BUNDLE_KEY", -1);

        // Refuses any index outside the enum as well as the HUMANITIES_AND_SOCIAL_SCIENCE_LIBRARY
        // entry. For example, -1 or values().length finishes the activity.
        if (index < 0 || index >= buildings.length ||
                index == TeachingBuilding.HUMANITIES_AND_SOCIAL_SCIENCE_LIBRARY.ordinal()) {
            finish();
            return;
        }

        building = buildings[index];

        // the requested floor has to exist in the requested zone of the building
        boolean legal = false;
        for (TeachingBuilding.Slot slot : building.getSlots()) {
            // A slot matches when its name and the zone are both null or empty, or both non-empty
            // and equal. For example, zone null matches a slot named "", while zone "A" matches
            // only a slot named "A".
            if ((TextUtils.isEmpty(zone) && TextUtils.isEmpty(slot.getName())) ||
                    !TextUtils.isEmpty(zone)  && !TextUtils.isEmpty(slot.getName()) &&
                            zone.equals(slot.getName())) {
                // The break ends only this slot's period scan. Later slots are still checked,
                // which cannot turn a true result back to false.
                for (int i : slot.getPeriods()) {
                    if (i == floor) {
                        legal = true;
                        break;
                    }
                }
            }
        }

        if (!legal) {
            finish();
            return;
        }

        // Reached only when the intent passed both checks.
        week = TermCalendar.getCurrentWeek();
    }

    void setupViews() {
        presenter = new ClassRoomPresenter(building, zone, floor, week);
        presenter.attach(this);
        // Four columns per grid row.
        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 4));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(presenter.createItemDecoration(this, 2));
        recyclerView.setAdapter(presenter.createAdapter(this));

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // The leading "" makes the sum a String. For example, with zone "B" and floor 3 the title
        // is the full name, then "B" and the zone unit, then "3" and the floor unit.
        String title = "" + building.getFullName();
        if (!TextUtils.isEmpty(zone)) {
            title += zone + getString(R.string.zone_unit);
        }
        title += floor + getString(R.string.floor_unit);

        getSupportActionBar().setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(R.color.WHITE));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_classroom, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_item_toggle:
                // Whatever toggleFilter returns supplies the label that becomes this menu item's
                // title.
                item.setTitle(presenter.toggleFilter().getLabel(this));
                break;
        }
        // Both handled cases still go on to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(Throwable error) {

    }

    @Override
    public void showResult(boolean hasData) {

    }
}
