/*
 * Wraps an inflated issue-product item layout in a holder whose final fields give typed access to
 * its root ConstraintLayout and 33 child views. Callers either go through one of the two inflate
 * overloads, which both end in bind, or call bind directly on a view tree they already have. bind
 * looks up every child by ID in a fixed order and passes them all to the private constructor. An
 * instance therefore exists only when all 33 lookups succeeded; otherwise bind throws a
 * NullPointerException naming the first ID it could not find. After construction no field is
 * reassigned, and the holder keeps no state beyond these references into the tree.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import co.belrovel.android.widgets.banner.BannerAffiliationWidget;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.utils.LKVerticalTextViewNew;
import fr.dratetro.views.LKSeparator;
import fr.dratetro.views.dowloadPublicationButton.CNDownloadPublicationButton;
import fr.dratetro.views.favoritesPublicationButton.LKFavoritesPublicationButton;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Declared final with a private constructor, so the only way to get an instance is bind, either
 * called directly or reached through an inflate overload.
 */
public final class ItemIssueProductBinding implements ViewBinding {
  /**
   * Held privately and exposed by getRoot; it is the very view object bind received, cast to
   * ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Every child field is public and final and set once by the constructor; since bind calls the
   * constructor only after all its null checks pass, none of them is null in a returned holder.
   */
  @NonNull
  public final ConstraintLayout issueInfoGlobalContainer;

  @NonNull
  public final LinearLayout issueProductActionsContainer;

  @NonNull
  public final BannerAffiliationWidget issueProductBannerAffiliation;

  @NonNull
  public final LKSeparator issueProductBottomSeparator;

  @NonNull
  public final LKButtonNew issueProductBuyCreditCardButton;

  @NonNull
  public final CardView issueProductCoverContainer;

  /**
   * Declared as plain View, so only the View API is available on it without a cast, and bind
   * accepts a child of any class under this ID.
   */
  @NonNull
  public final View issueProductCoverHeaderBackground;

  @NonNull
  public final LKImageView issueProductCoverImageView;

  @NonNull
  public final LKVerticalTextViewNew issueProductCoverReadExtract;

  @NonNull
  public final LKTextViewNew issueProductCoverSmartIcon;

  /**
   * Plain View like issueProductCoverHeaderBackground, with the same loose type check in bind.
   */
  @NonNull
  public final View issueProductCoverSmartIconSeparator;

  @NonNull
  public final CNDownloadPublicationButton issueProductDownloadButton;

  @NonNull
  public final FrameLayout issueProductEditionButton;

  @NonNull
  public final LKTextViewNew issueProductEditionName;

  @NonNull
  public final LKFavoritesPublicationButton issueProductFavoriteButton;

  @NonNull
  public final ConstraintLayout issueProductHeaderContainer;

  @NonNull
  public final ContentLoadingProgressBar issueProductProgress;

  @NonNull
  public final LKButtonNew issueProductPurchaseOptionsFreeButton;

  @NonNull
  public final LKTextViewNew issueProductReleaseDate;

  @NonNull
  public final LKTextViewNew issueProductReleaseFrequency;

  @NonNull
  public final LinearLayout issueProductReleaseInfoContainer;

  @NonNull
  public final LKTextViewNew issueProductReleaseNumber;

  @NonNull
  public final LinearLayout issueProductShareButton;

  @NonNull
  public final ShimmerFrameLayout issueProductShimmerLoaderLayout;

  @NonNull
  public final LKButtonNew issueProductSubscribeUnlimitedButton;

  @NonNull
  public final LinearLayout issueProductSubscribeUnlimitedContainer;

  @NonNull
  public final LKTextViewNew issueProductTitle;

  @NonNull
  public final LKTextViewNew issueProductTitleNotEligible;

  @NonNull
  public final LottieAnimationView lottieIssueProductCoverPlayLoader;

  @NonNull
  public final ConstraintLayout publicationBannerConstraint;

  /**
   * Framework TextView, unlike the title and release fields, which use LKTextViewNew; the lookup
   * in bind accepts any TextView or subclass here, and the same holds for publicationBannerTitle.
   */
  @NonNull
  public final TextView publicationBannerSubtitle;

  @NonNull
  public final TextView publicationBannerTitle;

  @NonNull
  public final LKTextViewNew sharePublicationTextview;

