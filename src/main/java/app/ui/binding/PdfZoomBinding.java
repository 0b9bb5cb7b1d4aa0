/*
 * Finds a PdfZoomView and its progress bar under a ConstraintLayout root. There is no inflate
 * method, so callers inflate the layout themselves and pass its root to bind, which throws naming
 * the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import com.evdarix.onereader.feature.zoom.PdfZoomView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Handles to the PDF zoom view and its progress bar (layout zoomable_page).
 */
public final class PdfZoomBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final PdfZoomView pdfZoomView;

    public final ProgressBar progressBar;

    private PdfZoomBinding(ConstraintLayout rootView, PdfZoomView pdfZoomView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.pdfZoomView = pdfZoomView;
        this.progressBar = progressBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PdfZoomBinding bind(View view) {
        // pdf_zoom_view is looked up first; if it is missing, i still holds its id and the throw
        // names it without checking the progress bar.
        int i = R.id.pdf_zoom_view;
        PdfZoomView pdfZoomView = (PdfZoomView) ViewBindings.findChildViewById(view, i);
        if (pdfZoomView != null) {
            i = R.id.pdf_progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
            if (progressBar != null) {
                // The root is cast to ConstraintLayout, so bind must receive the layout's root
                // view, not a child of it.
                return new PdfZoomBinding((ConstraintLayout) view, pdfZoomView, progressBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
