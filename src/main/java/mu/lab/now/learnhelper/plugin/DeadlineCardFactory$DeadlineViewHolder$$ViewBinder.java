/*
 * Binds and clears DeadlineViewHolder's view fields for ButterKnife.bind, which finds this class
 * by its name. For each field, bind looks up the resource id in the source, fails with the quoted
 * field name if the view is missing, and casts the view to the field's type. unbind nulls the same
 * 13 fields, so the holder stops holding views.
 */
package mu.lab.now.learnhelper.plugin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import mu.lab.now.R;

public class DeadlineCardFactory$DeadlineViewHolder$$ViewBinder<T extends DeadlineCardFactory.DeadlineViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // A single variable is reused for each lookup before the view is cast and stored.
    View view;
    // container is a plain View, so no cast is needed. The other fields go through castView.
    view = finder.findRequiredView(source, R.id.card_container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.deadline_title, "field 'deadlineTitle'");
    // castView casts to the type the assignment expects, here TextView. If the layout's view has
    // another type, it fails with the id and field name in its message rather than a bare cast
    // error.
    target.deadlineTitle = finder.castView(view, R.id.deadline_title, "field 'deadlineTitle'");
    view = finder.findRequiredView(source, R.id.homework_detail, "field 'homeworkDetail'");
    target.homeworkDetail = finder.castView(view, R.id.homework_detail, "field 'homeworkDetail'");
    view = finder.findRequiredView(source, R.id.homework_deadline, "field 'homeworkDeadline'");
    target.homeworkDeadline = finder.castView(view, R.id.homework_deadline, "field 'homeworkDeadline'");
    view = finder.findRequiredView(source, R.id.homework_countdown_days, "field 'homeworkCountdownDays'");
    target.homeworkCountdownDays = finder.castView(view, R.id.homework_countdown_days, "field 'homeworkCountdownDays'");
    view = finder.findRequiredView(source, R.id.homework_countdown_hours, "field 'homeworkCountdownHours'");
    target.homeworkCountdownHours = finder.castView(view, R.id.homework_countdown_hours, "field 'homeworkCountdownHours'");
    view = finder.findRequiredView(source, R.id.homework_countdown_minutes, "field 'homeworkCountdownMinutes'");
    target.homeworkCountdownMinutes = finder.castView(view, R.id.homework_countdown_minutes, "field 'homeworkCountdownMinutes'");
    view = finder.findRequiredView(source, R.id.homework_countdown_seconds, "field 'homeworkCountdownSeconds'");
    target.homeworkCountdownSeconds = finder.castView(view, R.id.homework_countdown_seconds, "field 'homeworkCountdownSeconds'");
    view = finder.findRequiredView(source, R.id.start_time_tv, "field 'startTimeTv'");
    target.startTimeTv = finder.castView(view, R.id.start_time_tv, "field 'startTimeTv'");
    view = finder.findRequiredView(source, R.id.end_time_tv, "field 'endTimeTv'");
    target.endTimeTv = finder.castView(view, R.id.end_time_tv, "field 'endTimeTv'");
    // progress must be a MaterialProgressBar in the layout, and the two buttons below must be
    // Buttons.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.snooze_btn, "field 'snoozeBtn'");
    target.snoozeBtn = finder.castView(view, R.id.snooze_btn, "field 'snoozeBtn'");
    view = finder.findRequiredView(source, R.id.done_btn, "field 'doneBtn'");
    target.doneBtn = finder.castView(view, R.id.done_btn, "field 'doneBtn'");
  }

  /**
   * Any of these fields used after unbind is null, including inside timer callbacks still running
   * in the holder.
   */
  @Override
  public void unbind(T target) {
    target.container = null;
    target.deadlineTitle = null;
    target.homeworkDetail = null;
    target.homeworkDeadline = null;
    target.homeworkCountdownDays = null;
    target.homeworkCountdownHours = null;
    target.homeworkCountdownMinutes = null;
    target.homeworkCountdownSeconds = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.progress = null;
    target.snoozeBtn = null;
    target.doneBtn = null;
  }
}
