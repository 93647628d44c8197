package mu.lab.now.studyroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tubb.smrv.SwipeMenuLayout;

import java.util.List;

import mu.lab.now.R;
import mu.lab.now.network.ActivityLauncher;
import mu.lab.now.studyroom.entity.BuildingItem;

/**
 * adapter for displaying study room list
 */
public class StudyRoomListAdapter extends RecyclerView.Adapter {

    private static final String TAG = StudyRoomListAdapter.class.getCanonicalName();

    /**
     * Shared with the caller; reposition reorders this list in place.
     */
    private List<BuildingItem> rooms;
    /**
     * Used for inflation and resources, and cast to Activity when starting screens.
     */
    private Context context;

    public StudyRoomListAdapter(Context context, List<BuildingItem> rooms) {
        this.rooms = rooms;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_study_room, parent, false);
        return new StudyRoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudyRoomViewHolder studyRoomViewHolder = (StudyRoomViewHolder) holder;
        studyRoomViewHolder.bindRoom(rooms.get(position), position);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    class StudyRoomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.sticky_bar)
        View stickyBar;
        @Bind(R.id.study_room_image)
        ImageView studyRoomImage;
        @Bind(R.id.tb_name_tv)
        TextView tbNameTv;
        @Bind(R.id.favorite_btn)
        ImageView favoriteBtn;
        @Bind(R.id.sml)
        SwipeMenuLayout swipeView;

        public StudyRoomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The adapter position is stored as a tag on the button and the item view; onClick reads
         * it back.
         */
        public void bindRoom(BuildingItem room, int pos) {
            tbNameTv.setText(room.getBuildingName());
            //update sticky bar
            stickyBar.setBackgroundColor(
                    context.getResources().getColor(
                            room.isSelected() ? R.color.primary_orange :
                                    R.color.WHITE));

            studyRoomImage.setImageDrawable(context.getResources().getDrawable(room.getIconResId()));

            //update favorite btn
            favoriteBtn.setBackgroundColor(
                    context.getResources().getColor(
                            room.isSelected() ?
                                    R.color.primary_orange : R.color.TU_DARK_GRAY
                    )
            );

            favoriteBtn.setTag(pos);
            itemView.setTag(pos);
            swipeView.setClickable(true);
            //set click listener
            favoriteBtn.setOnClickListener(this);
            swipeView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //retrieve position of clicked item
            int pos = -1;
            Object tag = v.getTag();
            // A missing tag gives -1, which is rejected below along with positions past the
            // current list size.
            pos = tag == null ? -1 : (int) tag;
            if (pos < 0 || pos >= rooms.size()) {
                //invalid position
                return;
            }

            switch (v.getId()) {
                case R.id.sml:
                    BuildingItem buildingItem = rooms.get(pos);
                    Intent intent;
                    // Library buildings open LibraryStatusActivity without extras; other buildings
                    // open the floor picker with their ordinal.
                    switch (buildingItem.getCategory()) {
                        case LIBRARY:
                            intent = new Intent(context, LibraryStatusActivity.class);
                            break;
                        default:
                            intent = new Intent(context, StudyRoomFloorActivity.class);
                            // set up library argument
                            intent.putExtra("STUDY_ROOM:FIRST_BUNDLE_KEY", buildingItem.getBuildingOrdinal());
                            break;
                    }
                    ActivityLauncher.startIntent((Activity) context, intent, false);
                    break;
                case R.id.favorite_btn:
                    //close the slider
                    SwipeMenuLayout slider = (SwipeMenuLayout) itemView;
                    slider.smoothCloseLeftMenu();

                    //adjust order of buildings
                    reposition(rooms, pos);
                    //refresh view
                    notifyItemRangeChanged(0, rooms.size());
            }
        }

        /**
         * Toggles the favored state of the building item in {@code rooms} at {@code pos}
         * and moves it into the favored or unfavored part of the list,
         * keeping each part ordered by building ordinal.
         *
         * @return new position of the selected building item
         */
        private int reposition(List<BuildingItem> rooms, int pos) {

            //toggle the state of the selected item
            BuildingItem bldgItem = rooms.get(pos);
            // Toggled before removal, so the search below targets the part the item now belongs
            // to.
            bldgItem.setSelected(!bldgItem.isSelected());
            rooms.remove(bldgItem);

            // Counts the leading favored items; this relies on favored items always forming a
            // prefix of the list.
            int firstNonFavored = 0;
            for (; firstNonFavored < rooms.size() && rooms.get(firstNonFavored).isSelected();
                 firstNonFavored++) ;


            int start = 0;
            int end = 0; //end boundary
            // Example with favored ordinals [5,9] and unfavored [1,7]: favoring 3 searches [0,1]
            // and inserts at 0, giving [3,5,9,1,7].
            if (bldgItem.isSelected()) {
                //search interval: [0, firstNonFavored)
                end = firstNonFavored - 1;
            } else {
                //search interval: [firstNonFavored, size)
                start = firstNonFavored;
                end = rooms.size() - 1;
            }

            //adjust its index in view
            int idx = findInsertIndex(rooms, start, end, bldgItem.getBuildingOrdinal());

            // Inserted into the list with the item already removed, so idx is its final position.
            rooms.add(idx, bldgItem);
            return idx;
        }

        /**
         * To maintain the order of buildings as ordinal
         * e.g. the order of buildings is: [1,2,3,4], inserting '2'
         * would yield [1,2,2,3,4].
         *
         * @param item ordinal of the element to be inserted
         * @return insert position
         */
        private int findInsertIndex(List<BuildingItem> items, int start, int end, int item) {

            // An empty range (for example, no favored items yet) inserts at start.
            if (start > end) {
                return start;
            }
            // Linear scan for the first ordinal greater than item, so equal ordinals stay before
            // it; past end it returns end + 1.
            while (start <= end && items.get(start).getBuildingOrdinal() <= item) {
                start++;
            }
            return start;
        }
    }
}
