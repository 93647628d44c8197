/*
 * Resolves the date label and the status-list container of one day row by resource id, casts each
 * to its field's type and stores it in the holder. A missing id is reported with the quoted field
 * name. unbind nulls both fields so the holder no longer references the row's views.
 */
package mu.lab.now.studyroom;

import android.view.View;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class ClassroomStatusAdapter$ClassroomStatusViewHolder$$ViewBinder<T extends mu.lab.now.studyroom.ClassroomStatusAdapter.ClassroomStatusViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friendly_date_tv, "field 'friendlyDateTv'");
    target.friendlyDateTv = finder.castView(view, R.id.friendly_date_tv, "field 'friendlyDateTv'");
    view = finder.findRequiredView(source, R.id.status_list_ll, "field 'statusListLl'");
    target.statusListLl = finder.castView(view, R.id.status_list_ll, "field 'statusListLl'");
  }

  @Override public void unbind(T target) {
    target.friendlyDateTv = null;
    target.statusListLl = null;
  }
}
