/*
 * Gives grid items fixed offsets, and gives the first type adapter positions none.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between grid items: half the space on each side and the whole space below. type is the
 * number of header rows above the grid, which get no spacing.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int space;
    public int type;

    public SpaceItemDecoration(int space) {
        this(space, 0);
    }

    public SpaceItemDecoration(int space, int type) {
        this.space = space;
        this.type = type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed reports NO_POSITION, which is -1. That is below any type of 0 or
        // more, so such a view also gets no offsets.
        if (parent.getChildAdapterPosition(view) < type) {
            return;
        }
        // Integer halving drops odd pixels. For example, space 9 gives 4 on the left, 4 on the
        // right and 9 at the bottom.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
    }
}
