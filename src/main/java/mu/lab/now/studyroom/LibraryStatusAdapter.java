/*
 * Shows one row per library zone, each listing its floors with the part name and the used and
 * remaining seat counts. The adapter keeps the zone list it is given and binds the group at each
 * position. Each bind empties the floors container and inflates one line per FloorSeatStatus, so
 * reused rows carry nothing over.
 */
package mu.lab.now.studyroom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import mu.lab.now.R;
import mu.lab.now.studyroom.entity.ClassRoomGroup;
import mu.lab.now.studyroom.entity.FloorSeatStatus;

public class LibraryStatusAdapter extends RecyclerView.Adapter {

    private List<ClassRoomGroup> zones;
    private Context context;

    /**
     * Takes the list first and the context second, the reverse of ClassRoomListAdapter's
     * constructor.
     */
    public LibraryStatusAdapter(List<ClassRoomGroup> zones, Context context) {
        this.zones = zones;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return zones.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LibraryStatusViewHolder)holder).bindZone(zones.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zone_info, null);
        return new LibraryStatusViewHolder(view);
    }

    class LibraryStatusViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.zone_tv)
        TextView zoneTv;
        @Bind(R.id.floors_ll)
        LinearLayout floorsLl;

        public LibraryStatusViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindZone(ClassRoomGroup zone, int position) {
            floorsLl.removeAllViews();
            zoneTv.setText(zone.getName());
            // getRooms is iterated without a null check, so it must return a collection.
            for (FloorSeatStatus floor : zone.getRooms()) {
                ViewGroup v = (ViewGroup)LayoutInflater.from(context)
                        .inflate(R.layout.item_library_floor_info, null);
                TextView partTv = (TextView)v.findViewById(R.id.part_tv);
                TextView usedTv = (TextView)v.findViewById(R.id.used_tv);
                TextView leftTv = (TextView)v.findViewById(R.id.left_tv);

                partTv.setText(floor.getPartName());
                // Counts go through String.valueOf because setText with an int would treat it as a
                // string resource id.
                usedTv.setText(String.valueOf(floor.getUsedCount()));
                leftTv.setText(String.valueOf(floor.getLeftCount()));

                floorsLl.addView(v);
            }
        }
    }
}
