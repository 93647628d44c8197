/*
 * Shows the library seat screen through a presenter: onCreate attaches this activity as the
 * presenter's view, takes the list's adapter from the presenter and then starts loading, the
 * menu's refresh asks the presenter again, and onDestroy detaches the view. The three view
 * callbacks are empty, so this screen shows no separate loading, empty or error state of its own.
 */
package mu.lab.now.studyroom;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import mu.lab.now.R;
import mu.lab.now.widget.BaseActivity;

/**
 * The library's floors, each with its areas' used and free seats. The cached status shows first,
 * then the server's; the menu's refresh asks the server again.
 */
public class LibraryStatusActivity extends BaseActivity implements StatusPresenter.StatusView {

    private LibraryStatusPresenter presenter;

    RecyclerView recyclerView;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the classroom screen's layout, which has the same toolbar and list ids looked up
        // below.
        setContentView(R.layout.activity_classroom);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(R.string.library);
        }
        toolbar.setTitleTextColor(getResources().getColor(R.color.WHITE));

        presenter = new LibraryStatusPresenter();
        // Attached before the adapter is made and load is called, so the presenter has a view to
        // report to from the start.
        presenter.attach(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before load, which fills it.
        recyclerView.setAdapter(presenter.createAdapter(this));
        presenter.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_library_status, menu);
        // Returning true shows the inflated menu with its refresh item.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_refresh:
                presenter.refresh();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showResult(boolean isEmpty) {
    }

    @Override
    public void showError(Throwable e) {
    }
}
