/*
 * Gives every RecyclerView item half the configured space on each side, so adjacent items end up a
 * full space apart.
 */
package com.tortevia.pingtai.zb.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int mSpace;

    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Integer division: a space of 5 gives 2 per side, so neighbours sit 4 apart.
        outRect.left = mSpace/2;
        outRect.right = mSpace/2;
        outRect.bottom = mSpace/2;
        outRect.top = mSpace/2;
    }
}
