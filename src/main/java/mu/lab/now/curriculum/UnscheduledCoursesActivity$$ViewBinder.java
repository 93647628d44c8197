package mu.lab.now.curriculum;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rey.material.widget.ProgressView;

import mu.lab.now.R;

/**
 * Binds the four activity views. findRequiredView throws if any id is missing, so the layout must
 * contain all four. unbind nulls them.
 */
public class UnscheduledCoursesActivity$$ViewBinder<T extends UnscheduledCoursesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.unscheduled_courses_list, "field 'unscheduledCoursesList'");
    target.unscheduledCoursesList = finder.castView(view, R.id.unscheduled_courses_list, "field 'unscheduledCoursesList'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
    target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
    view = finder.findRequiredView(source, R.id.refresh_progress, "field 'refreshProgress'");
    target.refreshProgress = finder.castView(view, R.id.refresh_progress, "field 'refreshProgress'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.unscheduledCoursesList = null;
    target.emptyText = null;
    target.refreshProgress = null;
  }
}
