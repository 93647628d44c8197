/*
 * Converts a dp spacing to pixels once at construction, then gives every RecyclerView item that
 * spacing on its left and right, double it on top and none on the bottom.
 */
package mu.lab.now.studyroom.common;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import mu.lab.now.network.AppUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(Context context, int spacingDp) {
        spacing = AppUtils.dpToPx(context, spacingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        // With no bottom offset, the doubled top is the whole gap between neighbours; for a
        // spacing of 8 px, sides get 8 px and gaps 16 px.
        outRect.top = spacing * 2;
    }

}
