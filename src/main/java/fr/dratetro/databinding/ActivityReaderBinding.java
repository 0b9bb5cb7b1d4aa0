/*
 * Binds the activity_reader layout to a holder with a RelativeLayout root and ten required
 * children: a fragment container, back, settings and summary ImageButtons, an LKImageView logo, an
 * LKTextView loading text, an option-buttons FrameLayout, a content RelativeLayout, an
 * LKTextViewNew title and an LKReaderTopBar. The inflate overloads build the tree from the layout
 * resource and always end in bind. bind resolves the children in the order the fields are declared
 * and builds the holder only once all are present. A failed lookup ends bind with a
 * NullPointerException naming the resource, so a returned holder never carries a null view.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.reader.view.LKReaderTopBar;
import fr.dratetro.utils.LKTextView;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityReaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by R.id.fragment_container, searched only beneath this root, so the same ID used in
   * other view trees does not affect it.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LKImageView issueTopLogo;

  /**
   * This is an LKTextView, unlike the LKTextViewNew used for titleIssue; the casts in bind depend
   * on each view's exact declared class.
   */
  @NonNull
  public final LKTextView loadingText;

  @NonNull
  public final FrameLayout optionButtonsContainer;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final ImageButton summaryButton;

  @NonNull
  public final RelativeLayout viewContent;

  @NonNull
  public final LKTextViewNew titleIssue;

  @NonNull
  public final LKReaderTopBar topBar;

  /**
   * Private, so every instance comes from bind with all views already checked as non-null.
   */
  private ActivityReaderBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageButton backButton,
      @NonNull LKImageView issueTopLogo, @NonNull LKTextView loadingText,
      @NonNull FrameLayout optionButtonsContainer, @NonNull ImageButton settingsButton,
      @NonNull ImageButton summaryButton, @NonNull RelativeLayout viewContent,
      @NonNull LKTextViewNew titleIssue, @NonNull LKReaderTopBar topBar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.backButton = backButton;
    this.issueTopLogo = issueTopLogo;
    this.loadingText = loadingText;
    this.optionButtonsContainer = optionButtonsContainer;
    this.settingsButton = settingsButton;
    this.summaryButton = summaryButton;
    this.viewContent = viewContent;
    this.titleIssue = titleIssue;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind below does not check which layout a tree came from; it only requires each ID to resolve
    // to the declared class.
    View root = inflater.inflate(R.layout.activity_reader, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReaderBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the code after the block can name the first failure.
    int id;
    // A missing view breaks out with its ID for the error message.
    missingId: {
      id = R.id.fragment_container;
      // A null result takes the break path, while a view of the wrong class under this ID throws
      // ClassCastException at the cast instead.
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.reader_back_button;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.reader_issue_top_logo;
      LKImageView issueTopLogo = (LKImageView) ViewBindings.findChildViewById(rootView, id);
      if (issueTopLogo == null) {
        break missingId;
      }

      id = R.id.reader_loading_text;
      LKTextView loadingText = (LKTextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.reader_option_buttons_container;
      FrameLayout optionButtonsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionButtonsContainer == null) {
        break missingId;
      }

      id = R.id.reader_settings_button;
      ImageButton settingsButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.reader_summary_button;
      ImageButton summaryButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (summaryButton == null) {
        break missingId;
      }

      id = R.id.reader_view_content;
      RelativeLayout viewContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.title_issue;
      LKTextViewNew titleIssue = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (titleIssue == null) {
        break missingId;
      }

      // Checked last, so a missing top bar is reported only when the nine earlier views were all
      // found.
      id = R.id.topBar;
      LKReaderTopBar topBar = (LKReaderTopBar) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root itself is never looked up; it is cast here, so it must be a RelativeLayout.
      return new ActivityReaderBinding((RelativeLayout) rootView, fragmentContainer, backButton,
          issueTopLogo, loadingText, optionButtonsContainer, settingsButton, summaryButton,
          viewContent, titleIssue, topBar);
    }
    // If id is not a known resource, getResourceName throws Resources.NotFoundException, which
    // replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
