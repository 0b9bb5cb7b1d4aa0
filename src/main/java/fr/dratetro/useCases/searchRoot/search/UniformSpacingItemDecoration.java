package fr.dratetro.useCases.searchRoot.search;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UniformSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int verticalSpacing;
    private final int horizontalSpacing;

    /**
     * @param horizontalSpacing left and right offset of each item (px)
     * @param verticalSpacing top and bottom offset of each item (px)
     */
    public UniformSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * Every side of every item gets the offset, so the gap between neighbours is twice the
     * spacing. With horizontalSpacing 8, adjacent items sit 16 px apart while the outer edges get
     * 8.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = horizontalSpacing;
        outRect.right = horizontalSpacing;
        outRect.top = verticalSpacing;
        outRect.bottom = verticalSpacing;
    }
}
