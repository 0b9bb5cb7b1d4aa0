/*
 * Binds the PDF reader layout: a RelativeLayout root that holds an extendable floating action
 * button, a reader container and a thumbnails container. Both inflate overloads end in bind, which
 * requires all three children, checks them in that order, and throws a NullPointerException naming
 * the first missing ID.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import fr.dratetro.R;
import fr.dratetro.views.extendableFloatingActionButton.CNExtendableFloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPdfReaderBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final CNExtendableFloatingActionButton smartExtendableFab;

  public final RelativeLayout readerViewContainer;

  public final FrameLayout thumbsViewContainer;

  private FragmentPdfReaderBinding(RelativeLayout rootView,
      CNExtendableFloatingActionButton smartExtendableFab,
      RelativeLayout readerViewContainer, FrameLayout thumbsViewContainer) {
    this.rootView = rootView;
    this.smartExtendableFab = smartExtendableFab;
    this.readerViewContainer = readerViewContainer;
    this.thumbsViewContainer = thumbsViewContainer;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Returns getRoot widened to View.
   */
  public View getRootView() {
    return getRoot();
  }

  /**
   * Inflates with no parent, so nothing is attached.
   */
  public static FragmentPdfReaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPdfReaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done below and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_pdf_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout for the cast when the binding is constructed.
   */
  public static FragmentPdfReaderBinding bind(View rootView) {
    int id;
    // Any break leaves id set to the lookup that returned null and skips construction.
    missingId: {
      id = R.id.reader_smart_extendable_fab;
      CNExtendableFloatingActionButton smartExtendableFab = ViewBindings.findChildViewById(rootView, id);
      if (smartExtendableFab == null) {
        break missingId;
      }

      id = R.id.reader_view_container;
      RelativeLayout readerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (readerViewContainer == null) {
        break missingId;
      }

      // Example: with the fab and reader container present but no thumbs container, id stays
      // thumbs_view_container and that name appears in the exception.
      id = R.id.thumbs_view_container;
      FrameLayout thumbsViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbsViewContainer == null) {
        break missingId;
      }

      return new FragmentPdfReaderBinding((RelativeLayout) rootView, smartExtendableFab,
          readerViewContainer, thumbsViewContainer);
    }
    // Turns the numeric ID into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
