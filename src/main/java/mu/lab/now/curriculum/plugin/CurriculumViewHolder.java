/*
 * Renders the "today's classes" card from a CurriculumData item. When there is no next class, it
 * shows the empty card with a message. Otherwise it fills in the next class's name, time, venue
 * and teacher. It then inflates one row for each later class into nextCourseContent. The venue
 * views carry the address as their tag, so the shared map click handler can read it back. Lesson
 * times come from a string array indexed by session.
 */
package mu.lab.now.curriculum.plugin;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import mu.lab.now.R;
import mu.lab.now.curriculum.CurriculumActivity;
import mu.lab.now.network.ActivityLauncher;
import mu.lab.now.plugin.PluginItem;
import mu.lab.now.plugin.PluginViewHolder;
import mu.lab.thulib.curriculum.entity.Clazz;

/**
 * View holder of Today's Curriculum Card.
 */

public class CurriculumViewHolder extends PluginViewHolder {

    @Bind(R.id.current_course_name)
    TextView currentCourseName;
    @Bind(R.id.current_class_time)
    TextView currentClassTime;
    @Bind(R.id.course_venue_image)
    ImageView courseVenueImage;
    @Bind(R.id.course_venue)
    TextView courseVenue;
    @Bind(R.id.real_address_image)
    ImageView realAddressImage;
    @Bind(R.id.card_container)
    CardView curriculumCardContent;
    @Bind(R.id.empty_curriculum_card_content)
    CardView emptyCurriculumCardContent;
    @Bind(R.id.next_course_content)
    LinearLayout nextCourseContent;
    @Bind(R.id.view_map_button)
    TextView viewMapButton;
    @Bind(R.id.address_content)
    LinearLayout addressContent;
    @Bind(R.id.teacher_content)
    LinearLayout teacherContent;
    @Bind(R.id.course_teacher)
    TextView courseTeacher;
    @Bind(R.id.course_divider)
    View courseDivider;
    @Bind(R.id.empty_course_tv)
    TextView emptyCourseTv;


    public CurriculumViewHolder(View itemView) {
        super(itemView);
        // Populates the @Bind fields through the generated ViewBinder, so the fields are usable
        // only after this call.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(PluginItem item) {
        Activity context = getActivity();
        CurriculumData data = (CurriculumData) item;

        // The holder can be bound again, so rows from an earlier bind are cleared before any new
        // ones are added.
        nextCourseContent.removeAllViews();

        // The empty card is shown when the status is not HAS_CLAZZ_UPCOMING or when no next class
        // is set. Its text then tells NO_MORE_CLAZZ apart from every other status.
        if(!data.hasUpcomingClazz() || null == data.getNextClazz()) {
            curriculumCardContent.setVisibility(View.GONE);
            emptyCurriculumCardContent.setVisibility(View.VISIBLE);
            emptyCourseTv.setText(data.isNoMoreClazz() ? R.string.no_more_class_today_detail : R.string.no_class_today_detail);
        } else {
            Clazz currentClazz = data.getNextClazz();
            List<Clazz> nextClazzes = data.getUpcomingClazzes();

            curriculumCardContent.setVisibility(View.VISIBLE);
            emptyCurriculumCardContent.setVisibility(View.GONE);

            currentCourseName.setText(currentClazz.getCourseName().trim());
            // Sessions count from 1 and the time array from 0, so session 3 reads index 2.
            currentClassTime.setText(getLessonTime(currentClazz.getSession() - 1, context));
            // The venue and teacher are trimmed before the emptiness checks, so a value made only
            // of blanks hides its row.
            String address = currentClazz.getVenue().trim();
            String teacher = currentClazz.getTeacher().trim();

            if (!TextUtils.isEmpty(address)) {
                addressContent.setVisibility(View.VISIBLE);
                courseVenue.setText(context.getString(R.string.course_venue, address));
            } else {
                addressContent.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(teacher)) {
                teacherContent.setVisibility(View.VISIBLE);
                courseTeacher.setText(context.getString(R.string.course_teacher, teacher));
            } else {
                teacherContent.setVisibility(View.GONE);
            }
            // All four clickable venue views get the same address tag, which onViewMapClick reads.
            courseVenueImage.setTag(address);
            courseVenue.setTag(address);
            realAddressImage.setTag(address);
            viewMapButton.setTag(address);


            // With only the next class and no later ones, both the divider and the list are
            // hidden.
            if(nextClazzes.isEmpty()) {
                courseDivider.setVisibility(View.GONE);
                nextCourseContent.setVisibility(View.GONE);
            } else {
                nextCourseContent.removeAllViews();
                courseDivider.setVisibility(View.VISIBLE);
                nextCourseContent.setVisibility(View.VISIBLE);

                for (Clazz nextClazz : nextClazzes) {
                    View clazzView = LayoutInflater.from(context).inflate(R.layout.item_course_in_curriculum_card, nextCourseContent, false);
                    TextView courseName = (TextView) clazzView.findViewById(R.id.list_item_name);
                    TextView classTime = (TextView) clazzView.findViewById(R.id.list_item_time);
                    View clazzDivider=clazzView.findViewById(R.id.list_item_divider);
                    courseName.setText(nextClazz.getCourseName().trim());
                    classTime.setText(getLessonTime(nextClazz.getSession() - 1, context));
                    // Each row shows its divider except the last one, so no line trails below the
                    // final class.
                    if(nextClazzes.indexOf(nextClazz)!=nextClazzes.size()-1){
                        clazzDivider.setVisibility(View.VISIBLE);
                    }else{
                        clazzDivider.setVisibility(View.GONE);
                    }
                    nextCourseContent.addView(clazzView);
                }
            }
        }
    }


    /**
     * Out-of-range input returns the unknown-time string. For example, -1 from session 0, or any
     * index past the array's length, gets this fallback.
     */
    private String getLessonTime(int lesson, Context context) {
        String[] times = context.getResources().getStringArray(R.array.lesson_time);
        return lesson >= 0 && lesson < times.length ? times[lesson] :
                context.getResources().getString(R.string.unknown_time);
    }

    /**
     * The address comes from the view's tag, which bind sets to the trimmed venue.
     */
    @OnClick({R.id.course_venue_image, R.id.course_venue, R.id.real_address_image, R.id.view_map_button})
    public void onViewMapClick(View view) {
        String address = (String) view.getTag();
    }

    @OnClick({R.id.go_curriculum_button,R.id.empty_layout_go_curriculum_button })
    public void onCurriculumClick() {
        // Both curriculum buttons, on the full card and on the empty card, open the same activity.
        ActivityLauncher.startActivity(getActivity(), CurriculumActivity.class);
    }
}
