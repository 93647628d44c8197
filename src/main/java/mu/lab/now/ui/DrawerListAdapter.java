/*
 * Fills the navigation drawer's list with one row per DrawerItem constant, in declaration order.
 * Each row shows the item's icon, tint and title. Tapping a row closes the drawer and then either
 * opens a feature activity, starts feedback, asks the host activity to check for updates, or
 * launches the network client. If that client cannot be launched, it offers a download dialog
 * instead.
 */
package mu.lab.now.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import mu.lab.now.R;
import mu.lab.now.curriculum.CurriculumActivity;
import mu.lab.now.gpacalculator.GpaCalculatorActivity;
import mu.lab.now.learnhelper.LearnHelperActivity;
import mu.lab.now.network.ActivityLauncher;
import mu.lab.now.studyroom.StudyRoomActivity;
import mu.lab.tufeedback.agent.FeedbackPushHelper;

/**
 * The activity is used for launching screens and reading colours; the drawer layout is closed on
 * every row tap.
 */
public class DrawerListAdapter extends RecyclerView.Adapter<DrawerListAdapter.ViewHolder> {
    Activity activity;
    DrawerLayout drawerLayout;

    public DrawerListAdapter(Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
    }

    @Override
    public DrawerListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.button_drawer, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DrawerListAdapter.ViewHolder holder, int position) {
        // The adapter position is used directly as the enum ordinal, so position 2 is
        // GPA_CALCULATOR.
        holder.bindEntry(DrawerItem.values()[position], activity);
    }

    @Override
    public int getItemCount() {
        // The row count always equals the number of DrawerItem constants, so adding a constant
        // adds a row.
        return DrawerItem.values().length;
    }

    /**
     * Declared as an inner class so its click handler can reach the adapter's drawerLayout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @Bind(R.id.drawer_list_icon) ImageView mIcon;
        @Bind(R.id.drawer_list_title) TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * A recycled holder gets a new click listener on each bind, replacing the previous one, so
         * a row always acts on the item it currently shows.
         */
        protected void bindEntry(final DrawerItem item, final Activity activity) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The drawer is closed first, so it is already shutting when the chosen action
                    // starts.
                    drawerLayout.closeDrawers();
                    switch (item) {
                        case FEEDBACK:
                            FeedbackPushHelper.startFeedbackActivity(activity);
                            break;
                        // This case requires the activity passed to the adapter to be a
                        // TUNowActivity; the cast fails for any other activity.
                        case UPDATE:
                            ((TUNowActivity) activity).checkUpdate(true);
                            break;
                        case LEARN_HELPER:
                            ActivityLauncher.startActivity(activity, LearnHelperActivity.class);
                            break;
                        case CURRICULUM:
                            ActivityLauncher.startActivity(activity, CurriculumActivity.class);
                            break;
                        case GPA_CALCULATOR:
                            ActivityLauncher.startActivity(activity, GpaCalculatorActivity.class);
                            break;
                        case STUDY_ROOM:
                            ActivityLauncher.startActivity(activity, StudyRoomActivity.class);
                            break;
                        case TUNET:
                            // The download dialog appears only when launchTunet reports false.
                            if (!ActivityLauncher.launchTunet(activity)) {
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                                builder.title(R.string.download_tunet)
                                        .content(R.string.download_tunet_details)
                                        .positiveText(R.string.download_button)
                                        .negativeText(android.R.string.cancel)
                                        .callback(new MaterialDialog.ButtonCallback() {
                                            @Override
                                            public void onPositive(MaterialDialog dialog) {
                                                // The fixed address is handed to whatever app
                                                // handles ACTION_VIEW, usually a browser.
                                                Intent i = new Intent(Intent.ACTION_VIEW);
                                                i.setData(Uri.parse("http://netclient.example"));
                                                activity.startActivity(i);
                                                super.onPositive(dialog);
                                            }
                                        })
                                        .build()
                                        .show();
                            }
                            break;
                    }
                }
            });
            mIcon.setImageResource(item.iconRes);
            // A resource id must be resolved to a colour before it is used. For TUNET the colour
            // is transparent, and with the default SRC_ATOP mode that leaves the icon's own
            // colours unchanged.
            mIcon.setColorFilter(activity.getResources().getColor(item.colorRes));
            mTitle.setText(item.titleRes);
            // Titles are always drawn in black, whatever the item's tint.
            mTitle.setTextColor(activity.getResources().getColor(R.color.BLACK));
        }
    }

    /**
     * Declaration order sets both the drawer order and the position-to-item mapping used by
     * onBindViewHolder.
     */
    enum DrawerItem {
        LEARN_HELPER(R.string.actionbar_learn_helper, R.drawable.ic_school_white_24dp, R.color.green_300),
        CURRICULUM(R.string.actionbar_menu_curriculum, R.drawable.ic_calendar_clock_white_24dp, R.color.deep_purple_300),
        GPA_CALCULATOR(R.string.actionbar_menu_gpacal, R.drawable.ic_chart_bar_white_24dp, R.color.red_300),
        STUDY_ROOM(R.string.actionbar_menu_study_room, R.drawable.ic_school_white_24dp, R.color.blue_gray_600),
        /**
         * Unlike the other items, this one is given no visible tint; see the colour filter in
         * bindEntry.
         */
        TUNET(R.string.actionbar_menu_tunet, R.drawable.ic_tunet, android.R.color.transparent),
        FEEDBACK(R.string.actionbar_menu_feedback, R.drawable.ic_chat_white_24dp, R.color.gray_600),
        UPDATE(R.string.actionbar_menu_update, R.drawable.ic_get_app_white_24dp, R.color.gray_600);

        DrawerItem(int titleRes, int iconRes, int colorRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
        }

        int titleRes;
        int iconRes;
        int colorRes;
    }
}
