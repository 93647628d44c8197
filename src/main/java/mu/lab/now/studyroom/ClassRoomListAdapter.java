/*
 * Shows one row per classroom, each with the room name and the state of its first available
 * status, and opens a detail screen when the row is clicked and such a status exists.
 * onCreateViewHolder inflates the row and the holder binds its views in its constructor.
 * onBindViewHolder then hands the room at that position to bindRoom. The click handler casts the
 * adapter's context to Activity, so the context passed in must be an Activity.
 */
package mu.lab.now.studyroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import mu.lab.now.R;
import mu.lab.now.network.ActivityLauncher;
import mu.lab.now.studyroom.entity.ClassRoomWrapper;
import mu.lab.now.studyroom.entity.RoomStatusWrapper;

public class ClassRoomListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference. Its size is the item count and its indices are the adapter positions.
     */
    private List<ClassRoomWrapper> rooms;
    private Context context;

    public ClassRoomListAdapter(Context context, List<ClassRoomWrapper> rooms) {
        this.rooms = rooms;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RoomStatusViewHolder)holder).bindRoom(rooms.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout parameters declared on the row's root are not
        // taken from the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_classroom_current_status,null);
        return new RoomStatusViewHolder(view);
    }

    class RoomStatusViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.current_status_container)
        LinearLayout currentStatusContainer;
        @Bind(R.id.room_name_tv)
        TextView roomNameTv;
        @Bind(R.id.status_icon)
        ImageView statusIcon;
        @Bind(R.id.status_tv)
        TextView statusTv;

        public RoomStatusViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindRoom(final ClassRoomWrapper room, int position) {
            RoomStatusWrapper firstStatus = room.getFirstAvailableStatus();

            roomNameTv.setText(room.getName());

            // A null first status is shown as a free room: the available icon and text on a white
            // background, with no click action.
            if (firstStatus == null) {
                statusIcon.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_room_status_available));
                statusTv.setText(R.string.status_available);
                currentStatusContainer.setBackgroundColor(context.getResources()
                        .getColor(R.color.WHITE));
                // a recycled holder may still carry the listener of another room
                currentStatusContainer.setOnClickListener(null);
            }
            else {
                statusIcon.setImageDrawable(context.getResources()
                        .getDrawable(firstStatus.getIconResId()));
                statusTv.setText(firstStatus.getStatusText(context));
                currentStatusContainer.setBackgroundColor(context.getResources()
                        .getColor(firstStatus.getColor()));
                // A new listener is set on every bind, capturing this bind's room, because holders
                // are reused for other positions.
                currentStatusContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ClassroomStatusActivity.class);
                        // The whole room is passed to ClassroomStatusActivity under this key, so
                        // its type has to be one Intent.putExtra accepts.
                        intent.putExtra("STUDY_ROOM:FIRST_BUNDLE_KEY",
                                room);
                        // Casts the adapter's context, not the clicked view's context, to
                        // Activity.
                        ActivityLauncher.startIntent((Activity)ClassRoomListAdapter.this.context, intent, false);
                    }
                });
            }
        }
    }
}
