/*
 * Lists individual course records in a RecyclerView, each row showing the course name, score and
 * term. Each holder keeps the record and activity context from its last bind, so a tap opens a
 * dialog whose body comes from describeRecord. describeRecord builds a multi-line description from
 * labels in a string array. Scored courses show percentage, grade point and level; unscored ones
 * show a pass-grade text.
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

public class ScoreListAdapter extends RecyclerView.Adapter<ScoreListAdapter.ViewHolder> {
    private List<Record> records;
    private Activity activity = null;

    public ScoreListAdapter(Activity activity, List<Record> records) {
        this.activity = activity;
        this.records = records;
    }

    /**
     * Labels come from one string array by fixed index, so it needs at least eight entries. Index
     * 0 precedes the credit, 1 the score or pass grade, 6 the grade point, 7 the level, 2 or 3 the
     * course property, 4 the year range and 5 the season.
     */
    static String describeRecord(Record record, Context context) {
        StringBuilder builder = new StringBuilder();
        String[] texts = context.getResources().getStringArray(R.array.gpa_database_description_name);
        builder
                .append(texts[0]).append(record.getCredit()).append('\n')
                .append(texts[1]);

        // Only scored records get grade point and level lines; unscored ones end the score line
        // with the pass-grade text.
        if (record.isScored()) {
            builder.append(record.getScore().percentage).append('\n');
            builder
                    .append(texts[6])
                    .append(record.getScore().gradePoint).append('\n');
            builder.append(texts[7])
                    .append(record.getScore().level).append('\n');
        } else {
            builder
                    .append(record.getPassGrade().getDescription(context)).append('\n');
        }

        builder.append(formatCourseProperty(record, context, texts));
        // A year of 2014 gives the range "2014-2015". The season line comes last and has no
        // trailing newline.
        builder.append(texts[4]).append(record.getSemester().getYear()).append('-').append(record.getSemester().getYear() + 1).append('\n')
                .append(texts[5]).append(record.getSemester().getSeason().getDescription(context));
        return builder.toString();
    }

    private static String formatCourseProperty(Record record, Context context, String[] texts) {
        // Graduate records use label 3 and all others label 2, both followed by the same course
        // property text.
        if (record.isGraduate()) {
            return texts[3] + record.getCourseProperty().getDescription(context) + "\n";
        } else {
            return texts[2] + record.getCourseProperty().getDescription(context) + "\n";
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // Same light-theme inflation as the GPA list, so rows look light whatever the activity's
        // theme.
        ContextThemeWrapper lightTheme = new ContextThemeWrapper(container.getContext(), R.style.Theme_AppCompat_Light);
        LayoutInflater lightInflater = activity.getLayoutInflater().cloneInContext(lightTheme);
        View v = lightInflater.inflate(R.layout.item_score, container, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(this.records.get(position), activity);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set in bind and read by onClick, so the dialog describes the record this row last
         * showed.
         */
        private Record record;
        private Context context;
        @Bind(R.id.gpa_courseName) public TextView courseName;
        @Bind(R.id.gpa_courseScore) public TextView courseScore;
        @Bind(R.id.gpa_courseTerm) public TextView courseTerm;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        protected void bind(Record record, Context context) {
            this.record = record;
            this.context = context;
            courseName.setText(record.getCourseName());

            String score;
            if (record.isScored()) {
                // For example, a percentage of 95, grade point 4.0 and level A read "95(4.0, A)".
                score = record.getScore().percentage + "(" + record.getScore().gradePoint + ", " + record.getScore().level + ")";
                courseScore.setText(score);
            } else {
                courseScore.setText(record.getPassGrade().getDescription(context));
            }

            // Puts on one line the same year range and season that describeRecord puts on two.
            String semester = record.getSemester().getYear() + "-" + (record.getSemester().getYear() + 1) + " " + record.getSemester().getSeason().getDescription(context);
            courseTerm.setText(semester);
        }

        @OnClick(R.id.gpa_score_list_container)
        public void onClick(View view) {
            showDetailDialog(this.record, this.context);
        }

        private void showDetailDialog(Record record, Context context) {
            // The content is plain text from describeRecord, unlike the GPA list dialog, which
            // fills a custom layout.
            new MaterialDialog.Builder(context)
                    .title(record.getCourseName())
                    .content(ScoreListAdapter.describeRecord(record, context))
                    .positiveText(android.R.string.ok)
                    .backgroundColorRes(android.R.color.white)
                    .contentColorRes(R.color.gray_600)
                    .titleColorRes(android.R.color.black)
                    .show();
        }
    }
}
