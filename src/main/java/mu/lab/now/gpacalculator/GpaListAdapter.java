/*
 * Shows one row per semester of grade records in a RecyclerView: the term, the hundred-point GPA
 * and the hierarchy GPA. Rows are inflated with a light AppCompat theme. Each holder keeps the
 * semester it shows, plus the activity as context, so tapping a row opens a dialog listing every
 * course of that semester with its percentage or pass grade. The adapter reads the list it was
 * given directly, so the owner can change that list and then notify the adapter.
 */
package mu.lab.now.gpacalculator;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import mu.lab.now.R;
import mu.lab.thulib.gpa.entity.Record;
import mu.lab.thulib.gpa.entity.Season;
import mu.lab.thulib.gpa.entity.Semester;
import mu.lab.thulib.gpa.entity.SemesterRecords;

public class GpaListAdapter extends RecyclerView.Adapter<GpaListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; its size and order drive getItemCount and onBindViewHolder.
     */
    private List<SemesterRecords> records;
    private Activity activity = null;

    public GpaListAdapter(Activity activity, List<SemesterRecords> records) {
        this.activity = activity;
        this.records = records;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // Wrapping the parent's context in the light theme gives rows light styling whatever theme
        // the activity has.
        ContextThemeWrapper lightTheme = new ContextThemeWrapper(container.getContext(), R.style.Theme_AppCompat_Light);
        LayoutInflater lightInflater = activity.getLayoutInflater().cloneInContext(lightTheme);
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so layout parameters resolve.
        View v = lightInflater.inflate(R.layout.item_gpa, container, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The activity serves as the context for the season and pass-grade text and for the detail
        // dialog.
        holder.bind(this.records.get(position), activity);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.gpa_term) public TextView gpaTerm;
        @Bind(R.id.gpa_HundredScore) public TextView gpaHundredScore;
        @Bind(R.id.gpa_HierarchyScore) public TextView gpaHierarchyScore;
        /**
         * Set in bind and read by onClick, so a tap opens the semester the row last showed.
         */
        SemesterRecords semesterRecords;
        Context context;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        private String formatSemester(Semester semester, Context context) {
            Season season = semester.getSeason();
            int startYear = semester.getYear();
            // The all-semesters summary shows only the season text, so its year never appears. A
            // normal semester with year 2015 becomes "2015-2016 " followed by the season text.
            if (season == Season.All) {
                return season.getDescription(context);
            } else {
                return startYear + "-" + (startYear + 1) + " " + season.getDescription(context);
            }
        }

        protected void bind(SemesterRecords r, Context context) {
            semesterRecords = r;
            this.context = context;
            String season = formatSemester(r.getSemester(), context);
            gpaTerm.setText(season);
            gpaHundredScore.setText(String.valueOf(r.getHundredGpa()));
            gpaHierarchyScore.setText(String.valueOf(r.getHierarchyGpa()));
        }

        private String formatRecords(List<Record> records, Context context) {
            StringBuilder builder = new StringBuilder();
            for (Record record : records) {
                // Each course takes two lines: its name followed by a full-width colon, then the
                // percentage for a scored course or the pass-grade text otherwise.
                builder.append(record.getCourseName()).append("：").append('\n');
                if (record.isScored()) {
                    builder.append(record.getScore().percentage);
                } else {
                    builder.append(record.getPassGrade().getDescription(context));
                }
                builder.append('\n');
            }
            return builder.toString();
        }

        private void showDetailDialog(final SemesterRecords record, Context context) {
            String details = formatSemester(record.getSemester(), context);
            // The true argument to customView wraps the detail layout in a scroll view, so a long
            // course list can scroll inside the dialog.
            MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .title(details)
                    .customView(R.layout.dialog_gpa_detail, true)
                    .positiveText(android.R.string.ok)
                    .backgroundColorRes(android.R.color.white)
                    .contentColorRes(R.color.gray_600)
                    .titleColorRes(android.R.color.black)
                    .show();
            // The text is filled only after show(), through the dialog's own custom view; the null
            // check skips filling when no view comes back.
            View customView = dialog.getCustomView();
            if (customView != null) {
                TextView content = ButterKnife.findById(customView, R.id.gpa_semester_detail);
                content.setText(formatRecords(record.getRecords(), context));
            }
        }

        @OnClick(R.id.gpa_list_container)
        public void onClick() {
            showDetailDialog(semesterRecords, context);
        }
    }
}
