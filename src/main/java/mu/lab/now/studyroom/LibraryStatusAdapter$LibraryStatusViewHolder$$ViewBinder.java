/*
 * Looks up a library zone row's name label and floors container by id, stores each in the holder's
 * fields cast to the field's type, and reports a missing id with the quoted field name. unbind
 * clears both.
 */
package mu.lab.now.studyroom;

import android.view.View;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class LibraryStatusAdapter$LibraryStatusViewHolder$$ViewBinder<T extends mu.lab.now.studyroom.LibraryStatusAdapter.LibraryStatusViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zone_tv, "field 'zoneTv'");
    target.zoneTv = finder.castView(view, R.id.zone_tv, "field 'zoneTv'");
    view = finder.findRequiredView(source, R.id.floors_ll, "field 'floorsLl'");
    target.floorsLl = finder.castView(view, R.id.floors_ll, "field 'floorsLl'");
  }

  @Override public void unbind(T target) {
    target.zoneTv = null;
    target.floorsLl = null;
  }
}
