package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ids.ResourceIds;

import com.evdarix.onereader.feature.zoom.PdfZoomView;

import m6.a_2;
import m6.b_2;

/**
 * Handles to the PDF zoom view and its progress bar. The class has no getRoot accessor.
 */
public final class PdfZoomBinding implements a_2 {
    private final ConstraintLayout rootView;

    public final PdfZoomView pdfZoomView;

    public final ProgressBar progressBar;

    private PdfZoomBinding(ConstraintLayout rootView, PdfZoomView pdfZoomView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.pdfZoomView = pdfZoomView;
        this.progressBar = progressBar;
    }

    /**
     * The zoom view is checked before the progress bar, and the throw names the first ID that was
     * not found.
     */
    public static PdfZoomBinding bind(View view) {
        int i = ResourceIds.pdfZoomView;
        PdfZoomView pdfZoomView = (PdfZoomView) b_2.a(view, i);
        if (pdfZoomView != null) {
            i = ResourceIds.pdfProgressBar;
            ProgressBar progressBar = (ProgressBar) b_2.a(view, i);
            if (progressBar != null) {
                return new PdfZoomBinding((ConstraintLayout) view, pdfZoomView, progressBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
