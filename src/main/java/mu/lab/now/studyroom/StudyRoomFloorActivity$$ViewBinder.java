/*
 * Binds StudyRoomFloorActivity's toolbar and zone container from a layout by view id, and unbind()
 * clears both references. findRequiredView fails when an id is missing, and castView checks the
 * view against the field's type.
 */
package mu.lab.now.studyroom;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class StudyRoomFloorActivity$$ViewBinder<T extends mu.lab.now.studyroom.StudyRoomFloorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.zones_ll, "field 'zonesLl'");
    target.zonesLl = finder.castView(view, R.id.zones_ll, "field 'zonesLl'");
  }

  @Override
  public void unbind(T target) {
    // Clears the references so the target no longer holds its views.
    target.toolbar = null;
    target.zonesLl = null;
  }
}
