/*
 * Displays a course's notices, homework and other CourseItems as swipeable rows with an icon
 * chosen by type, a title, an MM/dd date and a plain-text brief taken from HTML content. Tapping a
 * notice or homework row opens its detail screen with the course id and item id as extras. Swiping
 * a row right marks a notice read or a homework ignored through CourseDataQueries. Rows come from
 * setItems, and getItemId gives notices and homework separate stable-id ranges.
 */
package mu.lab.now.learnhelper;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import mu.lab.now.R;
import mu.lab.thulib.course.CourseDataQueries;
import mu.lab.thulib.model.CourseItem;
import mu.lab.thulib.model.Homework;
import mu.lab.thulib.model.Notice;

import org.jsoup.Jsoup;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.NewsViewHolder> implements SwipeableItemAdapter<NewsListAdapter.NewsViewHolder> {

  /**
   * Shows month and day only, so items from different years can show the same date text.
   */
  final DateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);
  /**
   * Captured from the parent in onCreateViewHolder.
   */
  private Context context;
  private List<CourseItem> items = null;

  public NewsListAdapter() {
    // Stable ids let the list and the swipe wrapper track rows across notifyDataSetChanged; they
    // rely on getItemId below.
    setHasStableIds(true);
  }

  /**
   * Only swaps the reference; the caller must call notifyDataSetChanged afterwards.
   */
  public void setItems(List<CourseItem> items) {
    this.items = items;
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows, so the list can be attached before any items arrive.
    return items != null ? items.size() : 0;
  }

  @Override
  public NewsViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    context = parent.getContext();
    final View v = LayoutInflater.from(context).inflate(R.layout.item_undone_news, parent, false);
    return new NewsViewHolder(v);
  }

  @Override
  public void onBindViewHolder(final NewsViewHolder holder, final int position) {
    final CourseItem item = items.get(position);
    // bind icon
    int iconRes = item.getClass() == Notice.class ? R.drawable.ic_announcement_black_24dp
        : item.getClass() == Homework.class ? R.drawable.ic_assignment_black_24dp
            : R.drawable.ic_attachment_black_18dp;
    holder.iconView.setImageResource(iconRes);

    holder.titleView.setText(item.title);
    holder.dateView.setText(dateFormat.format(item.date));
    // Jsoup keeps only the text, e.g. "<p>Due <b>Fri</b></p>" becomes "Due Fri"; null content
    // yields an empty brief.
    holder.briefView.setText(Jsoup.parse(item.content == null ? "" : item.content).text());

    holder.mContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        final Intent intent = new Intent();
        final Context context = view.getContext();

        if (item.getClass() == Notice.class) {
          // The detail screens read the ids under the keys "CourseId" plus "NoticeId" or
          // "HomeworkId".
          intent.putExtra("CourseId", item.course.courseId);
          intent.putExtra("NoticeId", ((Notice) item).id);
          intent.setClass(context, NoticeDetailActivity.class);
        } else if (item.getClass() == Homework.class) {
          intent.putExtra("CourseId", item.course.courseId);
          intent.putExtra("HomeworkId", ((Homework) item).id);
          intent.setClass(context, HomeworkDetailActivity.class);
        }
        context.startActivity(intent);
      }
    });
  }

  @Override
  public long getItemId(final int position) {
    final CourseItem item = items.get(position);
    // Notices map to their own id and homework to 10^16 plus its id. So notice 5 gives 5 and
    // homework 5 gives 10000000000000005, and the two never collide while homework ids stay below
    // 10^16. Every other type gets 0.
    return item.getClass() == Notice.class ? 0L + ((Notice) item).id :
        item.getClass() == Homework.class ? 1_0000_0000_0000_0000L + ((Homework) item).id : 0;
  }

  @Override
  public int onGetSwipeReactionType(final NewsViewHolder holder, final int position, final int x,
                                    final int y) {

    // items can only be swiped to the right
    return SwipeableItemConstants.REACTION_CAN_SWIPE_RIGHT;
  }

  @Override
  public void onSetSwipeBackground(final NewsViewHolder holder, final int position,
                                   final int type) {

    // Drawn behind the row while it is being swiped right.
    holder.itemView.setBackgroundResource(R.drawable.swipe_right_item_done);
  }

  @Override
  public SwipeResultAction onSwipeItem(final NewsViewHolder holder, final int position,
                                       final int result) {
    switch (result) {
      // swiped right
      case SwipeableItemConstants.RESULT_SWIPED_RIGHT:
        // The action runs once the swipe finishes, reading the item at the position captured when
        // the swipe result arrived.
        return new SwipeResultActionDefault() {
          @Override
          protected void onPerformAction() {
            super.onPerformAction();
            final CourseItem item = items.get(position);

            if (item.getClass() == Notice.class) {
              // Only the stored flag changes; the adapter's items list is not modified here.
              CourseDataQueries.markNoticeRead(item.course.courseId, ((Notice) item).id, true);
            } else if (item.getClass() == Homework.class) {
              CourseDataQueries.markHomeworkIgnored(item.course.courseId, ((Homework) item).id, true);
            }
          }
        };
      default:
        // Any other swipe result performs no action.
        return null;
    }
  }

  /**
   * 通知和作业显示的ViewHolder定义
   */
  public class NewsViewHolder extends AbstractSwipeableItemViewHolder implements ExpandableItemViewHolder {

    @Bind(R.id.news_icon) ImageView iconView;
    @Bind(R.id.news_title) TextView titleView;
    @Bind(R.id.news_publish_date) TextView dateView;
    @Bind(R.id.news_detail) TextView briefView;

    /**
     * Public and returned as the swipeable container, so this view is what moves during a swipe
     * and also takes row clicks.
     */
    @Bind(R.id.container) public View mContainer;

    public NewsViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @Override
    public View getSwipeableContainerView() {
      return mContainer;
    }

    @Override
    public int getExpandStateFlags() {
      // Expansion is not used: the state is always zero and updates are ignored.
      return 0;
    }

    @Override
    public void setExpandStateFlags(final int flags) {
    }
  }
}
