/*
 * Shows upcoming course items as home screen cards, one card per course group of up to three
 * items. The constructor subscribes to a query for upcoming items. Each list of groups it emits
 * goes through onNext into updateCards, which compares the groups with the items list, removes
 * stale cards from the manager, refreshes the kept ones and adds cards for new groups. The holder
 * fills a card from a group, drawing up to three rows and wiring clicks that open course, item
 * detail or news list screens.
 */
package mu.lab.now.learnhelper.plugin;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import mu.lab.log.Logger;
import mu.lab.now.R;
import mu.lab.now.learnhelper.CourseDetailActivity;
import mu.lab.now.learnhelper.HomeworkDetailActivity;
import mu.lab.now.learnhelper.NewsListActivity;
import mu.lab.now.learnhelper.NoticeDetailActivity;
import mu.lab.now.plugin.Plugin;
import mu.lab.now.plugin.PluginItem;
import mu.lab.now.plugin.PluginManager;
import mu.lab.now.plugin.PluginTask;
import mu.lab.now.plugin.PluginViewHolder;
import mu.lab.thulib.course.CourseDataQueries;
import mu.lab.thulib.model.CourseItem;
import mu.lab.thulib.model.CourseSummary;
import mu.lab.thulib.model.Homework;
import mu.lab.thulib.model.Notice;

import org.jsoup.Jsoup;

import rx.Observer;
import rx.observers.SerializedObserver;

public class CourseNewsCardFactory extends Plugin implements Observer {

    /**
     * Used as the log tag when the query reports an error.
     */
    public static final String TAG = CourseNewsCardFactory.class.getCanonicalName();
    /**
     * Mirrors the cards this plugin has given to the manager; updateCards keeps it and the manager
     * in step.
     */
    final List<CourseNewsItem> items = new ArrayList<>();

    public CourseNewsCardFactory(final PluginManager parent) {
        super(parent);
        // The SerializedObserver makes this object's onNext, onError and onCompleted run one at a
        // time even if the query emits from several threads.
        CourseDataQueries.getUpcomingItems(3)
                .subscribe(new SerializedObserver<>(this));
    }

    @Override
    public PluginViewHolder createViewHolder(LayoutInflater inflater, ViewGroup container) {
        // The card is not attached here; the container only supplies layout parameters.
        View noticesCard = inflater.inflate(R.layout.card_notice_now, container, false);
        return new CourseNewsCardViewHolder(noticesCard);
    }


    /**
     * One card's data: a single group of course items, of which the holder shows at most three.
     */
    public static class CourseNewsItem extends PluginItem {

        private List<CourseItem> news;


        public CourseNewsItem(final CourseNewsCardFactory parent, final List<CourseItem> news) {
            // The task time is the first item's date in milliseconds, or the current time when the
            // group is null or empty, so a card's place follows its earliest shown item.
            super(parent, new PluginTask(PluginTask.Priority.MEDIUM, news != null && !news.isEmpty() ? news.get(0).date.getTime() : System.currentTimeMillis()));
            this.news = news;
        }

        /**
         * Two groups match when both are null or when List.equals finds the same items in the same
         * order; updateCards uses this to decide which cards to keep and which to add.
         */
        public boolean matches(List<CourseItem> courseItems) {
            return this.news == null ? courseItems == null : this.news.equals(courseItems);
        }
    }

    public static class CourseNewsCardViewHolder extends PluginViewHolder {

        @Bind(R.id.card_header)
        public LinearLayout cardHeader;
        @Bind(R.id.card_title)
        public RelativeTimeTextView cardTitle;
        @Bind(R.id.course_title)
        public TextView courseTitle;
        @Bind(R.id.view_course_news_list_button)
        public LinearLayout courseNewsListButton;

        @Bind(R.id.unread_count)
        public TextView unreadCount;

        @Bind({R.id.news_1, R.id.news_2, R.id.news_3})
        public List<View> newsViews;
        @Bind({R.id.news_icon_1, R.id.news_icon_2, R.id.news_icon_3})
        public List<ImageView> newsIcons;
        @Bind({R.id.news_title_1, R.id.news_title_2, R.id.news_title_3})
        public List<TextView> newsTitles;
        @Bind({R.id.news_detail_1, R.id.news_detail_2, R.id.news_detail_3})
        public List<TextView> newsDetails;
        @Bind({R.id.news_publish_date_1, R.id.news_publish_date_2, R.id.news_publish_date_3})
        public List<TextView> newsPublishDates;

