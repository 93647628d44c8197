/*
 * Shows a list of Clazz entries as rows giving course name, teacher, venue and type; tapping a row
 * opens CourseDetailActivity for that course. The adapter keeps a reference to the list it was
 * given, so a caller that changes that list and then calls notifyDataSetChanged sees the new rows.
 * Each view holder binds its views once and is rebound with a new Clazz whenever the list reuses
 * it.
 */
package mu.lab.now.curriculum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import mu.lab.now.R;
import mu.lab.now.learnhelper.CourseDetailActivity;
import mu.lab.now.network.ActivityLauncher;
import mu.lab.thulib.curriculum.entity.Clazz;

public class UnscheduledCoursesAdapter extends RecyclerView.Adapter<UnscheduledCoursesAdapter.UnscheduledCoursesViewHolder> {
    /**
     * Must be an Activity, because the click handler casts it to one before launching.
     */
    private Context context;
    private List<Clazz> courses;

    public UnscheduledCoursesAdapter(Context context, List<Clazz> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public UnscheduledCoursesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnscheduledCoursesViewHolder(
                LayoutInflater.from(context).inflate(
                        R.layout.item_unscheduled_course,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(UnscheduledCoursesViewHolder holder, int position) {
        // position runs from 0 to courses.size() - 1, as given by getItemCount.
        holder.bind(courses.get(position));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    class UnscheduledCoursesViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.course_name)
        TextView courseName;
        @Bind(R.id.teacher_text)
        TextView teacherText;
        @Bind(R.id.course_venue_text)
        TextView courseVenueText;
        @Bind(R.id.course_type_text)
        TextView courseTypeText;
        @Bind(R.id.course_linear_layout)
        LinearLayout courseContainer;


        public UnscheduledCoursesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called again each time a holder is reused, so every text sets its visibility both ways
         * and the click listener is replaced.
         */
        public void bind(final Clazz clazz) {
            courseName.setText(clazz.getCourseName());
            setTextOrHide(teacherText, clazz.getTeacher());
            setTextOrHide(courseVenueText, clazz.getVenue());
            setTextOrHide(courseTypeText, clazz.getType());
            courseContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    // These extra keys are what CourseDetailActivity receives for the course id
                    // and name.
                    intent.putExtra("CourseDetailActivity.Course_ID", clazz.getCourseId());
                    intent.putExtra("CourseDetailActivity.Course_Name", clazz.getCourseName());
                    // The cast throws ClassCastException if the adapter was built with a
                    // non-Activity context.
                    ActivityLauncher.startIntent((Activity) context, intent, false);
                }
            });
        }

        private void setTextOrHide(TextView textView, String string) {
            // TextUtils.isEmpty is true for both null and "", so a teacher of null hides the
            // field, while a non-empty name shows it.
            if (!TextUtils.isEmpty(string)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(string);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }
}
