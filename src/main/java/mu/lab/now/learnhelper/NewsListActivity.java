/*
 * Builds its layout in code: a vertical LinearLayout holding a toolbar, whose id doubles as the
 * container the fragment is added into, so the list lands below the toolbar. The intent's extras
 * go to the fragment unchanged, and the toolbar's up arrow closes the screen.
 */
package mu.lab.now.learnhelper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;

import mu.lab.now.R;

/**
 * One course's unread notices and unfinished homework, in a NewsListFragment. The course comes
 * in the intent under Course_ID and Course_Name and is handed on to the fragment as arguments.
 */
public class NewsListActivity extends AppCompatActivity {

    public static final String Course_ID = "NewsListActivity.Course_ID";
    public static final String Course_Name = "NewsListActivity.Course_Name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.color.primary_blue);
        toolbar.setTitleTextColor(getResources().getColor(R.color.WHITE));
        root.addView(toolbar);
        // The id is set on the root so the fragment transaction below has a container to find. add
        // appends the fragment's view after the toolbar.
        root.setId(R.id.news_list_container);
        setContentView(root);
        setSupportActionBar(toolbar);
        // The action bar is checked before use. A missing Course_Name extra gives a null title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra(Course_Name));
        }
        // On recreation the fragment manager restores the fragment itself, so adding it only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) {
            NewsListFragment fragment = new NewsListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.news_list_container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
