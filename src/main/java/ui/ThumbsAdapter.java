/*
 * Shows one image view per page index and loads each page's mini image from media storage when it
 * binds. setSelectedPosition records the selected index and redraws only the previous and the new
 * rows. Binding frames the selected row with white and wider padding. A tap reports the row's
 * current adapter position to the listener given to setOnThumbClickListener.
 */
package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.selrotix.ImageInfo;
import fr.dratetro.reader.model.LKImageType;
import fr.dratetro.reader.model.LKReaderDocument;
import storage2.MediaStorage;

/**
 * The older PDF reader's page thumbnails (written from LKPDFReaderFragment, its one user): one per page index of the
 * document, drawn from the issue's downloaded thumbnail, the selected one framed.
 */
public class ThumbsAdapter extends RecyclerView.Adapter<ThumbsAdapter.ThumbHolder> {

    public interface OnThumbClickListener {
        void onThumbClicked(int position);
    }

    private final Context context;
    private final LKReaderDocument document;
    /**
     * -1 means no thumbnail is selected.
     */
    private int selectedPosition = -1;
    private OnThumbClickListener onThumbClickListener;

    public ThumbsAdapter(Context context, LKReaderDocument document) {
        this.context = context;
        this.document = document;
    }

    public void setOnThumbClickListener(OnThumbClickListener listener) {
        this.onThumbClickListener = listener;
    }

    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // Out-of-range positions, such as the initial -1, are recorded without a redraw.
        if (previous >= 0 && previous < getItemCount()) notifyItemChanged(previous);
        if (position >= 0 && position < getItemCount()) notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return document == null ? 0 : Math.max(document.getPageCount(), 0);
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Before the list is laid out its height is 0, so the row falls back to filling the
        // parent's height.
        int height = parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        // 70 dp in pixels: at density 2 the row is 140 pixels wide.
        view.setLayoutParams(new RecyclerView.LayoutParams((int) (context.getResources().getDisplayMetrics().density * 70), height));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ThumbHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        int pageNumber = document.getPageNumber(position);
        Bitmap bitmap = pageNumber > 0 ? MediaStorage.loadBitmap(new ImageInfo(document.getIssue(), pageNumber, LKImageType.Mini)) : null;
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            // Clearing the image keeps a recycled view from still showing another page's
            // thumbnail.
            view.setImageDrawable(null);
        }
        // The 6 pixels of padding over a white background leave a white frame around the selected
        // thumbnail; the others get 2 pixels and no background.
        int padding = position == selectedPosition ? 6 : 2;
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        view.setOnClickListener(v -> {
            // The position is read at tap time, not at bind time, so it stays right after items
            // move; it can be RecyclerView.NO_POSITION while the row is being removed.
            if (onThumbClickListener != null) onThumbClickListener.onThumbClicked(holder.getBindingAdapterPosition());
        });
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        ThumbHolder(ImageView view) {
            super(view);
        }
    }
}
