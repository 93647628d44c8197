/*
 * Attaches WeekPickerFragment's weekPicker SeekBar by id within source, throwing if it is absent,
 * and clears the field on unbind.
 */
package mu.lab.now.curriculum;

import android.view.View;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class WeekPickerFragment$$ViewBinder<T extends WeekPickerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.week_picker, "field 'weekPicker'");
    target.weekPicker = finder.castView(view, R.id.week_picker, "field 'weekPicker'");
  }

  @Override public void unbind(T target) {
    // WeekPickerFragment calls unbind from onDestroyView, after which weekPicker is null.
    target.weekPicker = null;
  }
}
