/*
 * Fills the four view fields of a LearnHelperActivity from its inflated layout. bind looks up each
 * view by resource id through ButterKnife's Finder and casts it to the field's declared type
 * (toolbar, RecyclerView, TextView, ProgressView). unbind sets the same four fields back to null
 * so the activity no longer holds references to those views.
 */
package mu.lab.now.learnhelper;

import android.view.View;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class LearnHelperActivity$$ViewBinder<T extends mu.lab.now.learnhelper.LearnHelperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each lookup names the field in the error ButterKnife
    // raises when a required id is absent from the source.
    view = finder.findRequiredView(source, R.id.learn_helper_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.learn_helper_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.learn_helper_course_list, "field 'courseList'");
    target.courseList = finder.castView(view, R.id.learn_helper_course_list, "field 'courseList'");
    view = finder.findRequiredView(source, R.id.learn_helper_text_view, "field 'indicatorTextView'");
    target.indicatorTextView = finder.castView(view, R.id.learn_helper_text_view, "field 'indicatorTextView'");
    view = finder.findRequiredView(source, R.id.refresh_progress, "field 'refreshProgress'");
    target.refreshProgress = finder.castView(view, R.id.refresh_progress, "field 'refreshProgress'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.courseList = null;
    target.indicatorTextView = null;
    target.refreshProgress = null;
  }
}
