package mu.lab.now.curriculum;

/**
 * Receives the initial week, or SeekBar progress + 1 after the user moves it.
 */
public interface OnWeekSelectedListener {
    void onWeekSelected(int week);
}
