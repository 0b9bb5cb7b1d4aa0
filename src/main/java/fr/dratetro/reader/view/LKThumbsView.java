package fr.dratetro.reader.view;

import android.content.Context;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.ThumbsAdapter;

/**
 * The older PDF reader's strip of page thumbnails (written from LKPDFReaderFragment, its one user): its children are
 * the thumbs on screen; a click on one is handed to the item click listener with its position.
 */
public class LKThumbsView extends RecyclerView {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final LinearLayoutManager layoutManager;
    private AdapterView.OnItemClickListener onItemClickListener;

    public LKThumbsView(Context context) {
        super(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
    }

    public void setOrientation(Orientation orientation) {
        layoutManager.setOrientation(orientation == Orientation.HORIZONTAL ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
    }

    public void setAdapter(ThumbsAdapter adapter) {
        adapter.setOnThumbClickListener(this::onThumbClicked);
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void onThumbClicked(int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(null, findViewHolderForAdapterPosition(position) != null
                    ? findViewHolderForAdapterPosition(position).itemView : null, position, position);
        }
    }

    /**
     * Scrolls so that the thumb at position starts offset pixels from the strip's start.
     */
    public void setSelectionFromOffset(int position, int offset) {
        layoutManager.scrollToPositionWithOffset(position, offset);
    }

    /**
     * Marks the thumb at position as the page shown and scrolls it into view.
     */
    public void selectThumb(int position) {
        if (getAdapter() instanceof ThumbsAdapter) {
            ((ThumbsAdapter) getAdapter()).setSelectedPosition(position);
        }
        if (position >= 0) {
            scrollToPosition(position);
        }
    }
}
