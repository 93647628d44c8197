/*
 * Feeds a RecyclerView one row per CourseSummary. Each row shows the course base name and two
 * counts, and tapping a row opens CourseDetailActivity for that course's id. RecyclerView's create
 * and bind callbacks hand off to the public createCourseViewHolder and bindCourse. setCourses
 * swaps the whole list.
 */
package mu.lab.now.learnhelper;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import mu.lab.now.R;
import mu.lab.thulib.model.CourseSummary;

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ViewHolder> {

    /**
     * May become null through setCourses(null); getItemCount then reports zero rows.
     */
    private List<CourseSummary> courses;

    public CourseListAdapter() {
        courses = new ArrayList<>();
    }

    /**
     * Stores the given reference as is and sends no change notification to RecyclerView.
     */
    public void setCourses(List<CourseSummary> courses) {
        this.courses = courses;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createCourseViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        bindCourse(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        if (courses == null)
            return 0;
        return courses.size();
    }

    @SuppressWarnings("WeakerAccess")
    public ViewHolder createCourseViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View course = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_in_learn_helper, parent, false);
        return new ViewHolder(course);
    }

    @SuppressWarnings("WeakerAccess")
    public void bindCourse(ViewHolder holder, int position) {
        CourseSummary course = courses.get(position);
        holder.courseName.setText(course.getBaseName());
        Context context = holder.itemView.getContext();
        // A value of -1 shows the N/A text; any other value is formatted into the string. For
        // example, startWeek 3 fills learn_helper_unread with 3.
        if (course.startWeek == -1)
            holder.courseUnread.setText(R.string.learn_helper_unread_NA);
        else
            holder.courseUnread.setText(context.getString(R.string.learn_helper_unread, course.startWeek));
        if (course.endWeek == -1)
            holder.courseUnfinished.setText(R.string.learn_helper_unfinished_NA);
        else
            holder.courseUnfinished.setText(context.getString(R.string.learn_helper_unfinished, course.endWeek));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.course_name) public TextView courseName;
        @Bind(R.id.unread_notice_number) public TextView courseUnread;
        @Bind(R.id.unfinished_homework_number) public TextView courseUnfinished;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Non-static holder, so the listener can read the adapter's current courses list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // getAdapterPosition gives the row's index at click time, so the id matches
                    // the course shown even after the list shifts.
                    intent.putExtra("CourseDetailActivity.Course_ID", courses.get(getAdapterPosition()).courseId);
                    Context context = itemView.getContext();
                    intent.setClass(context, CourseDetailActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }
}
