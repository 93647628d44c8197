/*
 * Looks up twelve views of a notice card holder by fixed numbers and assigns them to its fields.
 * The three row containers are stored as plain View, and the other nine are cast to their field
 * types. unbind sets all twelve fields back to null.
 */
package mu.lab.now.learnhelper.plugin;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * The order follows the card: a title, three notice rows of which only the first has a detail
 * line, and a course button.
 */
public class NoticeCardFactory$NoticeCardViewHolder$$ViewBinder<T extends mu.lab.now.learnhelper.plugin.NoticeCardFactory.NoticeCardViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624146, "field 'cardTitle'");
    target.cardTitle = finder.castView(view, 2131624146, "field 'cardTitle'");
    view = finder.findRequiredView(source, 2131624170, "field 'notice1'");
    // notice1 is declared as plain View, so no cast is needed. The holder attaches its click
    // listener to this whole row.
    target.notice1 = view;
    view = finder.findRequiredView(source, 2131624171, "field 'noticeTitle'");
    target.noticeTitle = finder.castView(view, 2131624171, "field 'noticeTitle'");
    // Only the first notice row has a detail field. Rows two and three carry just a title and a
    // time.
    view = finder.findRequiredView(source, 2131624173, "field 'noticeDetail'");
    target.noticeDetail = finder.castView(view, 2131624173, "field 'noticeDetail'");
    view = finder.findRequiredView(source, 2131624172, "field 'noticeTime'");
    target.noticeTime = finder.castView(view, 2131624172, "field 'noticeTime'");
    view = finder.findRequiredView(source, 2131624174, "field 'notice2'");
    target.notice2 = view;
    view = finder.findRequiredView(source, 2131624175, "field 'noticeTitle2'");
    target.noticeTitle2 = finder.castView(view, 2131624175, "field 'noticeTitle2'");
    view = finder.findRequiredView(source, 2131624176, "field 'noticeTime2'");
    target.noticeTime2 = finder.castView(view, 2131624176, "field 'noticeTime2'");
    view = finder.findRequiredView(source, 2131624177, "field 'notice3'");
    target.notice3 = view;
    view = finder.findRequiredView(source, 2131624178, "field 'noticeTitle3'");
    target.noticeTitle3 = finder.castView(view, 2131624178, "field 'noticeTitle3'");
    view = finder.findRequiredView(source, 2131624179, "field 'noticeTime3'");
    target.noticeTime3 = finder.castView(view, 2131624179, "field 'noticeTime3'");
    view = finder.findRequiredView(source, 2131624180, "field 'courseButton'");
    target.courseButton = finder.castView(view, 2131624180, "field 'courseButton'");
  }

  @Override
  public void unbind(T target) {
    // Once unbind has run, the holder's bind would throw on these null fields, so unbind must
    // follow the holder's last use.
    target.cardTitle = null;
    target.notice1 = null;
    target.noticeTitle = null;
    target.noticeDetail = null;
    target.noticeTime = null;
    target.notice2 = null;
    target.noticeTitle2 = null;
    target.noticeTime2 = null;
    target.notice3 = null;
    target.noticeTitle3 = null;
    target.noticeTime3 = null;
    target.courseButton = null;
  }
}
