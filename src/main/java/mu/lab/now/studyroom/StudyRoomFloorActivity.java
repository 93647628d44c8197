/*
 * Shows the zones and floors of one teaching building and opens the classroom screen for the floor
 * the user taps. The building comes from an ordinal passed in the intent; for each slot a zone row
 * is inflated, with one clickable floor row per period. The click sends the building ordinal, the
 * raw slot name and the period on to ClassroomActivity.
 */
package mu.lab.now.studyroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import mu.lab.now.R;
import mu.lab.now.network.ActivityLauncher;
import mu.lab.now.widget.BaseActivity;
import mu.lab.thulib.campus.TeachingBuilding;

/**
 * Activity for choosing a num of floor of a building
 */
public class StudyRoomFloorActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.zones_ll)
    LinearLayout zonesLl;

    private TeachingBuilding building;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_room_floor);
        // Binding must come first because populateZones() uses toolbar and zonesLl, and
        // loadBuilding() must come before populateZones() because it sets building.
        ButterKnife.bind(this);
        loadBuilding();
        populateZones();
    }

    void loadBuilding() {
        TeachingBuilding[] buildings = TeachingBuilding.values();
        // The extra holds a TeachingBuilding ordinal; -1 marks a missing value.
        int buildingIndex = getIntent().getIntExtra("STUDY_ROOM:FIRST_BUNDLE_KEY", -1);
        // Accepts only ordinals inside the enum's range, other than the humanities library's.
        if (buildingIndex < 0 || buildingIndex >= buildings.length ||
                buildingIndex == TeachingBuilding.HUMANITIES_AND_SOCIAL_SCIENCE_LIBRARY.ordinal()) {
            // HUMANITIES_AND_SOCIAL_SCIENCE_LIBRARY should not reach here
            finish();
        }
        building = buildings[buildingIndex];
    }

    void populateZones() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(building.getFullName());
        toolbar.setTitleTextColor(getResources().getColor(R.color.WHITE));

        for (final TeachingBuilding.Slot slot : building.getSlots()) {
            String zoneName = slot.getName();
            // A slot with an empty name is labelled with the all-zones string; otherwise the zone
            // unit is added after the name.
            if (TextUtils.isEmpty(zoneName)) {
                zoneName = getResources().getString(R.string.all_zones);
            } else {
                zoneName = zoneName + " " + getResources().getString(R.string.zone_unit);
            }
            LinearLayout zoneLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_zone_info, null);
            ((TextView) zoneLayout.findViewById(R.id.zone_tv)).setText(zoneName);

            // Each period of the slot is shown as one floor entry, for example period 3 gives "3 "
            // followed by the floor unit.
            for (final int period : slot.getPeriods()) {
                String floorName = period + " " + getResources().getString(R.string.floor_unit);
                View floorView = LayoutInflater.from(this).inflate(R.layout.item_classroom_floor_info, null);
                TextView floorNameTV = (TextView) floorView.findViewById(R.id.floor_tv);
                floorNameTV.setText(floorName);
                floorNameTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(StudyRoomFloorActivity.this, ClassroomActivity.class);
                        intent.putExtra("STUDY_ROOM:FIRST_BUNDLE_KEY", building.ordinal());
                        // The raw slot name is sent, so an unnamed slot sends its empty name, not
                        // the label shown on screen.
                        intent.putExtra("STUDY_ROOM:SECOND_BUNDLE_KEY", slot.getName());
                        intent.putExtra("STUDY_ROOM:THIRD_BUNDLE_KEY", period);
                        ActivityLauncher.startIntent(StudyRoomFloorActivity.this, intent, false);
                    }
                });
                zoneLayout.addView(floorView);
            }
            zonesLl.addView(zoneLayout);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            //返回键
            case android.R.id.home:
                // The toolbar's up arrow closes this screen.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
