/*
 * Shows a course's homework as an expandable list with a header for each section and swipe actions
 * on each homework row. setHomeworkList splits the given list into unfinished and finished
 * sections, each sorted with the latest deadline first, and stores them in mData. Every count, id,
 * bind and swipe method indexes mData by group and child position. The overridden library methods
 * hand each call to typed helpers, casting the holder to HeaderViewHolder for groups and
 * HomeworkViewHolder for children. Headers cannot expand, collapse or swipe; a homework row opens
 * a detail screen when tapped and can be swiped to toggle its ignored flag through
 * CourseDataQueries.
 */
package mu.lab.now.learnhelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableSwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mu.lab.now.R;
import mu.lab.thulib.course.CourseDataQueries;
import mu.lab.thulib.model.Homework;

import org.jsoup.Jsoup;

/**
 * Adapter listing homework in unfinished and finished sections
 */
public class HomeworkListAdapter extends AbstractExpandableItemAdapter
        implements ExpandableSwipeableItemAdapter {
    /**
     * One group of the list: the string resource shown in its header and the homework rows listed
     * under it.
     */
    private static class Section {
        @StringRes
        int titleRes;
        List<Homework> items;

        public Section(int titleRes, List<Homework> items) {
            this.titleRes = titleRes;
            this.items = items;
        }
    }

    private List<Homework> originalMData = null;

    /**
     * Sections in display order; the group position indexes this list and the child position
     * indexes that section's items.
     */
    private List<Section> mData = new ArrayList<>();

    /**
     * Sorts with the latest deadline first. Comparing h2's deadline to h1's reverses the natural
     * order, so for an earlier deadline A and a later deadline B, compare(A, B) is positive and B
     * comes first. Deadlines must be non-null.
     */
    private Comparator<Homework> comparator = new Comparator<Homework>() {
        @Override
        public int compare(Homework lhs, Homework rhs) {
            return compareDeadlines(lhs, rhs);
        }

        public int compareDeadlines(Homework h1, Homework h2) {
            return h2.deadline.compareTo(h1.deadline);
        }
    };

    /**
     * Stable ids let RecyclerView match rows across notifyDataSetChanged; groups take their
     * position as id and children take Homework.id.
     */
    public HomeworkListAdapter() {
        mData = new ArrayList<>();
        setHasStableIds(true);
    }

    /**
     * Rebuilds mData from scratch but does not notify observers, so the caller must call
     * notifyDataSetChanged afterwards. Read or ignored items go to the finished section and all
     * others to unfinished. A null list throws in the loop.
     */
    public void setHomeworkList(List<Homework> homeworks) {
        originalMData = homeworks;

        mData = new ArrayList<>();
        List<Homework> unfinished = new ArrayList<>();
        List<Homework> finished = new ArrayList<>();
        for (Homework homework : homeworks) {
            if (homework.read || homework.ignored) {
                finished.add(homework);
            } else {
                unfinished.add(homework);
            }
        }
        // Example: unfinished items due on days 3, 9 and 5 end up in the order 9, 5, 3.
        Collections.sort(finished, comparator);
        Collections.sort(unfinished, comparator);

        // Unfinished is added first, so group 0 is the unfinished section whenever that section
        // has items, and empty sections get no header.
        if (!unfinished.isEmpty()) {
            mData.add(new Section(R.string.homework_list_unfinished_section, unfinished));
        }
        if (!finished.isEmpty()) {
            mData.add(new Section(R.string.homework_list_finished_section, finished));
        }
        // With no homework at all, a single childless section titled homework_list_empty is added,
        // so the list always has at least one header.
        if (mData.isEmpty()) {
            mData.add(new Section(R.string.homework_list_empty, new ArrayList<Homework>()));
        }
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return mData.get(groupPosition).items.size();
    }

    /**
     * Because group ids are positions, a section's id changes when the sections shift: if
     * unfinished becomes empty, finished moves from id 1 to id 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The stable child id is the homework id, so ids need to be distinct for rows to be matched
     * correctly.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mData.get(groupPosition).items.get(childPosition).id;
    }

    /**
     * There is one view type for groups and one for children, so the create methods below ignore
     * viewType.
     */
    @Override
    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * The overridden methods below cast the library's holder to a concrete type and delegate. The
     * casts hold because groups are always created as HeaderViewHolder and children as
     * HomeworkViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return createHomeworkViewHolder(parent, viewType);
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        bindHeaderViewHolder((HeaderViewHolder) holder, groupPosition, viewType);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        bindHomeworkViewHolder((HomeworkViewHolder) holder, groupPosition, childPosition, viewType);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return canExpandHeader((HeaderViewHolder) holder, groupPosition, x, y, expand);
    }

    @Override
    public int onGetGroupItemSwipeReactionType(RecyclerView.ViewHolder holder, int groupPosition, int x, int y) {
        return headerSwipeReactionType((HeaderViewHolder) holder, groupPosition, x, y);
    }

    @Override
    public int onGetChildItemSwipeReactionType(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        return homeworkSwipeReactionType((HomeworkViewHolder) holder, groupPosition, childPosition, x, y);
    }

    @Override
    public void onSetGroupItemSwipeBackground(RecyclerView.ViewHolder holder, int groupPosition, int type) {
        setHeaderSwipeBackground((HeaderViewHolder) holder, groupPosition, type);
    }

    @Override
    public void onSetChildItemSwipeBackground(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int type) {
        setHomeworkSwipeBackground((HomeworkViewHolder) holder, groupPosition, childPosition, type);
    }

    @Override
    public SwipeResultAction onSwipeGroupItem(RecyclerView.ViewHolder holder, int groupPosition, int result) {
        return headerSwipeResult((HeaderViewHolder) holder, groupPosition, result);
    }

    @Override
    public SwipeResultAction onSwipeChildItem(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int result) {
        return homeworkSwipeResult((HomeworkViewHolder) holder, groupPosition, childPosition, result);
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false so that RecyclerView adds the row to the parent itself.
        View v = inflater.inflate(R.layout.item_task_header, parent, false);

        return new HeaderViewHolder(v);
    }

    public HomeworkViewHolder createHomeworkViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v = inflater.inflate(R.layout.item_notice, parent, false);

        return new HomeworkViewHolder(v);
    }

    public void bindHeaderViewHolder(HeaderViewHolder holder, int groupPosition, int viewType) {
        holder.headerTitle.setText(mData.get(groupPosition).titleRes);
    }

    /**
     * Fills a reused holder from the homework at this position. Title and content are parsed as
     * HTML by Jsoup so that only their text shows, and a null content becomes empty text.
     */
    public void bindHomeworkViewHolder(final HomeworkViewHolder holder, int groupPosition, int childPosition, int viewType) {
        final Homework homework = mData.get(groupPosition).items.get(childPosition);

        holder.titleView.setText(Jsoup.parse(homework.title).text());
        // The deadline uses the default date style of the device's locale and is placed into
        // task_list_deadline, whose format must take one string argument.
        holder.dateView.setText(
                String.format(holder.dateView.getResources().getString(R.string.task_list_deadline),
                DateFormat.getDateInstance().format(homework.deadline)));
        // Tabs and line breaks are removed from the content so that the brief shows as one run of
        // text.
        String content = removeLineBreaks(Jsoup.parse(homework.content == null ? "" : homework.content).text());
        holder.briefView.setText(content);
        // Status reflects only the read flag: read rows show a black done label, and every other
        // row shows a red undone label, including ignored rows that are unread.
        if (homework.read) {
            holder.statusView.setText(R.string.task_list_done);
            holder.statusView.setTextColor(Color.BLACK);
        } else {
            holder.statusView.setText(R.string.task_list_undone);
            holder.statusView.setTextColor(Color.RED);
        }

        // A bold title marks unsubmitted homework. Both branches set the flag because a reused
        // holder's paint keeps its previous setting.
        if (!homework.submitted) {
            holder.titleView.getPaint().setFakeBoldText(true);
        } else {
            holder.titleView.getPaint().setFakeBoldText(false);
        }

        // Replaces the listener left by the holder's previous row. A tap removes the bold only
        // from this view's paint and opens HomeworkDetailActivity with the course and homework ids
        // as extras. The homework itself is unchanged, so a later rebind bolds the title again
        // while the homework is still unsubmitted.
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.titleView.getPaint().setFakeBoldText(false);

                Intent intent = new Intent();
                intent.putExtra("CourseId", homework.course.courseId);
                intent.putExtra("HomeworkId", homework.id);
                Context context = view.getContext();
                intent.setClass(context, HomeworkDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Headers never collapse or expand on tap; the fragment expands every group after each load.
     */
    public boolean canExpandHeader(HeaderViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return false;
    }

    /**
     * Headers cannot be swiped, so they need no swipe background.
     */
    public void setHeaderSwipeBackground(HeaderViewHolder holder, int groupPosition, int type) {

    }

    public void setHomeworkSwipeBackground(HomeworkViewHolder holder, int groupPosition, int childPosition, int type) {
        // Any other type leaves 0, which removes the background.
        int bgRes = 0;
        // A right swipe shows the done background and a left swipe shows the undone one.
        switch (type) {
            case SwipeableItemConstants.DRAWABLE_SWIPE_RIGHT_BACKGROUND:
                bgRes = R.drawable.swipe_right_item_done;
                break;
            case SwipeableItemConstants.DRAWABLE_SWIPE_LEFT_BACKGROUND:
                bgRes = R.drawable.swipe_left_item_undone;
                break;
            default:
                break;
        }

        holder.itemView.setBackgroundResource(bgRes);
    }

    /**
     * Headers refuse swipes in both directions.
     */
    public int headerSwipeReactionType(HeaderViewHolder holder, int groupPosition, int x, int y) {
        return SwipeableItemConstants.REACTION_CAN_NOT_SWIPE_ANY;
    }

    public int homeworkSwipeReactionType(HomeworkViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        Homework data = mData.get(groupPosition).items.get(childPosition);
        // Read is checked before ignored, so an item that is both cannot be swiped. An ignored item
        // can be swiped left, and all others right.
        if (data.read) {
            return SwipeableItemConstants.REACTION_CAN_NOT_SWIPE_ANY;
        } else if (data.ignored) {
            return SwipeableItemConstants.REACTION_CAN_SWIPE_LEFT;
        } else {
            return SwipeableItemConstants.REACTION_CAN_SWIPE_RIGHT;
        }
    }

    /**
     * Headers report no swipe reaction, so this gives no result action.
     */
    public SwipeResultAction headerSwipeResult(HeaderViewHolder holder, int groupPosition, int result) {
        return null;
    }

    /**
     * Both directions run the same action: it toggles the ignored flag through CourseDataQueries.
     * Left swipes come only from ignored rows, which become un-ignored, and right swipes come from
     * rows that are neither read nor ignored, which become ignored. The homework is looked up in
     * mData by position when the action runs, so mData must not change between the swipe and the
     * action. The list is not rebuilt here, so the row changes section only when setHomeworkList
     * runs again.
     */
    public SwipeResultAction homeworkSwipeResult(HomeworkViewHolder holder, final int groupPosition, final int childPosition, int result) {
        SwipeResultActionDefault action = null;
        switch (result) {
            case SwipeableItemConstants.RESULT_SWIPED_LEFT:
                action = new SwipeResultActionDefault() {
                    @Override
                    protected void onPerformAction() {
                        super.onPerformAction();
                        Homework homework = mData.get(groupPosition).items.get(childPosition);
                        CourseDataQueries.markHomeworkIgnored(homework.course.courseId, homework.id, !homework.ignored);
                    }
                };
                break;
            case SwipeableItemConstants.RESULT_SWIPED_RIGHT:
                action = new SwipeResultActionDefault() {
                    @Override
                    protected void onPerformAction() {
                        super.onPerformAction();
                        Homework homework = mData.get(groupPosition).items.get(childPosition);
                        CourseDataQueries.markHomeworkIgnored(homework.course.courseId, homework.id, !homework.ignored);
                    }
                };
                break;
            // Any other result, such as a cancelled swipe, produces no action.
            default:
                action = null;
                break;
        }

        return action;
    }

    // View Holder definitions
    public class HomeworkViewHolder extends AbstractSwipeableItemViewHolder implements ExpandableItemViewHolder {
        /**
         * mContainer is both the click target and the part of the row that slides when swiped.
         */
        @Bind(R.id.container)
        public View mContainer;
        @Bind(R.id.noticeTitle)
        TextView titleView;
        @Bind(R.id.noticeDate)
        TextView dateView;
        @Bind(R.id.noticeStatus)
        TextView statusView;
        @Bind(R.id.noticeDetailBrief)
        TextView briefView;

        /**
         * ButterKnife.bind fills the annotated fields and fails if the row layout lacks any of
         * these ids.
         */
        public HomeworkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The swipe manager moves this view rather than the whole item, so the background that
         * setHomeworkSwipeBackground puts on itemView shows behind it.
         */
        @Override
        public View getSwipeableContainerView() {
            return mContainer;
        }

        /**
         * Child rows never expand, so the flags stay 0 and the setter ignores the flags the
         * manager passes.
         */
        @Override
        public int getExpandStateFlags() {
            return 0;
        }

        @Override
        public void setExpandStateFlags(int flags) {
            // Not implemented
        }
    }

    public class HeaderViewHolder extends AbstractSwipeableItemViewHolder implements ExpandableItemViewHolder {
        @Bind(R.id.headerTitle)
        public TextView headerTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public View getSwipeableContainerView() {
            // With no swipeable container, there is nothing for the swipe manager to slide on a
            // header.
            return null;
        }

        @Override
        public int getExpandStateFlags() {
            return 0;
        }

        @Override
        public void setExpandStateFlags(int flags) {
            // Not implemented
        }
    }


    /**
     * Deletes every tab, carriage return and newline and returns the rest; null gives an empty
     * string. Example: "a\r\nb\tc" becomes "abc". The pattern is compiled again on each call.
     */
    public static String removeLineBreaks(String html) {
        if (html != null) {
            Pattern p = Pattern.compile("\t|\r|\n");
            Matcher m = p.matcher(html);
            html = m.replaceAll("");
        } else {
            html = "";
        }
        return html;
    }
}
