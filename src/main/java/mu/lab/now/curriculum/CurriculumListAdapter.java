/*
 * Turns a list of classes, which may contain null entries for free slots, into RecyclerView rows.
 * Each row shows its slot number, its time from session_durations, and the course name and venue
 * when the slot is filled. onCreateViewHolder inflates item_curriculum and binds it via
 * ButterKnife, and onBindViewHolder pairs each position with the matching duration and class.
 * Tapping a filled row opens a ClazzDetailsFragment, whose details button starts
 * CourseDetailActivity with the course id and name.
 */
package mu.lab.now.curriculum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import mu.lab.now.R;
import mu.lab.now.learnhelper.CourseDetailActivity;
import mu.lab.now.network.ActivityLauncher;
import mu.lab.thulib.curriculum.entity.Clazz;

public class CurriculumListAdapter extends RecyclerView.Adapter {
    /**
     * The list is held by reference, not copied. It must be no longer than durations, since
     * position indexes both.
     */
    private List<Clazz> clazzes;
    private Context context;
    /**
     * Indexed by position, so durations[0] is the time shown on the first row.
     */
    private String[] durations;

    public CurriculumListAdapter(Context context, List<Clazz> clazzes) {
        this.context = context;
        this.clazzes = clazzes;
        this.durations = context.getResources().getStringArray(R.array.session_durations);
    }

    /**
     * The view type is always 0 because getItemViewType is not overridden. Every row uses
     * item_curriculum.
     */
    public ClazzViewHolder createClazzViewHolder(ViewGroup hostView, int viewType) {
        // The row is inflated against hostView to get its layout params but is not attached,
        // because RecyclerView attaches rows itself.
        View view =
                LayoutInflater.from(
                        hostView.getContext()).inflate(
                        R.layout.item_curriculum, hostView, false);
        return new ClazzViewHolder(view);
    }

    /**
     * A null entry fills only the session number and duration.
     */
    public void bindClazzViewHolder(ClazzViewHolder holder, int position) {
        // Session numbers start at 1, so position 2 shows session 3 with durations[2].
        holder.bindClazz(position + 1, this.durations[position], this.clazzes.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup hostView, int viewType) {
        return createClazzViewHolder(hostView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        this.bindClazzViewHolder((ClazzViewHolder) vh, position);
    }

    @Override
    public int getItemCount() {
        return clazzes.size();
    }

    public class ClazzViewHolder extends RecyclerView.ViewHolder {
        @Bind (R.id.course_name) TextView courseView;
        @Bind (R.id.class_session) TextView sessionView;
        @Bind (R.id.course_venue) TextView courseVenueView;
        @Bind (R.id.class_duration) TextView durationView;
        @Bind (R.id.course_layout) LinearLayout courseLayout;
        private String summary;

        public ClazzViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.course_layout)
        public void onClick (View view) {
            // The tag is set in bindClazz. A class with an empty course name is ignored just like
            // a free slot.
            final Clazz clazz = (Clazz) view.getTag();
            if (clazz == null || TextUtils.isEmpty(clazz.getCourseName()))
                return;
            ClazzDetailsFragment clazzDetailsFragment = ClazzDetailsFragment.newInstance(clazz, new ClazzDetailsFragment.CourseDetailsListener() {
                @Override
                public void onShowDetails(Clazz clazz) {
                    final Intent intent = new Intent(context, CourseDetailActivity.class);
                    intent.putExtra("CourseDetailActivity.Course_ID", clazz.getCourseId());
                    intent.putExtra("CourseDetailActivity.Course_Name", clazz.getCourseName());
                    ActivityLauncher.startIntent((Activity) context, intent, false);
                }
            });
            // context is cast to Activity above and to CurriculumActivity here, so the adapter
            // must be built with that activity as its context.
            clazzDetailsFragment.show(((CurriculumActivity) context).getSupportFragmentManager(), null);
        }

        /**
         * Each present part is followed by ";" and a line break, except the duration, which ends
         * with ";" alone. For example, teacher "T", venue "", type "" and weeks "1-16" give the
         * teacher line, ";\n", then the duration line and ";".
         */
        private String buildSummary(String teacher, String venue, String type, String timeDescr) {
            StringBuilder builder = new StringBuilder();

            if (! teacher.isEmpty())
                builder.append(context.getString(R.string.course_teacher, teacher)).append(";\n");

            if (! venue.isEmpty())
                builder.append(context.getString(R.string.course_venue, venue)).append(";\n");

            if (! type.isEmpty())
                builder.append(context.getString(R.string.course_type, type)).append(";\n");

            if (! timeDescr.isEmpty())
                builder.append(context.getString(R.string.course_duration, timeDescr)).append(";");

            return builder.toString();
        }

        protected void bindClazz(int place, String duration, Clazz clazz) {
            sessionView.setText(String.format(context.getString(R.string.class_order), place));
            durationView.setText(duration);

            if (clazz != null) {
                courseView.setText(clazz.getCourseName());
                courseVenueView.setText(clazz.getVenue());
                courseLayout.setTag(clazz);
                // The teacher, venue, type and weeks description must all be non-null here,
                // because buildSummary calls isEmpty on each of them.
                summary = buildSummary(clazz.getTeacher(), clazz.getVenue(), clazz.getType(), clazz.getWeeks().getDescription());
            } else {
                // A free slot clears what a reused row showed, so it opens nothing.
                courseView.setText(null);
                courseVenueView.setText(null);
                courseLayout.setTag(null);
            }

            // Taps are handled by courseLayout's listener, not by the row itself.
            itemView.setClickable(false);
            Resources resources = context.getResources();
            // Colours alternate by session: places 1 and 3 get TU_BLUE, and place 2 gets
            // primary_dark_blue.
            if (place % 2 != 0) {
                sessionView.setBackgroundColor(resources.getColor(R.color.TU_BLUE));
                durationView.setBackgroundColor(resources.getColor(R.color.TU_BLUE));
            } else {
                sessionView.setBackgroundColor(resources.getColor(R.color.primary_dark_blue));
                durationView.setBackgroundColor(resources.getColor(R.color.primary_dark_blue));
            }
        }
    }
}
