/*
 * Fills the seven view fields of HomeworkDetailActivity from its layout, and clears them again.
 * bind finds each field by id as a required view and casts it to the field's declared type. The
 * field name in quotes is passed along for the finder's error message. unbind nulls the same seven
 * fields, so the activity drops its view references once unbound.
 */
package mu.lab.now.learnhelper;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class HomeworkDetailActivity$$ViewBinder<T extends HomeworkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.homeworkTitle = finder.castView((View) finder.findRequiredView(source, R.id.homework_detail_title, "field 'homeworkTitle'"), R.id.homework_detail_title, "field 'homeworkTitle'");
    target.courseName = finder.castView((View) finder.findRequiredView(source, R.id.homework_detail_course, "field 'courseName'"), R.id.homework_detail_course, "field 'courseName'");
    target.publishDate = finder.castView((View) finder.findRequiredView(source, R.id.homework_detail_publish_date, "field 'publishDate'"), R.id.homework_detail_publish_date, "field 'publishDate'");
    target.deadline = finder.castView((View) finder.findRequiredView(source, R.id.homework_detail_deadline, "field 'deadline'"), R.id.homework_detail_deadline, "field 'deadline'");
    target.detail = finder.castView((View) finder.findRequiredView(source, R.id.homework_detail_detail, "field 'detail'"), R.id.homework_detail_detail, "field 'detail'");
    target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.homework_detail_toolbar, "field 'mToolbar'"), R.id.homework_detail_toolbar, "field 'mToolbar'");
    // attachment_file_name must be present in the layout even though the activity hides this view
    // after loading.
    target.attachmentFile = finder.castView((View) finder.findRequiredView(source, R.id.attachment_file_name, "field 'attachmentFile'"), R.id.attachment_file_name, "field 'attachmentFile'");
  }

  /**
   * Must list every field bind assigned; any field left out here would keep its view.
   */
  @Override
  public void unbind(T target) {
    target.homeworkTitle = null;
    target.courseName = null;
    target.publishDate = null;
    target.deadline = null;
    target.detail = null;
    target.mToolbar = null;
    target.attachmentFile = null;
  }
}
