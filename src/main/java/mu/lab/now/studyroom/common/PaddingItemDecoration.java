/*
 * Gives every RecyclerView item the same raw pixel padding on the left, right and top, and adds
 * bottom padding to the last item only.
 */
package mu.lab.now.studyroom.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    private int padding;

    public PaddingItemDecoration(int padding) {
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = padding;
        outRect.right = padding;
        outRect.top = padding;
        // Neighbours are separated by a single padding, the next item's top, while the last
        // adapter position also gets a bottom offset so the end of the list is closed.
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = padding;
        }
    }

}
