/*
 * Binds a course news card holder to its inflated layout by looking up each view by resource id,
 * casting it to the field's declared type and assigning it, then clears those fields again on
 * unbind. Single views come first, then three lists of three views each, one entry per news row.
 * Every lookup is required, so a layout lacking any of these ids fails binding with a message that
 * names the field.
 */
package mu.lab.now.learnhelper.plugin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import mu.lab.now.R;

public class CourseNewsCardFactory$CourseNewsCardViewHolder$$ViewBinder<T extends CourseNewsCardFactory.CourseNewsCardViewHolder> implements ViewBinder<T> {
  /**
   * The source is the card's root view; each required lookup fails when its id is absent, and the
   * quoted text names the field in that error.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_header, "field 'cardHeader'");
    // The cast converts the found view to the field's declared type, so a layout using a different
    // widget class for this id fails here instead of at first use.
    target.cardHeader = finder.castView(view, R.id.card_header, "field 'cardHeader'");
    view = finder.findRequiredView(source, R.id.card_title, "field 'cardTitle'");
    target.cardTitle = finder.castView(view, R.id.card_title, "field 'cardTitle'");
    view = finder.findRequiredView(source, R.id.course_title, "field 'courseTitle'");
    target.courseTitle = finder.castView(view, R.id.course_title, "field 'courseTitle'");
    view = finder.findRequiredView(source, R.id.view_course_news_list_button, "field 'courseNewsListButton'");
    target.courseNewsListButton = finder.castView(view, R.id.view_course_news_list_button, "field 'courseNewsListButton'");
    view = finder.findRequiredView(source, R.id.unread_count, "field 'unreadCount'");
    target.unreadCount = finder.castView(view, R.id.unread_count, "field 'unreadCount'");
    // List order follows the ids 1 to 3, so index i in each of these lists addresses the same row
    // of the card.
    target.newsViews = Finder.listOf(finder.<View>findRequiredView(source, R.id.news_1, "field 'newsViews'"), finder.<View>findRequiredView(source, R.id.news_2, "field 'newsViews'"), finder.<View>findRequiredView(source, R.id.news_3, "field 'newsViews'"));
    target.newsIcons = Finder.listOf(finder.<ImageView>findRequiredView(source, R.id.news_icon_1, "field 'newsIcons'"), finder.<ImageView>findRequiredView(source, R.id.news_icon_2, "field 'newsIcons'"), finder.<ImageView>findRequiredView(source, R.id.news_icon_3, "field 'newsIcons'"));
    target.newsTitles = Finder.listOf(finder.<TextView>findRequiredView(source, R.id.news_title_1, "field 'newsTitles'"), finder.<TextView>findRequiredView(source, R.id.news_title_2, "field 'newsTitles'"), finder.<TextView>findRequiredView(source, R.id.news_title_3, "field 'newsTitles'"));
    target.newsDetails = Finder.listOf(finder.<TextView>findRequiredView(source, R.id.news_detail_1, "field 'newsDetails'"), finder.<TextView>findRequiredView(source, R.id.news_detail_2, "field 'newsDetails'"), finder.<TextView>findRequiredView(source, R.id.news_detail_3, "field 'newsDetails'"));
    target.newsPublishDates = Finder.listOf(finder.<TextView>findRequiredView(source, R.id.news_publish_date_1, "field 'newsPublishDates'"), finder.<TextView>findRequiredView(source, R.id.news_publish_date_2, "field 'newsPublishDates'"), finder.<TextView>findRequiredView(source, R.id.news_publish_date_3, "field 'newsPublishDates'"));
  }

  /**
   * Nulls every field that bind assigned so the holder stops pointing at the card's views; after
   * this the holder must be bound again before its fields are used.
   */
  @Override public void unbind(T target) {
    target.cardHeader = null;
    target.cardTitle = null;
    target.courseTitle = null;
    target.courseNewsListButton = null;
    target.unreadCount = null;
    target.newsViews = null;
    target.newsIcons = null;
    target.newsTitles = null;
    target.newsDetails = null;
    target.newsPublishDates = null;
  }
}
