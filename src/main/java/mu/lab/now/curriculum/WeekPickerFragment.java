package mu.lab.now.curriculum;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import mu.lab.now.R;

/**
 * Week picker dialog. Save hands selectedWeek to the listener, and Cancel or touching outside just
 * closes it.
 */
public class WeekPickerFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener {
    @Bind(R.id.week_picker)
    SeekBar weekPicker;
    /**
     * Set only in newInstance. onPositive calls it without a null check, so an instance made any
     * other way closes at once (onCreate).
     */
    private OnWeekSelectedListener listener = null;
    private int initialWeek = 0;
    private int selectedWeek = 0;
    private Dialog dialog = null;
    // The first progress change comes from the initial setProgress call
    private boolean skipProgressUpdate = true;

    /**
     * One the system recreates, as after a rotation, has lost what newInstance gave it, so it
     * closes instead of showing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View content = inflater.inflate(R.layout.fragment_week_picker, null);
        ButterKnife.bind(this, content);
        builder.customView(content, false);
        builder.theme(Theme.LIGHT);
        builder.positiveText(R.string.save);
        builder.negativeText(R.string.cancel);
        builder.autoDismiss(true);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                listener.onWeekSelected(selectedWeek);
                dismiss();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                dismiss();
            }
        });
        // The title shows initialWeek until the first user-driven progress change.
        builder.title(String.format(getActivity().getString(R.string.jump_to_week), initialWeek));
        dialog = builder.build();
        dialog.setCanceledOnTouchOutside(true);
        // The listener must be attached before setProgress for skipProgressUpdate to absorb that
        // call's callback; a progress that does not change gives no callback to absorb.
        weekPicker.setOnSeekBarChangeListener(this);
        skipProgressUpdate = weekPicker.getProgress() != selectedWeek - 1;
        weekPicker.setProgress(selectedWeek - 1);
        return dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!skipProgressUpdate) {
            // Progress is 0-based while weeks are 1-based, so progress 0 gives week 1.
            selectedWeek = progress + 1;
            dialog.setTitle(String.format(
                    getActivity().getString(R.string.jump_to_week), selectedWeek));
        }
        // Cleared after any callback, so only the first one is ignored.
        skipProgressUpdate = false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public static WeekPickerFragment newInstance(int week, OnWeekSelectedListener listener) {
        WeekPickerFragment fragment = new WeekPickerFragment();
        fragment.listener = listener;
        fragment.selectedWeek = week;
        fragment.initialWeek = week;
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
