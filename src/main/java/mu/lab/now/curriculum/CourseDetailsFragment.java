/*
 * Shows one Course as a light-themed dialog whose title is the course caption and whose body has
 * four label rows: teacher, type, venue and duration. A row is hidden when its text is empty.
 * Callers build the fragment through newInstance, which puts the course and its CourseActions into
 * plain fields. onCreateDialog then inflates the layout, binds the views, fills the rows and
 * builds the dialog. The negative button, shown only for a course with a non-empty id, passes the
 * course to actions.drop and closes.
 */
package mu.lab.now.curriculum;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import mu.lab.now.R;
import mu.lab.thulib.curriculum.entity.Course;

public class CourseDetailsFragment extends DialogFragment {
    /**
     * Only newInstance sets this, and it is not in any saved bundle, which is why onCreate tests
     * it for null.
     */
    Course course;
    CourseActions actions;

    @Bind(R.id.course_details_teacher)
    TextView teacherText;

    @Bind(R.id.course_details_content_teacher)
    LinearLayout teacherContent;

    @Bind(R.id.course_details_venue)
    TextView courseVenueText;

    @Bind(R.id.course_details_content_venue)
    LinearLayout venueContent;

    @Bind(R.id.course_details_type)
    TextView typeText;

    @Bind(R.id.course_details_content_type)
    LinearLayout typeContent;

    @Bind(R.id.course_details_duration)
    TextView durationText;

    @Bind(R.id.course_details_content_duration)
    LinearLayout durationContent;

    /**
     * One the system recreates, as after a rotation, has lost what newInstance gave it, so it
     * closes instead of showing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (course == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_course_details, null);
        // Binding has to happen before the showRow calls below, because they write to the bound
        // fields.
        ButterKnife.bind(this, view);
        builder.customView(view, false);

        builder.theme(Theme.LIGHT);
        builder.positiveText(android.R.string.ok);
        // TextUtils.isEmpty is true for both null and "", so a course without an id gets no drop
        // button and onNegative cannot fire for it.
        if (!TextUtils.isEmpty(course.getCourseId()))
            builder.negativeText(R.string.action_drop);
        builder.autoDismiss(true);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                dismiss();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                // Hands the shown course to the caller's actions, then closes.
                actions.drop(course);
                dismiss();
            }
        });
        builder.title(course.getCaption());
        Dialog dialog = builder.build();
        // Tapping outside closes the dialog the way OK does, without dropping the course.
        dialog.setCanceledOnTouchOutside(true);

        showRow(teacherContent, teacherText, course.getTeacher());
        showRow(typeContent, typeText, course.getType());
        showRow(venueContent, courseVenueText, course.getVenue());
        showRow(durationContent, durationText, course.getDuration());

        return dialog;
    }

    /**
     * The values are assigned directly instead of through setArguments, so they live only in this
     * instance.
     */
    public static CourseDetailsFragment newInstance(Course course, CourseActions actions) {
        CourseDetailsFragment fragment = new CourseDetailsFragment();
        fragment.course = course;
        fragment.actions = actions;
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unbind sets every bound view field to null, so the fragment no longer holds the
        // destroyed views.
        ButterKnife.unbind(this);
    }

    /**
     * GONE, unlike INVISIBLE, frees the row's space. For example, a venue of "" hides venueContent
     * and leaves courseVenueText untouched, while "Room 101" makes the row visible and shows that
     * text.
     */
    private void showRow(LinearLayout content, TextView text, String data) {
        if (!TextUtils.isEmpty(data)) {
            content.setVisibility(View.VISIBLE);
            text.setText(data);
        } else {
            content.setVisibility(View.GONE);
        }
    }
}
