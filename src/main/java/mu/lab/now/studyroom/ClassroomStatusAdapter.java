/*
 * Lists a classroom's status grid, one group per row. Each row is headed by a date label and holds
 * one line per status showing its icon, text and time range. The item count and binding both read
 * classRoom.getStatusGrid(), so a grid index is both the adapter position and the value passed to
 * getDateLabel. Every bind empties the row's container and inflates a fresh line per status, so a
 * reused holder shows nothing from its previous group.
 */
package mu.lab.now.studyroom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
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
import mu.lab.now.studyroom.entity.ClassRoomWrapper;
import mu.lab.now.studyroom.entity.RoomStatusWrapper;

public class ClassroomStatusAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible and read by the inner holder for date labels and status groups.
     */
    ClassRoomWrapper classRoom;
    Context context;

    public ClassroomStatusAdapter(Context context, ClassRoomWrapper classRoom) {
        this.classRoom = classRoom;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Read again on each call. Its size bounds the positions given to onBindViewHolder.
        return classRoom.getStatusGrid().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ClassroomStatusViewHolder)holder).bindStatusGroup(classRoom.getStatusGrid().get(position),
                position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classroom_status_group, null);
        return new ClassroomStatusViewHolder(view);
    }

    class ClassroomStatusViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.friendly_date_tv)
        TextView friendlyDateTv;
        @Bind(R.id.status_list_ll)
        LinearLayout statusListLl;

        public ClassroomStatusViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindStatusGroup(List<RoomStatusWrapper> statusList, int position) {
            // Clears lines added by an earlier bind of this reused holder before new ones are
            // added.
            statusListLl.removeAllViews();
            friendlyDateTv.setText(classRoom.getDateLabel(context, position));
            // A null group shows only the date label with an empty list.
            if (statusList != null) {
                for (RoomStatusWrapper status : statusList) {
                    // Inflated with a null parent and then added to the container, so each status
                    // gets its own view.
                    LinearLayout view = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.item_classroom_status, null);
                    View highlightBar = view.findViewById(R.id.highlight_bar);
                    ImageView statusIcon = (ImageView) view.findViewById(R.id.status_icon);
                    TextView statusTv = (TextView) view.findViewById(R.id.status_tv);
                    TextView timeSessionTv = (TextView) view.findViewById(R.id.time_session_tv);

                    // isCurrentSlot is told whether this is the first row. A true result draws an
                    // orange bar, and any other result draws a transparent one.
                    highlightBar.setBackgroundColor(context.getResources()
                            .getColor(status.isCurrentSlot(position == 0) ? R.color.primary_orange : android.R.color.transparent));
                    statusIcon.setImageDrawable(context.getResources()
                            .getDrawable(status.getIconResId()));
                    statusTv.setText(status.getStatusText(context));
                    Pair<String, String> slot = status.getTimeSlot();
                    // Joins the pair's start and end with a hyphen. For example, "08:00" and
                    // "09:35" give "08:00-09:35".
                    timeSessionTv.setText(slot.first + "-" + slot.second);
                    statusListLl.addView(view);
                }
            }
        }
    }
}
