/*
 * Binds the first-page layout of the smart reader: a FrameLayout root that holds an empty-state
 * RelativeLayout and an LKImageView. bind requires both children, checking the empty layout first,
 * and otherwise throws a NullPointerException naming the missing ID.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import fr.dratetro.R;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLksmartReaderFirstPageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RelativeLayout emptyLayout;

  public final LKImageView smartReaderFirstPageImage;

  private FragmentLksmartReaderFirstPageBinding(FrameLayout rootView,
      RelativeLayout emptyLayout, LKImageView smartReaderFirstPageImage) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.smartReaderFirstPageImage = smartReaderFirstPageImage;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Returns getRoot typed as View.
   */
  public View getRootView() {
    return getRoot();
  }

  public static FragmentLksmartReaderFirstPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLksmartReaderFirstPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; attaching happens below and then needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_lksmart_reader_first_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout for the constructor cast; a different root type fails with
   * ClassCastException after both lookups pass.
   */
  public static FragmentLksmartReaderFirstPageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.empty_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // Reached only if empty_layout was found; if this lookup fails, the message names
      // smart_reader_first_page_imageview.
      id = R.id.smart_reader_first_page_imageview;
      LKImageView smartReaderFirstPageImage = ViewBindings.findChildViewById(rootView, id);
      if (smartReaderFirstPageImage == null) {
        break missingId;
      }

      return new FragmentLksmartReaderFirstPageBinding((FrameLayout) rootView, emptyLayout,
          smartReaderFirstPageImage);
    }
    // Resolves the numeric ID held in id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
