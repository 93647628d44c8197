/*
 * Fills CurriculumActivity's toolbar, tab strip, day pager and refresh progress fields from its
 * content view, and unbind clears them. A missing id makes bind fail with the named field.
 */
package mu.lab.now.curriculum;

import android.view.View;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class CurriculumActivity$$ViewBinder<T extends mu.lab.now.curriculum.CurriculumActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached from ButterKnife.bind(this) in onCreate after setContentView, so source is the
   * activity and its layout must already be set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'curriculumTabs'");
    target.curriculumTabs = finder.castView(view, R.id.tabs, "field 'curriculumTabs'");
    view = finder.findRequiredView(source, R.id.curriculum_paper, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.curriculum_paper, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.refresh_progress, "field 'refreshProgress'");
    target.refreshProgress = finder.castView(view, R.id.refresh_progress, "field 'refreshProgress'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.curriculumTabs = null;
    target.mViewPager = null;
    target.refreshProgress = null;
  }
}
