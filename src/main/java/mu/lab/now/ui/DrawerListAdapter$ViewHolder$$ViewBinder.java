/*
 * Looks up the icon and title views in a drawer row and assigns them to the view holder's fields,
 * then nulls them on unbind.
 */
package mu.lab.now.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import mu.lab.now.R;

public class DrawerListAdapter$ViewHolder$$ViewBinder<T extends DrawerListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> { @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) { View view;
 // A missing id or a view of the wrong type fails with the quoted field description.
 view = finder.findRequiredView(source, R.id.drawer_list_icon, "field 'mIcon'");
 target.mIcon = finder.castView(view, R.id.drawer_list_icon, "field 'mIcon'"); view = finder.findRequiredView(source, R.id.drawer_list_title, "field 'mTitle'");
 target.mTitle = finder.castView(view, R.id.drawer_list_title, "field 'mTitle'"); } @Override public void unbind(T target) { target.mIcon = null;
 target.mTitle = null; } }
