/*
 * Wires the four views of the GPA calculator screen into the activity's fields. For each id, bind
 * looks up the view in source, casts it to the field's type and stores it; unbind sets the same
 * fields back to null. The text passed with each lookup names the field in the error raised when a
 * view is missing or has the wrong type.
 */
package mu.lab.now.gpacalculator;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.rey.material.widget.ProgressView;

import mu.lab.now.R;

public class GpaCalculatorActivity$$ViewBinder<T extends GpaCalculatorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is fetched with findRequiredView, so bind fails instead of leaving a field null
   * when the layout lacks one of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gpa_calculator_paper, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.gpa_calculator_paper, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.gpa_tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.gpa_tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.refresh_progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.refresh_progress, "field 'progress'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mToolbar = null;
    target.tabs = null;
    target.progress = null;
  }
}
