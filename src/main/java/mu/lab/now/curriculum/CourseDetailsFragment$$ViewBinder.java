/*
 * Looks up eight views of a CourseDetailsFragment in a source by fixed numbers, casts each one and
 * stores it in the matching field. unbind clears the same eight fields. bind must run before the
 * fragment reads any of these fields, and they are null again after unbind.
 */
package mu.lab.now.curriculum;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * The fields come in pairs, a text view and its row container, because the fragment's showRow
 * needs both halves of each pair.
 */
public class CourseDetailsFragment$$ViewBinder<T extends mu.lab.now.curriculum.CourseDetailsFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // In ButterKnife, findRequiredView throws if the view is absent, so a layout missing any of
    // these views fails at the first one rather than leaving a null field. The quoted string only
    // labels the field in that error.
    view = finder.findRequiredView(source, 2131624219, "field 'teacherText'");
    // castView returns the view as the field's declared type, and the same number and label go
    // into its error message.
    target.teacherText = finder.castView(view, 2131624219, "field 'teacherText'");
    view = finder.findRequiredView(source, 2131624152, "field 'teacherContent'");
    target.teacherContent = finder.castView(view, 2131624152, "field 'teacherContent'");
    view = finder.findRequiredView(source, 2131624221, "field 'courseVenueText'");
    target.courseVenueText = finder.castView(view, 2131624221, "field 'courseVenueText'");
    view = finder.findRequiredView(source, 2131624220, "field 'venueContent'");
    target.venueContent = finder.castView(view, 2131624220, "field 'venueContent'");
    view = finder.findRequiredView(source, 2131624223, "field 'typeText'");
    target.typeText = finder.castView(view, 2131624223, "field 'typeText'");
    view = finder.findRequiredView(source, 2131624222, "field 'typeContent'");
    target.typeContent = finder.castView(view, 2131624222, "field 'typeContent'");
    view = finder.findRequiredView(source, 2131624225, "field 'durationText'");
    target.durationText = finder.castView(view, 2131624225, "field 'durationText'");
    view = finder.findRequiredView(source, 2131624224, "field 'durationContent'");
    target.durationContent = finder.castView(view, 2131624224, "field 'durationContent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all eight fields drops the fragment's references to the view tree. Any later read
    // of these fields sees null.
    target.teacherText = null;
    target.teacherContent = null;
    target.courseVenueText = null;
    target.venueContent = null;
    target.typeText = null;
    target.typeContent = null;
    target.durationText = null;
    target.durationContent = null;
  }
}
