/*
 * Looks up the four views of a room-status row by resource id and stores each in the matching
 * field of the holder, casting it to the field's type. If an id is missing from the row layout,
 * the error names the quoted field. unbind undoes bind.
 */
package mu.lab.now.studyroom;

import android.view.View;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class ClassRoomListAdapter$RoomStatusViewHolder$$ViewBinder<T extends mu.lab.now.studyroom.ClassRoomListAdapter.RoomStatusViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.current_status_container, "field 'currentStatusContainer'");
    target.currentStatusContainer = finder.castView(view, R.id.current_status_container, "field 'currentStatusContainer'");
    view = finder.findRequiredView(source, R.id.room_name_tv, "field 'roomNameTv'");
    target.roomNameTv = finder.castView(view, R.id.room_name_tv, "field 'roomNameTv'");
    view = finder.findRequiredView(source, R.id.status_icon, "field 'statusIcon'");
    target.statusIcon = finder.castView(view, R.id.status_icon, "field 'statusIcon'");
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
  }

  /**
   * Nulls every field that bind set, so the holder keeps no reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.currentStatusContainer = null;
    target.roomNameTv = null;
    target.statusIcon = null;
    target.statusTv = null;
  }
}
