/*
 * Binds the activity's view fields and click handlers to a laid-out view tree, and clears them
 * again. bind looks up seven views by resource ID, casts each to its field's type and stores it on
 * the target. It then attaches debouncing click listeners to the drawer header and footer, which
 * call the activity's onChangeCredential and onOpenAboutPage. unbind nulls the same seven fields,
 * and the click listeners stay on their views.
 */
package mu.lab.now.ui;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import mu.lab.now.R;

public class TUNowActivity$$ViewBinder<T extends TUNowActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field or method when the ID is not in
    // source, so a layout missing any of these IDs stops binding at that view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_list, "field 'drawerList'");
    target.drawerList = finder.castView(view, R.id.drawer_list, "field 'drawerList'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.card_recycler_view, "field 'cardRecyclerView'");
    target.cardRecyclerView = finder.castView(view, R.id.card_recycler_view, "field 'cardRecyclerView'");
    view = finder.findRequiredView(source, R.id.username_text, "field 'usernameText'");
    target.usernameText = finder.castView(view, R.id.username_text, "field 'usernameText'");
    view = finder.findRequiredView(source, R.id.wait_later_text, "field 'waitLaterText'");
    target.waitLaterText = finder.castView(view, R.id.wait_later_text, "field 'waitLaterText'");
    view = finder.findRequiredView(source, R.id.drawer_header, "method 'onChangeCredential'");
    // The debouncing listener drops further clicks that arrive before it re-enables, so a quick
    // double tap opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChangeCredential(v);
      }
    });
    view = finder.findRequiredView(source, R.id.drawer_footer, "method 'onOpenAboutPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onOpenAboutPage(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.drawerList = null;
    target.drawerLayout = null;
    target.cardRecyclerView = null;
    target.usernameText = null;
    target.waitLaterText = null;
  }
}