        /**
         * Fills the annotated fields from the card view before bind can use them.
         */
        public CourseNewsCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(PluginItem item) {
            // Expects a CourseNewsItem with at least one item, since the course summary is taken
            // from the first one.
            final List<CourseItem> courseNewsItems = ((CourseNewsItem) item).news;
            final CourseSummary courseSummary = courseNewsItems.get(0).course;

            // Dates on each row show only the two-digit month and day, separated by a slash.
            DateFormat sdf = new SimpleDateFormat("MM/dd", Locale.CHINA);
            // The card's relative time counts from the later of the course's start and end times.
            cardTitle.setReferenceTime(Math.max(courseSummary.startTime, courseSummary.endTime));

            courseTitle.setText(courseSummary.getBaseName());

            cardHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent detailIntent = new Intent();
                    detailIntent.putExtra("CourseDetailActivity.Course_ID", courseSummary.courseId);
                    detailIntent.setClass(view.getContext(), CourseDetailActivity.class);
                    getActivity().startActivity(detailIntent);
                }
            });

            // Shows the NA string when either week number is -1; otherwise it shows their sum, so
            // weeks 2 and 3 give 5.
            unreadCount.setText(getActivity().getString(R.string.unread_count, courseSummary.startWeek == -1 || courseSummary.endWeek == -1 ?
                    getActivity().getString(R.string.NA) : courseSummary.startWeek + courseSummary.endWeek));

            // Row i shows item i; with two items, rows 0 and 1 are filled and row 2 is hidden.
            for (int i = 0; i < 3; i++) {
                if (courseNewsItems.size() > i) {
                    final CourseItem courseItem = courseNewsItems.get(i);
                    // A reused holder may have hidden this row for a card with fewer items.
                    newsViews.get(i).setVisibility(View.VISIBLE);

                    @DrawableRes int iconDrawableRes = R.drawable.ic_attachment_black_18dp;
                    // The icon is chosen by exact class, so a Notice or Homework subclass gets the
                    // attachment icon.
                    if (courseItem.getClass() == Notice.class)
                        iconDrawableRes = R.drawable.ic_announcement_black_24dp;
                    else if (courseItem.getClass() == Homework.class)
                        iconDrawableRes = R.drawable.ic_assignment_black_24dp;
                    newsIcons.get(i).setImageResource(iconDrawableRes);

                    newsTitles.get(i).setText(courseItem.title);
                    // Jsoup parsing strips HTML markup to plain text, and null content shows as an
                    // empty detail line.
                    newsDetails.get(i).setText(Jsoup.parse(courseItem.content == null ? "" : courseItem.content).text());
                    newsPublishDates.get(i).setText(sdf.format(courseItem.date));

                    // Each row gets a fresh listener that captures its own item, replacing any
                    // listener left from a previous bind.
                    newsViews.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent detailIntent = new Intent();
                            Context context = view.getContext();
                            if (courseItem.getClass() == Notice.class) {
                                detailIntent.putExtra("CourseId", courseItem.course.courseId);
                                detailIntent.putExtra("NoticeId", ((Notice) courseItem).id);
                                detailIntent.setClass(context, NoticeDetailActivity.class);
                            } else if (courseItem.getClass() == Homework.class) {
                                detailIntent.putExtra("CourseId", courseItem.course.courseId);
                                detailIntent.putExtra("HomeworkId", ((Homework) courseItem).id);
                                detailIntent.setClass(context, HomeworkDetailActivity.class);
                            }

                            context.startActivity(detailIntent);
                        }
                    });
                } else {
                    // Hiding unused rows keeps stale text from a previously bound group out of
                    // view.
                    newsViews.get(i).setVisibility(View.GONE);
                }
            }


            // The news list screen receives the course id and base name so it can list all of that
            // course's items.
            courseNewsListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent listIntent = new Intent();
                    listIntent.putExtra("NewsListActivity.Course_ID", courseSummary.courseId);
                    listIntent.putExtra("NewsListActivity.Course_Name", courseSummary.getBaseName());
                    Context context = itemView.getContext();
                    listIntent.setClass(context, NewsListActivity.class);
                    context.startActivity(listIntent);
                }
            });
        }
    }


    @Override
    public void onNext(Object o) {
        // The query's values are taken to be lists of item groups; any other type fails this cast.
        updateCards((List<List<CourseItem>>) o);
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are only logged; the cards already shown stay as they were.
        Logger.error(TAG, "onError", throwable);
    }

    @Override
    public void onCompleted() {
    }

    // Drops cards whose news group is gone, refreshes the counts of kept ones and adds cards for new groups.
    public void updateCards(List<List<CourseItem>> courseItems) {

        // An iterator is used so stale items can be removed from the list while walking it.
        Iterator<CourseNewsItem> itor = items.iterator();
        while (itor.hasNext()) {
            CourseNewsItem item = itor.next();
            boolean match = false;
            for (List<CourseItem> newItem : courseItems) {
                if (item.matches(newItem)) {
                    match = true;
                    // A kept card keeps its own group, but its first course takes the new week
                    // numbers so the next bind shows the updated count.
                    item.news.get(0).course.startWeek = newItem.get(0).course.startWeek;
                    item.news.get(0).course.endWeek = newItem.get(0).course.endWeek;
                    break;
                }
            }
            if (!match) {
                // The card leaves the manager first and then the local list, so neither holds it
                // afterwards.
                manager.removeItem(item);
                itor.remove();
            }
        }
        // The kept cards are redrawn once to show their new counts.
        if (!items.isEmpty()) {
            manager.refresh();
        }

        // This pass also compares against cards added earlier in it, so two equal groups in one
        // emission produce only one card.
        for (List<CourseItem> newItem : courseItems) {
            boolean match = false;
            for (CourseNewsItem item : items) {
                if (item.matches(newItem)) {
                    match = true;
                    break;
                }
            }
            if (!match) {
                CourseNewsItem newsItem = new CourseNewsItem(this, newItem);
                manager.addItem(newsItem);
                items.add(newsItem);
            }
        }
    }


    @Nullable
    @Override
    public Runnable createTask(int taskId) {
        // This plugin runs no background task; its data comes only from the subscription.
        return null;
    }
}
