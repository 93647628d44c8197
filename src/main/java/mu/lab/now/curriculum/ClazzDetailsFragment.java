/*
 * Shows a MaterialDialog titled with one class's course name and listing its teacher, type, venue
 * and weeks, hiding each row whose value is empty. newInstance stores the class and a listener.
 * onCreateDialog inflates the layout, binds its views through ButterKnife, sets up the buttons and
 * fills the rows through showSection, and onDestroyView unbinds them. The second button appears
 * only for a class with a course id, and it hands the class to the listener before closing.
 */
package mu.lab.now.curriculum;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import mu.lab.now.R;
import mu.lab.thulib.curriculum.entity.Clazz;

/**
 * Dialog with one class's teacher, type, venue and weeks. clazz and listener are set only by
 * newInstance and are not kept in the arguments, so an instance made any other way has both null
 * and closes at once.
 */
public class ClazzDetailsFragment extends DialogFragment {
    /**
     * Each TextView holds a value, and each LinearLayout is the whole row that showSection shows
     * or hides. They are set by ButterKnife.bind in onCreateDialog and set to null in
     * onDestroyView.
     */
    @Bind(R.id.teacher_text) TextView teacherText;
    @Bind(R.id.teacher_content) LinearLayout teacherContent;
    @Bind(R.id.course_venue_text) TextView courseVenueText;
    @Bind(R.id.venue_content) LinearLayout venueContent;
    @Bind(R.id.type_text) TextView typeText;
    @Bind(R.id.type_content) LinearLayout typeContent;
    @Bind(R.id.weeks_text) TextView weeksText;
    @Bind(R.id.weeks_content) LinearLayout weeksContent;
    private Clazz clazz;
    private CourseDetailsListener listener;

    /**
     * One the system recreates, as after a rotation, has lost what newInstance gave it, so it
     * closes instead of showing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (clazz == null) {
            // With showsDialog off the fragment builds no dialog, so onCreateDialog, which reads
            // clazz directly, does not run on a null clazz.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The view is inflated without a parent because the dialog hosts it rather than a
        // container, and the InflateParams lint warning is suppressed for this reason.
        View customView = inflater.inflate(R.layout.fragment_course_details, null);
        ButterKnife.bind(this, customView);
        builder.customView(customView, false);
        builder.theme(Theme.LIGHT);
        builder.positiveText(android.R.string.ok);
        // Only a class with a non-empty course id gets the details button, so the listener call in
        // onNegative only ever receives a class that has an id to open.
        if (!TextUtils.isEmpty(clazz.getCourseId())) {
            builder.negativeText(R.string.show_course_details);
        }

        builder.autoDismiss(true);

        builder.onPositive(new MaterialDialog.SingleButtonCallback () {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback () {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                listener.onShowDetails(clazz);
                dialog.dismiss();
            }
        });

        builder.title(clazz.getCourseName());

        Dialog dialog = builder.build();
        dialog.setCanceledOnTouchOutside(true);

        showSection(teacherContent, teacherText, clazz.getTeacher());
        showSection(typeContent, typeText, clazz.getType());
        showSection(venueContent, courseVenueText, clazz.getVenue());
        // getWeeks must not return null here, because its description is read without a check.
        showSection(weeksContent, weeksText, clazz.getWeeks().getDescription());

        return dialog;
    }

    public static ClazzDetailsFragment newInstance(Clazz clazz, CourseDetailsListener listener) {
        ClazzDetailsFragment detailsFragment = new ClazzDetailsFragment();
        detailsFragment.clazz = clazz;
        detailsFragment.listener = listener;
        return detailsFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. A teacher of "" sets teacherContent to GONE, so
     * it takes no space, while a venue of "A101" shows the venue row with that text.
     */
    private void showSection(LinearLayout content, TextView label, String value) {
        if (! TextUtils.isEmpty(value)) {
            content.setVisibility(View.VISIBLE);
            label.setText(value);
        } else
            content.setVisibility(View.GONE);
    }

    public static interface CourseDetailsListener {
        void onShowDetails(Clazz clazz);
    }
}
