/*
 * Builds the about screen in code: a padded TextView showing the app name, a blank line and the
 * about text, with no layout file.
 */
package mu.lab.now.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import mu.lab.now.R;

/**
 * The about page opened from the drawer's footer: the app's name and what it offers.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about);
        TextView text = new TextView(this);
        // Padding is given in pixels, so it looks smaller on denser screens.
        text.setPadding(48, 48, 48, 48);
        text.setText(getString(R.string.app_name) + "\n\n" + getString(R.string.about_text));
        setContentView(text);
    }
}
