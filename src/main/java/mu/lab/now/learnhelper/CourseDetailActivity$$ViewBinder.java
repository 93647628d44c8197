/*
 * Connects the four view fields of CourseDetailActivity to views in its layout and later clears
 * them. bind looks each one up by id as a required view through the ButterKnife Finder and casts
 * it to the field's declared type. The quoted field name goes to the finder for its error message.
 * unbind sets the same four fields back to null.
 */
package mu.lab.now.learnhelper;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.rey.material.widget.ProgressView;

import mu.lab.now.R;

@SuppressWarnings("NullableProblems")
public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.course_detail_toolbar, "field 'mToolbar'"), R.id.course_detail_toolbar, "field 'mToolbar'");
    target.refreshProgress = finder.castView((View) finder.findRequiredView(source, R.id.refresh_progress, "field 'refreshProgress'"), R.id.refresh_progress, "field 'refreshProgress'");
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.course_detail_pager, "field 'mViewPager'"), R.id.course_detail_pager, "field 'mViewPager'");
    target.tabs = finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'");
  }

  /**
   * Must null every field that bind assigned, or the activity keeps holding that view.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.refreshProgress = null;
    target.mViewPager = null;
    target.tabs = null;
  }
}
