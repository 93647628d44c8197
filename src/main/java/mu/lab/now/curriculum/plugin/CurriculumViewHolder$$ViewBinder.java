/*
 * Binds CurriculumViewHolder's fields and click handlers to the views in the curriculum card
 * layout. bind looks up each required view by id and casts it to the field's type. It also
 * attaches click listeners that call back into the holder. unbind clears the fields afterwards.
 */
package mu.lab.now.curriculum.plugin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mu.lab.now.R;

/**
 * The type parameter lets the same binder serve CurriculumViewHolder and any subclass of it.
 */
public class CurriculumViewHolder$$ViewBinder<T extends CurriculumViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is missing from source, so every
   * id listed here must exist in the layout. Four views share onViewMapClick, and two buttons
   * share onCurriculumClick. Each listener is a ButterKnife DebouncingOnClickListener, which
   * suppresses rapid repeated clicks.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.current_course_name, "field 'currentCourseName'");
    target.currentCourseName = finder.castView(view, R.id.current_course_name, "field 'currentCourseName'");
    view = finder.findRequiredView(source, R.id.current_class_time, "field 'currentClassTime'");
    target.currentClassTime = finder.castView(view, R.id.current_class_time, "field 'currentClassTime'");
    view = finder.findRequiredView(source, R.id.course_venue_image, "field 'courseVenueImage' and method 'onViewMapClick'");
    target.courseVenueImage = finder.castView(view, R.id.course_venue_image, "field 'courseVenueImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewMapClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.course_venue, "field 'courseVenue' and method 'onViewMapClick'");
    target.courseVenue = finder.castView(view, R.id.course_venue, "field 'courseVenue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewMapClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.real_address_image, "field 'realAddressImage' and method 'onViewMapClick'");
    target.realAddressImage = finder.castView(view, R.id.real_address_image, "field 'realAddressImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewMapClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.card_container, "field 'curriculumCardContent'");
    target.curriculumCardContent = finder.castView(view, R.id.card_container, "field 'curriculumCardContent'");
    view = finder.findRequiredView(source, R.id.empty_curriculum_card_content, "field 'emptyCurriculumCardContent'");
    target.emptyCurriculumCardContent = finder.castView(view, R.id.empty_curriculum_card_content, "field 'emptyCurriculumCardContent'");
    view = finder.findRequiredView(source, R.id.next_course_content, "field 'nextCourseContent'");
    target.nextCourseContent = finder.castView(view, R.id.next_course_content, "field 'nextCourseContent'");
    view = finder.findRequiredView(source, R.id.view_map_button, "field 'viewMapButton' and method 'onViewMapClick'");
    target.viewMapButton = finder.castView(view, R.id.view_map_button, "field 'viewMapButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewMapClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.address_content, "field 'addressContent'");
    target.addressContent = finder.castView(view, R.id.address_content, "field 'addressContent'");
    view = finder.findRequiredView(source, R.id.teacher_content, "field 'teacherContent'");
    target.teacherContent = finder.castView(view, R.id.teacher_content, "field 'teacherContent'");
    view = finder.findRequiredView(source, R.id.course_teacher, "field 'courseTeacher'");
    target.courseTeacher = finder.castView(view, R.id.course_teacher, "field 'courseTeacher'");
    view = finder.findRequiredView(source, R.id.course_divider, "field 'courseDivider'");
    // courseDivider is declared as a plain View, so no cast is needed.
    target.courseDivider = view;
    view = finder.findRequiredView(source, R.id.empty_course_tv, "field 'emptyCourseTv'");
    target.emptyCourseTv = finder.castView(view, R.id.empty_course_tv, "field 'emptyCourseTv'");
    // This button and the one below have no field, so only a listener is attached to them.
    view = finder.findRequiredView(source, R.id.go_curriculum_button, "method 'onCurriculumClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onCurriculumClick();
      }
    });
    view = finder.findRequiredView(source, R.id.empty_layout_go_curriculum_button, "method 'onCurriculumClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onCurriculumClick();
      }
    });
  }

  /**
   * Only the fields are nulled here; the listeners attached in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.currentCourseName = null;
    target.currentClassTime = null;
    target.courseVenueImage = null;
    target.courseVenue = null;
    target.realAddressImage = null;
    target.curriculumCardContent = null;
    target.emptyCurriculumCardContent = null;
    target.nextCourseContent = null;
    target.viewMapButton = null;
    target.addressContent = null;
    target.teacherContent = null;
    target.courseTeacher = null;
    target.courseDivider = null;
    target.emptyCourseTv = null;
  }
}
