package mu.lab.now.curriculum;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Button handler for the course details dialog.
 */
class CourseDetailsFragment$1 extends MaterialDialog.ButtonCallback {
    final CourseDetailsFragment fragment;

    CourseDetailsFragment$1(CourseDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        fragment.dismiss();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        // Drop runs before dismiss, and actions must be non-null here.
        fragment.actions.drop(fragment.course);
        fragment.dismiss();
    }
}
