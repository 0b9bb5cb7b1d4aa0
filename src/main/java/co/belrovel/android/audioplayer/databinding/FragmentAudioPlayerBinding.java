/*
 * Holds typed references to the views of one inflated layout, so callers read fields instead of
 * looking views up by id. inflate inflates the layout without attaching it, optionally adds it to
 * a parent, and hands the root to bind. bind casts the root to FrameLayout, then looks up each
 * required child by id in a fixed order. It throws a NullPointerException naming the first id not
 * found, and only when every lookup succeeds does it call the private constructor. The constructor
 * stores each view in a final field, so a returned binding never holds a null view.
 */
package co.belrovel.android.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import fr.dratetro.R;
import co.belrovel.android.audioplayer.ui.widget.MediaSeekBarWidget;
import co.belrovel.android.audioplayer.utils.AudioPlayerScreenMotionLayout;
import co.belrovel.android.widgets.NoImageBackgroundWidget;

public final class FragmentAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a child lookup: bind fills it with the root view itself, so container and getRoot() are
   * the same FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Typed as plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View coverBackground;

  @NonNull
  public final View scrim;

  @NonNull
  public final Guideline guideline;

  /**
   * Must be a ViewPager2 under its id. A view of another class with that id fails the typed
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView artwork;

  @NonNull
  public final CardView artworkCard;

  /**
   * A custom widget type, so the view under this id must be a NoImageBackgroundWidget or one of
   * its subclasses.
   */
  @NonNull
  public final NoImageBackgroundWidget noImageBackground;

  @NonNull
  public final CardView thumbnailCard;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView shuffleButton;

  @NonNull
  public final ImageView repeatButton;

  @NonNull
  public final ImageView rewindButton;

  @NonNull
  public final ImageView forwardButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView durationText;

  /**
   * Requires the custom MediaSeekBarWidget class; a plain SeekBar under this id would not pass
   * bind.
   */
  @NonNull
  public final MediaSeekBarWidget seekBar;

  @NonNull
  public final TextView elapsedText;

  @NonNull
  public final View bottomSheet;

  @NonNull
  public final View dragHandle;

  /**
   * Typed as the custom AudioPlayerScreenMotionLayout, while rootLayout below accepts any
   * MotionLayout. They come from two different ids.
   */
  @NonNull
  public final AudioPlayerScreenMotionLayout motionLayout;

  @NonNull
  public final MotionLayout rootLayout;

  @NonNull
  public final View playerTopDraggableBar;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnPrevious;

  @NonNull
  public final ImageView btnForward;

  @NonNull
  public final ImageView btnBackward;

  @NonNull
  public final ImageView playerDismissButton;

  @NonNull
  public final TextView playerTrackTitle;

  /**
   * This and the next field are plain Views, looked up under separate ids. Both must exist for
   * bind to succeed.
   */
  @NonNull
  public final View playerTrackTitleLoadingLine1;

  @NonNull
  public final View playerTrackTitleLoadingLine2;

  @NonNull
  public final ImageView playerArticleMiniThumb;

  @NonNull
  public final NoImageBackgroundWidget playerArticleMiniThumbPlaceholder;

  /**
   * A second ProgressBar besides progressBar, each bound from its own id.
   */
  @NonNull
  public final ProgressBar bufferedBar;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView remainingTime;

  @NonNull
  public final ImageView playPauseIcon;

  @NonNull
  public final ImageView expandedPlayPauseIcon;

  @NonNull
  public final ImageView collapsedPlayPauseIcon;

  @NonNull
  public final View playerContainer;

  /**
   * Private, so the only way to build a binding is bind, which calls this after every lookup
   * succeeded. No argument is checked again here.
   */
  private FragmentAudioPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull View coverBackground, @NonNull View scrim,
      @NonNull Guideline guideline, @NonNull ViewPager2 pager, @NonNull ImageView artwork,
      @NonNull CardView artworkCard, @NonNull NoImageBackgroundWidget noImageBackground,
      @NonNull CardView thumbnailCard, @NonNull ImageView thumbnail, @NonNull View divider,
      @NonNull ImageView shuffleButton, @NonNull ImageView repeatButton,
      @NonNull ImageView rewindButton, @NonNull ImageView forwardButton,
      @NonNull ImageView playPauseButton, @NonNull ImageView closeButton,
      @NonNull ImageView moreButton, @NonNull ImageView shareButton,
      @NonNull ImageView favoriteButton, @NonNull FrameLayout loadingContainer,
      @NonNull TextView titleView, @NonNull ProgressBar progressBar,
      @NonNull TextView durationText, @NonNull MediaSeekBarWidget seekBar,
      @NonNull TextView elapsedText, @NonNull View bottomSheet, @NonNull View dragHandle,
      @NonNull AudioPlayerScreenMotionLayout motionLayout,
      @NonNull MotionLayout rootLayout,
      @NonNull View playerTopDraggableBar,
      @NonNull ImageView btnPlay,
      @NonNull ImageView btnPrevious,
      @NonNull ImageView btnForward,
      @NonNull ImageView btnBackward,
      @NonNull ImageView playerDismissButton,
      @NonNull TextView playerTrackTitle,
      @NonNull View playerTrackTitleLoadingLine1,
      @NonNull View playerTrackTitleLoadingLine2,
      @NonNull ImageView playerArticleMiniThumb,
      @NonNull NoImageBackgroundWidget playerArticleMiniThumbPlaceholder,
      @NonNull ProgressBar bufferedBar,
      @NonNull TextView currentTime,
      @NonNull TextView remainingTime,
      @NonNull ImageView playPauseIcon,
      @NonNull ImageView expandedPlayPauseIcon,
      @NonNull ImageView collapsedPlayPauseIcon,
      @NonNull View playerContainer) {
    // bind passes the same object as rootView and as container, so these first two assignments
    // share one view.
    this.rootView = rootView;
    this.container = container;
    this.coverBackground = coverBackground;
    this.scrim = scrim;
    this.guideline = guideline;
    this.pager = pager;
    this.artwork = artwork;
    this.artworkCard = artworkCard;
    this.noImageBackground = noImageBackground;
    this.thumbnailCard = thumbnailCard;
    this.thumbnail = thumbnail;
    this.divider = divider;
    this.shuffleButton = shuffleButton;
    this.repeatButton = repeatButton;
    this.rewindButton = rewindButton;
    this.forwardButton = forwardButton;
    this.playPauseButton = playPauseButton;
    this.closeButton = closeButton;
    this.moreButton = moreButton;
    this.shareButton = shareButton;
    this.favoriteButton = favoriteButton;
    this.loadingContainer = loadingContainer;
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.durationText = durationText;
    this.seekBar = seekBar;
    this.elapsedText = elapsedText;
    this.bottomSheet = bottomSheet;
    this.dragHandle = dragHandle;
    this.motionLayout = motionLayout;
    this.rootLayout = rootLayout;
    this.playerTopDraggableBar = playerTopDraggableBar;
    this.btnPlay = btnPlay;
    this.btnPrevious = btnPrevious;
    this.btnForward = btnForward;
    this.btnBackward = btnBackward;
    this.playerDismissButton = playerDismissButton;
    this.playerTrackTitle = playerTrackTitle;
    this.playerTrackTitleLoadingLine1 = playerTrackTitleLoadingLine1;
    this.playerTrackTitleLoadingLine2 = playerTrackTitleLoadingLine2;
    this.playerArticleMiniThumb = playerArticleMiniThumb;
    this.playerArticleMiniThumbPlaceholder = playerArticleMiniThumbPlaceholder;
    this.bufferedBar = bufferedBar;
    this.currentTime = currentTime;
    this.remainingTime = remainingTime;
    this.playPauseIcon = playPauseIcon;
    this.expandedPlayPauseIcon = expandedPlayPauseIcon;
    this.collapsedPlayPauseIcon = collapsedPlayPauseIcon;
    this.playerContainer = playerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Always the FrameLayout that bind cast, never a child.
    return rootView;
  }

  @NonNull
  public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add the returned
    // root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent. A
    // non-null parent still supplies the layout params. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_audio_player, parent, false);
    if (attachToParent) {
      // The view is added after inflation, so bind below sees the same root whether or not it was
      // attached.
      parent.addView(root);
    }
    // Can throw NullPointerException or ClassCastException from bind if the inflated layout lacks
    // a required view or has the wrong root type.
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, as long as its root is a FrameLayout and every
   * required id is present beneath it.
   */
  @NonNull
  public static FragmentAudioPlayerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // before any missing-view error can be raised.
      FrameLayout container = (FrameLayout) rootView;

      // Lookups run in this order, and only the first missing id is reported. For example, if both
      // scrim and pager are absent, the message names scrim, since its break comes first.
      id = R.id.cover_background;
      View coverBackground = ViewBindings.findChildViewById(rootView, id);
      if (coverBackground == null) {
        break missingId;
      }

      id = R.id.scrim;
      View scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.guideline;
      // findChildViewById is generic, so its result is assigned without a written cast. A view
      // with this id but of another class fails here with ClassCastException rather than being
      // reported as missing.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.artwork;
      ImageView artwork = ViewBindings.findChildViewById(rootView, id);
      if (artwork == null) {
        break missingId;
      }

      id = R.id.artwork_card;
      CardView artworkCard = ViewBindings.findChildViewById(rootView, id);
      if (artworkCard == null) {
        break missingId;
      }

      id = R.id.no_image_background;
      // The view found must be a NoImageBackgroundWidget, or the assignment throws
      // ClassCastException.
      NoImageBackgroundWidget noImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (noImageBackground == null) {
        break missingId;
      }

      id = R.id.thumbnail_card;
      CardView thumbnailCard = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCard == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.shuffle_button;
      ImageView shuffleButton = ViewBindings.findChildViewById(rootView, id);
      if (shuffleButton == null) {
        break missingId;
      }

      id = R.id.repeat_button;
      ImageView repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.rewind_button;
      ImageView rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.forward_button;
      ImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      // This FrameLayout is a child looked up by id, separate from the root FrameLayout held in
      // container.
      id = R.id.loading_container;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The assignment demands the custom MediaSeekBarWidget type; a wrong class throws here
      // instead of breaking out as missing.
      MediaSeekBarWidget seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.elapsed_text;
      TextView elapsedText = ViewBindings.findChildViewById(rootView, id);
      if (elapsedText == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      View dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.motion_layout;
      // This and the next lookup use two different ids. This one needs the custom subclass; the
      // next accepts any MotionLayout.
      AudioPlayerScreenMotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.root_layout;
      MotionLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.player_top_draggable_bar;
      View playerTopDraggableBar = ViewBindings.findChildViewById(rootView, id);
      if (playerTopDraggableBar == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      ImageView btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btn_forward;
      ImageView btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btn_backward;
      ImageView btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.player_dismiss_button;
      ImageView playerDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (playerDismissButton == null) {
        break missingId;
      }

      id = R.id.player_track_title;
      TextView playerTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerTrackTitle == null) {
        break missingId;
      }

      // Both loading-line views are required even though they are plain Views; either one missing
      // ends the block.
      id = R.id.player_track_title_loading_line1;
      View playerTrackTitleLoadingLine1 = ViewBindings.findChildViewById(rootView, id);
      if (playerTrackTitleLoadingLine1 == null) {
        break missingId;
      }

      id = R.id.player_track_title_loading_line2;
      View playerTrackTitleLoadingLine2 = ViewBindings.findChildViewById(rootView, id);
      if (playerTrackTitleLoadingLine2 == null) {
        break missingId;
      }

      id = R.id.player_article_mini_thumb;
      ImageView playerArticleMiniThumb = ViewBindings.findChildViewById(rootView, id);
      if (playerArticleMiniThumb == null) {
        break missingId;
      }

      id = R.id.player_article_mini_thumb_placeholder;
      // The same NoImageBackgroundWidget type as noImageBackground, but bound from a separate id.
      NoImageBackgroundWidget playerArticleMiniThumbPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (playerArticleMiniThumbPlaceholder == null) {
        break missingId;
      }

      id = R.id.buffered_bar;
      ProgressBar bufferedBar = ViewBindings.findChildViewById(rootView, id);
      if (bufferedBar == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.remaining_time;
      TextView remainingTime = ViewBindings.findChildViewById(rootView, id);
      if (remainingTime == null) {
        break missingId;
      }

      id = R.id.play_pause_icon;
      ImageView playPauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (playPauseIcon == null) {
        break missingId;
      }

      id = R.id.expanded_play_pause_icon;
      ImageView expandedPlayPauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandedPlayPauseIcon == null) {
        break missingId;
      }

      id = R.id.collapsed_play_pause_icon;
      ImageView collapsedPlayPauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (collapsedPlayPauseIcon == null) {
        break missingId;
      }

      // The last lookup. Every view above must already have been found for control to reach it.
      id = R.id.player_container;
      View playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. Many arguments share a type such as ImageView, so
      // their order must match the constructor's parameters exactly. Swapping two would still
      // compile but wire the wrong views to fields. rootView is passed twice, as the root and as
      // container.
      return new FragmentAudioPlayerBinding((FrameLayout) rootView, container, coverBackground,
          scrim, guideline, pager, artwork, artworkCard, noImageBackground, thumbnailCard,
          thumbnail, divider, shuffleButton, repeatButton, rewindButton, forwardButton,
          playPauseButton, closeButton, moreButton, shareButton, favoriteButton, loadingContainer,
          titleView, progressBar, durationText, seekBar, elapsedText, bottomSheet, dragHandle,
          motionLayout, rootLayout, playerTopDraggableBar, btnPlay, btnPrevious, btnForward, btnBackward, playerDismissButton, playerTrackTitle, playerTrackTitleLoadingLine1, playerTrackTitleLoadingLine2, playerArticleMiniThumb, playerArticleMiniThumbPlaceholder, bufferedBar, currentTime, remainingTime, playPauseIcon, expandedPlayPauseIcon, collapsedPlayPauseIcon, playerContainer);
    }
    // Reached only through a break, so id still holds the id of the missing view. getResourceName
    // turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