  /**
   * Only stores its arguments; all checking happens in bind. The argument order in bind's final
   * call must match this parameter list, and neighbouring parameters of the same type, such as the
   * many LKTextViewNew ones, could be swapped without any type error, binding the wrong view to a
   * field.
   */
  private ItemIssueProductBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout issueInfoGlobalContainer,
      @NonNull LinearLayout issueProductActionsContainer,
      @NonNull BannerAffiliationWidget issueProductBannerAffiliation,
      @NonNull LKSeparator issueProductBottomSeparator,
      @NonNull LKButtonNew issueProductBuyCreditCardButton,
      @NonNull CardView issueProductCoverContainer, @NonNull View issueProductCoverHeaderBackground,
      @NonNull LKImageView issueProductCoverImageView,
      @NonNull LKVerticalTextViewNew issueProductCoverReadExtract,
      @NonNull LKTextViewNew issueProductCoverSmartIcon,
      @NonNull View issueProductCoverSmartIconSeparator,
      @NonNull CNDownloadPublicationButton issueProductDownloadButton,
      @NonNull FrameLayout issueProductEditionButton,
      @NonNull LKTextViewNew issueProductEditionName,
      @NonNull LKFavoritesPublicationButton issueProductFavoriteButton,
      @NonNull ConstraintLayout issueProductHeaderContainer,
      @NonNull ContentLoadingProgressBar issueProductProgress,
      @NonNull LKButtonNew issueProductPurchaseOptionsFreeButton,
      @NonNull LKTextViewNew issueProductReleaseDate,
      @NonNull LKTextViewNew issueProductReleaseFrequency,
      @NonNull LinearLayout issueProductReleaseInfoContainer,
      @NonNull LKTextViewNew issueProductReleaseNumber,
      @NonNull LinearLayout issueProductShareButton,
      @NonNull ShimmerFrameLayout issueProductShimmerLoaderLayout,
      @NonNull LKButtonNew issueProductSubscribeUnlimitedButton,
      @NonNull LinearLayout issueProductSubscribeUnlimitedContainer,
      @NonNull LKTextViewNew issueProductTitle, @NonNull LKTextViewNew issueProductTitleNotEligible,
      @NonNull LottieAnimationView lottieIssueProductCoverPlayLoader,
      @NonNull ConstraintLayout publicationBannerConstraint,
      @NonNull TextView publicationBannerSubtitle, @NonNull TextView publicationBannerTitle,
      @NonNull LKTextViewNew sharePublicationTextview) {
    this.root = root;
    this.issueInfoGlobalContainer = issueInfoGlobalContainer;
    this.issueProductActionsContainer = issueProductActionsContainer;
    this.issueProductBannerAffiliation = issueProductBannerAffiliation;
    this.issueProductBottomSeparator = issueProductBottomSeparator;
    this.issueProductBuyCreditCardButton = issueProductBuyCreditCardButton;
    this.issueProductCoverContainer = issueProductCoverContainer;
    this.issueProductCoverHeaderBackground = issueProductCoverHeaderBackground;
    this.issueProductCoverImageView = issueProductCoverImageView;
    this.issueProductCoverReadExtract = issueProductCoverReadExtract;
    this.issueProductCoverSmartIcon = issueProductCoverSmartIcon;
    this.issueProductCoverSmartIconSeparator = issueProductCoverSmartIconSeparator;
    this.issueProductDownloadButton = issueProductDownloadButton;
    this.issueProductEditionButton = issueProductEditionButton;
    this.issueProductEditionName = issueProductEditionName;
    this.issueProductFavoriteButton = issueProductFavoriteButton;
    this.issueProductHeaderContainer = issueProductHeaderContainer;
    this.issueProductProgress = issueProductProgress;
    this.issueProductPurchaseOptionsFreeButton = issueProductPurchaseOptionsFreeButton;
    this.issueProductReleaseDate = issueProductReleaseDate;
    this.issueProductReleaseFrequency = issueProductReleaseFrequency;
    this.issueProductReleaseInfoContainer = issueProductReleaseInfoContainer;
    this.issueProductReleaseNumber = issueProductReleaseNumber;
    this.issueProductShareButton = issueProductShareButton;
    this.issueProductShimmerLoaderLayout = issueProductShimmerLoaderLayout;
    this.issueProductSubscribeUnlimitedButton = issueProductSubscribeUnlimitedButton;
    this.issueProductSubscribeUnlimitedContainer = issueProductSubscribeUnlimitedContainer;
    this.issueProductTitle = issueProductTitle;
    this.issueProductTitleNotEligible = issueProductTitleNotEligible;
    this.lottieIssueProductCoverPlayLoader = lottieIssueProductCoverPlayLoader;
    this.publicationBannerConstraint = publicationBannerConstraint;
    this.publicationBannerSubtitle = publicationBannerSubtitle;
    this.publicationBannerTitle = publicationBannerTitle;
    this.sharePublicationTextview = sharePublicationTextview;
  }

  /**
   * Meets ViewBinding by returning the same object as getRoot, widened to View.
   */
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  /**
   * Returns the view bind received, already typed as ConstraintLayout, so callers can use
   * layout-specific API without a cast.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent and false, so the root is built with no parent to generate its layout
   * params from and is left detached; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ItemIssueProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is handed to the inflater only so the root gets layout params suited
   * to that parent; the inflater's own attach flag is always false. Attaching through the inflater
   * would make it return the parent instead of the new root, and bind would then search the wrong
   * view, so attachment is done separately with addView below.
   */
  @NonNull
  public static ItemIssueProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_issue_product, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the root has already been added to parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Inflates nothing; it accepts any view whose tree holds the required IDs, such as a root
   * inflated elsewhere. Each lookup's result is cast to the declared local type, so a view of a
   * different class under a matching ID raises ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public static ItemIssueProductBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The label lets any failed check leave the block with a single break, and id still holds the
    // ID of the failed lookup because it is assigned before every search. Example: with
    // issue_product_title absent, the first 26 lookups succeed, the 27th sets id to that ID and
    // breaks, and the later ones are never tried, so a second missing view such as
    // share_publication_textview goes unreported.
    missingId: {
      id = R.id.issue_info_global_container;
      // findChildViewById returns null rather than throwing when the ID is not found, which is
      // what each null check relies on.
      ConstraintLayout issueInfoGlobalContainer = ViewBindings.findChildViewById(rootView, id);
      if (issueInfoGlobalContainer == null) {
        break missingId;
      }

      id = R.id.issue_product_actions_container;
      LinearLayout issueProductActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (issueProductActionsContainer == null) {
        break missingId;
      }

      id = R.id.issue_product_banner_affiliation;
      BannerAffiliationWidget issueProductBannerAffiliation = ViewBindings.findChildViewById(rootView, id);
      if (issueProductBannerAffiliation == null) {
        break missingId;
      }

      id = R.id.issue_product_bottom_separator;
      LKSeparator issueProductBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (issueProductBottomSeparator == null) {
        break missingId;
      }

      id = R.id.issue_product_buy_credit_card_button;
      LKButtonNew issueProductBuyCreditCardButton = ViewBindings.findChildViewById(rootView, id);
      if (issueProductBuyCreditCardButton == null) {
        break missingId;
      }

      id = R.id.issue_product_cover_container;
      CardView issueProductCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (issueProductCoverContainer == null) {
        break missingId;
      }

      id = R.id.issue_product_cover_header_background;
      // Typed as View, so this lookup succeeds for a child of any class under that ID.
      View issueProductCoverHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (issueProductCoverHeaderBackground == null) {
        break missingId;
      }

      id = R.id.issue_product_cover_image_view;
      LKImageView issueProductCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (issueProductCoverImageView == null) {
        break missingId;
      }

      id = R.id.issue_product_cover_read_extract;
      LKVerticalTextViewNew issueProductCoverReadExtract = ViewBindings.findChildViewById(rootView, id);
      if (issueProductCoverReadExtract == null) {
        break missingId;
      }

      id = R.id.issue_product_cover_smart_icon;
      LKTextViewNew issueProductCoverSmartIcon = ViewBindings.findChildViewById(rootView, id);
      if (issueProductCoverSmartIcon == null) {
        break missingId;
      }

      id = R.id.issue_product_cover_smart_icon_separator;
      View issueProductCoverSmartIconSeparator = ViewBindings.findChildViewById(rootView, id);
      if (issueProductCoverSmartIconSeparator == null) {
        break missingId;
      }

      id = R.id.issue_product_download_button;
      CNDownloadPublicationButton issueProductDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (issueProductDownloadButton == null) {
        break missingId;
      }

      id = R.id.issue_product_edition_button;
      FrameLayout issueProductEditionButton = ViewBindings.findChildViewById(rootView, id);
      if (issueProductEditionButton == null) {
        break missingId;
      }

      id = R.id.issue_product_edition_name;
      LKTextViewNew issueProductEditionName = ViewBindings.findChildViewById(rootView, id);
      if (issueProductEditionName == null) {
        break missingId;
      }

      id = R.id.issue_product_favorite_button;
      LKFavoritesPublicationButton issueProductFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (issueProductFavoriteButton == null) {
        break missingId;
      }

      id = R.id.issue_product_header_container;
      ConstraintLayout issueProductHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (issueProductHeaderContainer == null) {
        break missingId;
      }

      id = R.id.issue_product_progress;
      ContentLoadingProgressBar issueProductProgress = ViewBindings.findChildViewById(rootView, id);
      if (issueProductProgress == null) {
        break missingId;
      }

      id = R.id.issue_product_purchase_options_free_button;
      LKButtonNew issueProductPurchaseOptionsFreeButton = ViewBindings.findChildViewById(rootView, id);
      if (issueProductPurchaseOptionsFreeButton == null) {
        break missingId;
      }

      id = R.id.issue_product_release_date;
      LKTextViewNew issueProductReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (issueProductReleaseDate == null) {
        break missingId;
      }

      id = R.id.issue_product_release_frequency;
      LKTextViewNew issueProductReleaseFrequency = ViewBindings.findChildViewById(rootView, id);
      if (issueProductReleaseFrequency == null) {
        break missingId;
      }

      id = R.id.issue_product_release_info_container;
      LinearLayout issueProductReleaseInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (issueProductReleaseInfoContainer == null) {
        break missingId;
      }

      id = R.id.issue_product_release_number;
      LKTextViewNew issueProductReleaseNumber = ViewBindings.findChildViewById(rootView, id);
      if (issueProductReleaseNumber == null) {
        break missingId;
      }

      id = R.id.issue_product_share_button;
      LinearLayout issueProductShareButton = ViewBindings.findChildViewById(rootView, id);
      if (issueProductShareButton == null) {
        break missingId;
      }

      id = R.id.issue_product_shimmer_loader_layout;
      ShimmerFrameLayout issueProductShimmerLoaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueProductShimmerLoaderLayout == null) {
        break missingId;
      }

      id = R.id.issue_product_subscribe_unlimited_button;
      LKButtonNew issueProductSubscribeUnlimitedButton = ViewBindings.findChildViewById(rootView, id);
      if (issueProductSubscribeUnlimitedButton == null) {
        break missingId;
      }

      id = R.id.issue_product_subscribe_unlimited_container;
      LinearLayout issueProductSubscribeUnlimitedContainer = ViewBindings.findChildViewById(rootView, id);
      if (issueProductSubscribeUnlimitedContainer == null) {
        break missingId;
      }

      id = R.id.issue_product_title;
      LKTextViewNew issueProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (issueProductTitle == null) {
        break missingId;
      }

      id = R.id.issue_product_title_not_eligible;
      LKTextViewNew issueProductTitleNotEligible = ViewBindings.findChildViewById(rootView, id);
      if (issueProductTitleNotEligible == null) {
        break missingId;
      }

      id = R.id.lottie_issue_product_cover_play_loader;
      LottieAnimationView lottieIssueProductCoverPlayLoader = ViewBindings.findChildViewById(rootView, id);
      if (lottieIssueProductCoverPlayLoader == null) {
        break missingId;
      }

      id = R.id.publication_banner_constraint;
      ConstraintLayout publicationBannerConstraint = ViewBindings.findChildViewById(rootView, id);
      if (publicationBannerConstraint == null) {
        break missingId;
      }

      id = R.id.publication_banner_subtitle;
      TextView publicationBannerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (publicationBannerSubtitle == null) {
        break missingId;
      }

      id = R.id.publication_banner_title;
      TextView publicationBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (publicationBannerTitle == null) {
        break missingId;
      }

      id = R.id.share_publication_textview;
      LKTextViewNew sharePublicationTextview = ViewBindings.findChildViewById(rootView, id);
      if (sharePublicationTextview == null) {
        break missingId;
      }

      // Reached only when all 33 lookups succeeded. The root cast raises ClassCastException if
      // bind was given a view that is not a ConstraintLayout, and that check comes only after
      // every child was found.
      return new ItemIssueProductBinding((ConstraintLayout) rootView, issueInfoGlobalContainer,
          issueProductActionsContainer, issueProductBannerAffiliation, issueProductBottomSeparator,
          issueProductBuyCreditCardButton, issueProductCoverContainer,
          issueProductCoverHeaderBackground, issueProductCoverImageView,
          issueProductCoverReadExtract, issueProductCoverSmartIcon,
          issueProductCoverSmartIconSeparator, issueProductDownloadButton,
          issueProductEditionButton, issueProductEditionName, issueProductFavoriteButton,
          issueProductHeaderContainer, issueProductProgress, issueProductPurchaseOptionsFreeButton,
          issueProductReleaseDate, issueProductReleaseFrequency, issueProductReleaseInfoContainer,
          issueProductReleaseNumber, issueProductShareButton, issueProductShimmerLoaderLayout,
          issueProductSubscribeUnlimitedButton, issueProductSubscribeUnlimitedContainer,
          issueProductTitle, issueProductTitleNotEligible, lottieIssueProductCoverPlayLoader,
          publicationBannerConstraint, publicationBannerSubtitle, publicationBannerTitle,
          sharePublicationTextview);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // "package:type/entry" name for the message, for example
    // "fr.dratetro:id/issue_product_title".
    String missingId = rootView.getResources().getResourceName(id);
    // No holder is created on this path, so a caller never receives an instance with a field left
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
