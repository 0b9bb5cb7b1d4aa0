/*
 * Hosts a full-screen, paged article reader. start or startWithArticles fills the static articles
 * list before launch, and onCreate hands that list to an LKArticleReaderFragment. The fragment's
 * page callbacks drive onPageChanged, which refreshes the cover thumbnail, top bar and bottom
 * navigation for the current article. The bars, thumbnail and saved-article toast slide in or out
 * together, with barVisible as the guard, while an AudioPlayerFragment's motion progress moves the
 * bars and resizes the containers. Bookmark and audio-availability results arrive from the view
 * model through LiveData, offer screens open at most once at a time through offerPending, and
 * finishing returns the current page index.
 */
package fr.dratetro.activity.articlereader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.AudioAnalytics;
import app.favorite.result.FavoriteResult;
import co.belrovel.android.audioplayer.ui.AudioPlayerFragment;
import co.belrovel.android.audioplayer.ui.PlayerMotionListener;
import co.belrovel.android.audioplayer.utils.ContainerStateHolder;
import co.belrovel.android.audioplayer.utils.AudioPlayerLayoutUtils;
import co.belrovel.android.config.RemoteConfig;
import co.belrovel.android.model.OfferContextType;
import co.belrovel.android.handlers.StoresHandlerImpl;
import co.belrovel.android.models.LKArticleInterface;
import co.belrovel.android.models.Store;
import co.belrovel.android.reader.ArticleReaderTopBar;
import co.belrovel.android.reader.bottomnavigation.BottomNavigationItem;
import co.belrovel.android.reader.bottomnavigation.LKArticleBottomNavigationView;
import co.belrovel.android.reader.bottomnavigation.LKArticleBottomNavigationView.LKBottomNavigationAction;

import fr.dratetro.R;
import fr.dratetro.application.AppConfigurator;
import fr.dratetro.businessLayer.LKNetworkStateReceiver;
import fr.dratetro.databinding.ActivityArticleReaderBinding;
import fr.dratetro.fragments.reader.article.LKArticleReaderFragment;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.views.LKToastView;
import fr.dratetro.views.imageView.LKImageView;

import co.belrovel.android.reader.CommonReaderActions;
import co.belrovel.android.reader.ReaderActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;


import kotlin.Pair;
import kotlin.Unit;

import listeners.IssueListListener;
import app.navigation4.OfferNavigator;

import core.NetworkStateListener;

import org.jetbrains.annotations.NotNull;

import scroll.ScrollPositionStore;

import v4.BookmarkToastListener;
import v4.BookmarkToastListenerImpl;

public class LKArticleReaderActivity extends Hilt_LKArticleReaderActivity
	implements View.OnClickListener,
	NetworkStateListener,
	LKArticleReaderFragment.ReaderListener,
	LKArticleBottomNavigationView.ArticleActionListener,
	IssueListListener,
	ReaderActions,
	ArticleReaderTopBar.ReaderTopBarListener,
	BookmarkToastListener {

	/**
	 * Read once when the class loads, from the application's resources, and truncated to whole
	 * pixels. It is the gap kept between the thumbnail and the bottom of the fragment container
	 * when the bars are shown.
	 */
	public static final int FOOTER_SHOW_BUTTON_MARGIN_BOTTOM = (int)AppConfigurator.getSharedApplication().getResources().getDimension(R.dimen.feed_footer_show_button_margin_bottom);
	/**
	 * Static list shared by the static starters and the running instance. It must be filled before
	 * the activity is created, because onCreate passes this same list to the reader fragment
	 * instead of reading articles from the intent.
	 */
	public static List<LKArticle> articles = new ArrayList<>();

	// Code pour récupérer le résultat d'un abonnement
	public static int OFFER_REQUEST_CODE = 301;

	/**
	 * Supplied by Hilt through the generated Hilt_LKArticleReaderActivity base class. The fields
	 * must stay non-private for injection, and they are only usable from super.onCreate onward.
	 */
	@Inject CommonReaderActions commonReaderActions;
	@Inject StoresHandlerImpl storesHandler;
	@Inject AudioAnalytics audioAnalytics;
	@Inject OfferNavigator offerNavigator;

	/**
	 * Obtained in onCreate from a ViewModelProvider scoped to this activity, so it survives
	 * configuration changes while the activity's views are rebuilt.
	 */
	private LKArticleReaderActivityViewModel viewModel;

	private ActivityArticleReaderBinding binding;

	/**
	 * Tracking extras taken from the launching intent. They are null when the activity was started
	 * with start(), which does not put them.
	 */
	private HashMap<String, Object> trackingProperties;
	/**
	 * Position of the current article in articles. It is -1 when the intent had no extras, is
	 * updated by onPageChanged, and is returned to the caller by finish.
	 */
	protected int articleIndex;
	protected FrameLayout fragmentContainer;
	protected LKImageView thumbImageView;
	/**
	 * Whether the bars are currently shown. showBars and hideBars return early when it already has
	 * the wanted value, so repeated toggles do not restart the animations.
	 */
	protected boolean barVisible;
	protected Runnable hideRunnable;
	protected LKArticleBottomNavigationView bottomNavigation;
	protected LKToastView savedArticleToastView;
	protected TextView pageNumberView;
	protected TextView releaseDateView;
	protected LKArticleReaderFragment readerFragment;
	protected AudioPlayerFragment audioPlayerFragment;

	// Propriétés pour l'affichage des notifications de réseau
	protected LKNetworkStateReceiver networkStateReceiver;

	// Is offer activity pending
	protected boolean offerPending = false;
	/**
	 * Set by onArticleInfoAvailabilityChanged. showBars reveals the article-info part of the top
	 * bar only while this is true.
	 */
	private boolean articleInfoEnabled = false;

	/**
	 * Actions in the order they were added. Audio, when enabled, is added last, so size() - 1 is
	 * taken as the audio item's position by the audio-availability updates.
	 */
	ArrayList<BottomNavigationItem> bottomNavigationItems = new ArrayList<>();

	// Bookmark toast listener for Like / UnLike Articles
	private v4.BookmarkToastListener bookmarkToastListener = new BookmarkToastListenerImpl();

	/**
	 * The save action is added only when the view model reports no logged-in user, and the audio
	 * action only when remote config enables audio. After the actions are installed, the view is
	 * bound to the current article with its favorite state. This runs once from onCreate, after
	 * articleIndex is known.
	 */
	private void setupBottomNavigation() {
		if (!viewModel.isLoggedIn()) {
			bottomNavigationItems.add(new BottomNavigationItem(LKBottomNavigationAction.ActionSaveArticles, this));
		}
		bottomNavigationItems.add(new BottomNavigationItem(LKBottomNavigationAction.ActionShareArticle, this));
		if (RemoteConfig.INSTANCE.isAudioEnabled()) {
			bottomNavigationItems.add(new BottomNavigationItem(LKBottomNavigationAction.ActionStartAudio, this));
		}

		binding.bottomNavigation.addViewActions(bottomNavigationItems, this);

		// Skipped for an empty list. With items present, articleIndex must be inside the list, or
		// get() throws.
		if (articles != null && articles.size() > 0) {
			LKArticle currentArticle = articles.get(articleIndex);
			binding.bottomNavigation.setArticle(currentArticle);
			binding.bottomNavigation.setVisibility(View.VISIBLE);
			binding.bottomNavigation.updateSavedState(LKBottomNavigationAction.ActionSaveArticles, viewModel.isArticleFavorite(currentArticle), currentArticle.getHashKey());
		}
	}

	/**
	 * Caches the view references used by the animations. The toast's secondary click slides the
	 * toast out, and its primary click does nothing.
	 */
	private void initViews() {
		fragmentContainer = binding.fragmentContainer;
		thumbImageView = (LKImageView) findViewById(R.id.thumb_image_view);
		pageNumberView = (TextView) findViewById(R.id.page_number);
		releaseDateView = (TextView) findViewById(R.id.release_date);
		bottomNavigation = (LKArticleBottomNavigationView) findViewById(R.id.bottom_navigation);
		savedArticleToastView = (LKToastView) findViewById(R.id.saved_article_toast_view);
		savedArticleToastView.setOnToastClickListener(new LKToastView.ToastClickListener() {
			@Override
			public void onPrimaryClick(View v) {

			}

			@Override
			public void onSecondaryClick(View v) {
				if (savedArticleToastView != null)
					savedArticleToastView.slideOut();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only a click on the cover thumbnail is handled: it opens the info for the current
		// article.
		if (thumbImageView.getId() == v.getId()) {
			onArticleInfoClicked(articles.get(articleIndex));
		}
	}

	/**
	 * Slides the thumbnail below the container, hides both bars and the audio player, and drops
	 * the toast to the container's bottom edge. For example, with a container 1800 px tall, a
	 * thumbnail 120 px tall and a 40 px margin, the thumbnail ends at y = 1960, past the bottom
	 * edge.
	 */
	private void hideBars() {
		if (!barVisible)
			return;

		barVisible = false;

		thumbImageView
			.animate()
			.y(thumbImageView.getHeight() + FOOTER_SHOW_BUTTON_MARGIN_BOTTOM + fragmentContainer.getHeight())
			.setInterpolator(new DecelerateInterpolator())
			.setDuration(400);

		binding.topBar.animateHide();
		bottomNavigation.animateHide(false);
		AudioPlayerLayoutUtils.INSTANCE.onPlayerHidden(binding.audioPlayerContainer, false);
		if (savedArticleToastView != null) {
			savedArticleToastView
				.animate()
				.y(fragmentContainer.getHeight() - savedArticleToastView.getHeight())
				.setInterpolator(new DecelerateInterpolator())
				.setDuration(400);
		}
	}

	/**
	 * A non-null hash key opens the player on that article, and null opens it with no article. The
	 * fragment is committed under its simple class name, which is the tag onCreate uses to find it
	 * again after the activity is recreated. The motion listener is attached right after the
	 * commit.
	 */
	private void startAudioPlayer(String offlineHashKey) {
		if (offlineHashKey != null)
			audioPlayerFragment = AudioPlayerFragment.Companion.newInstance(offlineHashKey);
		else
			audioPlayerFragment = AudioPlayerFragment.Companion.newInstance();
		getSupportFragmentManager()
			.beginTransaction()
			.replace(R.id.audio_player_container, audioPlayerFragment, AudioPlayerFragment.class.getSimpleName())
			.commit();
		setupAudioPlayerListener();
	}

	/**
	 * Any value emitted by the save-state LiveData means a bookmark needs an offer, so the event
	 * payload itself is ignored.
	 */
	private void onOfferRequested(Unit event) {
		navigateToOffer(OfferContextType.ArticleBookmark);
	}

	/**
	 * A toast is shown for every result, but the save icon changes only on Success, using the
	 * article id and favorite flag the result carries.
	 */
	private void onFavoriteEvent(FavoriteResult event) {
		showToastMessageForBookmark(event, this);
		if (event instanceof FavoriteResult.Success)
			bottomNavigation.updateSavedState(LKBottomNavigationAction.ActionSaveArticles, ((FavoriteResult.Success) event).isFav(), ((FavoriteResult.Success) event).getArticleId());
	}

	private void observeOfferRequests() {
		viewModel.getSaveStateLiveData().observe(this, this::onOfferRequested);
	}

	private void observeFavoriteState() {
		viewModel.getFavoriteState().observe(this, this::onFavoriteEvent);
	}

	/**
	 * Replaces the shared list with a one-item list holding only the given article, then launches
	 * for a result. Request code 1101 matches the result code set in finish. SINGLE_TOP with
	 * CLEAR_TOP reuses an existing reader at the top of the task instead of stacking another one.
	 */
	public static void start(Activity activity, int articleIndex, LKArticle article) {
		articles = new ArrayList<>();
		List<LKArticle> newArticles = new ArrayList<>();
		newArticles.add(article);
		articles.addAll(newArticles);
		Intent i = new Intent(activity, LKArticleReaderActivity.class);
		i.putExtra("article_index_key", articleIndex);
		i.putExtra("article_key", article);
		i.setAction(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(i, 1101);
		activity.overridePendingTransition(R.anim.anim_scale_slide_in, R.anim.anim_scale_slide_out);
	}

	/**
	 * Copies every given article into a fresh shared list, so later changes to the caller's list
	 * do not affect the reader. The tracking map and layout override travel as intent extras, and
	 * onCreate reads them back.
	 */
	public static void startWithArticles(Activity activity, int index, List<? extends LKArticle> newArticles, HashMap<String, Object> trackingProperties, LKArticle.LKArticleLayout overrideTemplate) {
		articles = new ArrayList<>();
		articles.addAll(newArticles);
		Intent i = new Intent(activity, LKArticleReaderActivity.class);
		i.putExtra("article_index_key", index);
		i.putExtra("trackingProperties", trackingProperties);
		i.putExtra("override_template_key", overrideTemplate);
		i.setAction(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(i, 1101);
		activity.overridePendingTransition(R.anim.anim_scale_slide_in, R.anim.anim_scale_slide_out);
	}

	/**
	 * Returns without doing anything when no player fragment exists yet. startAudioPlayer and
	 * onCreate both call it again once a player is present.
	 */
	private void setupAudioPlayerListener() {
		if (audioPlayerFragment == null)
			return;
		audioPlayerFragment.setListener(new PlayerMotionListener() {
			@Override
			public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
				// With transition progress from 0 to 1, the bottom bar slides down and the top
				// bar slides up by progress × bottom_nav_height. The player's bottom margin shrinks from
				// that height to 0. For a height of 150 px and progress = 0.5, both bars move 75 px and
				// the margin is 75 px.
				if (binding.bottomNavigation.getVisibility() == View.VISIBLE) {
					// The bars are moved only while the bottom navigation is visible, so hidden
					// bars are not pulled back into place by the player's transition.
					binding.bottomNavigation.setTranslationY(getResources().getDimension(R.dimen.bottom_nav_height) * progress);
					binding.topBar.setTranslationY(-(getResources().getDimension(R.dimen.bottom_nav_height) * progress));
					ViewGroup.LayoutParams lr = binding.audioPlayerContainer.getLayoutParams();
					((ViewGroup.MarginLayoutParams)lr).setMargins(0, 0, 0, (int)(getResources().getDimension(R.dimen.bottom_nav_height)
						- (getResources().getDimension(R.dimen.bottom_nav_height) * progress)));
					binding.audioPlayerContainer.setLayoutParams(lr);
				}
			}

			@Override
			public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
			}

			@Override
			public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
			}

			@Override
			public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

			}

			@Override
			public void onPlayerReady() {
				// The container-state observer is attached once the player reports that it is
				// ready, and it is bound to this activity's lifecycle.
				audioPlayerFragment.getContainerStateLiveData().observe(LKArticleReaderActivity.this, state -> updateContentMargins(state));
			}

			@Override
			public void onPlayerDismissed() {

			}

			// An expanded player takes the full height, so the content loses its bottom margin. In
			// any other state, the content keeps a bottom margin equal to the bottom navigation
			// height, so the player does not cover it.
			private void updateContentMargins(ContainerStateHolder.ContainerUIState state) {
				ViewGroup.LayoutParams lr = binding.fragmentContainer.getLayoutParams();
				if (state instanceof ContainerStateHolder.ContainerUIState.Expanded) {
					((ViewGroup.MarginLayoutParams)lr).setMargins(0, 0, 0, 0);
				} else {
					((ViewGroup.MarginLayoutParams)lr).setMargins(0, 0, 0, (int)getResources().getDimension(R.dimen.bottom_nav_height));
				}
				binding.fragmentContainer.setLayoutParams(lr);
			}
		});
	}

	private void setupThumbnail() {
		barVisible = true;
		thumbImageView.setOnClickListener(this);
	}

	/**
	 * Mirror of hideBars. The thumbnail returns to 1640 px with the same 1800 / 120 / 40 px sizes,
	 * after a 30 ms delay. The toast settles just above the bottom navigation.
	 */
	private void showBars() {
		if (barVisible)
			return;

		barVisible = true;

		thumbImageView.clearAnimation();
		thumbImageView
			.animate()
			.y(fragmentContainer.getHeight() - thumbImageView.getHeight() - FOOTER_SHOW_BUTTON_MARGIN_BOTTOM)
			.setDuration(300)
			.setInterpolator(new DecelerateInterpolator())
			.setStartDelay(30);

		binding.topBar.animateShow();
		// The bounds and null checks keep an out-of-range index from reaching get() while the info
		// flag is set.
		if (articleInfoEnabled && articles.size() > articleIndex && articles.get(articleIndex) != null) {
			binding.topBar.showArticleInfo();
		}
		bottomNavigation.show();
		AudioPlayerLayoutUtils.INSTANCE.onPlayerShown(this, binding.audioPlayerContainer, false);
		if (savedArticleToastView != null) {
			savedArticleToastView
				.animate()
				.y(fragmentContainer.getHeight() - bottomNavigation.getHeight() - savedArticleToastView.getHeight())
				.setInterpolator(new DecelerateInterpolator())
				.setDuration(400);
		}
	}

	/**
	 * Also subscribes to favorite state, so this single call from onCreate installs both
	 * observers.
	 */
	private void observeAudioAvailability() {
		viewModel.getAudioAvailabilityLiveData().observe(this, this::onAudioAvailabilityChanged);
		observeFavoriteState();
	}

	private void onAudioAvailabilityChanged(Pair<String, Boolean> pair) {
		// Results for an article other than the current one are dropped. This covers a check that
		// finishes after the user has already moved to another page.
		if (articles.size() > articleIndex && pair.getFirst().equals(articles.get(articleIndex).getHashKey())) {
			binding.bottomNavigation.updateAudioItem(pair.getSecond(), bottomNavigationItems.size() - 1);
		}
	}

	///////////////////////////
	// OTHER METHODS
	///////////////////////////

	private void trackArticleEvent(String screenId, String action) {
		if (articles != null && articles.size() > articleIndex && articles.get(articleIndex).getIssue() != null
			&& articles.get(articleIndex).getIssue().publication != null) {
			// Only builds the name string inside the null checks and discards it.
			String.format("%s_%s_%s", articles.get(articleIndex).getIssue().publication.title, articles.get(articleIndex).getIssue().issueId, articles.get(articleIndex).title);
		}
	}

	///////////////////////////////////////////////////////////////////////
	////				IMPLEMENTING ARTICLE ACTION LISTENER	 	   ////
	//////////////////////////////////////////////////////////////////////

	@Override
	public void onArticleSaved(@NotNull LKArticleInterface article) {
		// Premium users get the audio player, either created for this article or told to load it
		// if it already exists, and an audio-click event is recorded with 0 for a missing
		// publication id. Other users are sent to the audio offer.
		if (viewModel.isPremium()) {
			if (audioPlayerFragment == null) {
				startAudioPlayer(article.getHashKey());
			} else {
				audioPlayerFragment.loadArticle(article.getHashKey());
			}
			audioAnalytics.trackAudioClickedEvent(
				article.getHashKey(),
				article.getPublicationId() != null ? article.getPublicationId() : 0,
				article.getTitle(),
				article.getPublication() != null ? article.getPublication().getTitle() : null,
				null,
				null,
				"article",
				null
			);
		} else {
			navigateToOffer(OfferContextType.AudioListen);
		}
	}

	@Override
	public void onArticleShareRequested(@NotNull LKArticleInterface article) {
	}

	public void onArticleStateChanged(LKArticleInterface article, boolean isLiked) {

	}

	/**
	 * true hides the bars and false shows them. onToggleBars decides from barVisible instead.
	 */
	public void onBarsToggled(boolean hideBars) {
		if (hideBars)
			hideBars();
		else
			showBars();
	}

	///////////////////////////////////////////////////////////////////////
	////					READER LISTENER								////
	//////////////////////////////////////////////////////////////////////

	public void onToggleBars() {
		// Check if top bar is visible or not
		if (barVisible)
			hideBars();
		else
			showBars();
	}

	@Override
	public void onBackClicked() {
		// finish is overridden below, so closing through the back button also returns the current
		// page index.
		LKArticleReaderActivity.this.trackArticleEvent("Feed_Reader", "Close_Reader");
		finish();
	}

	/**
	 * A false value makes the top bar update its visibility at once. A true value only takes
	 * effect the next time showBars runs.
	 */
	public void onArticleInfoAvailabilityChanged(boolean available) {
		if (!available)
			binding.topBar.updateVisibility();
		articleInfoEnabled = available;
	}

	// ReaderActions: the article pages (LKArticlePageFragment) ask the reader to show, hide or toggle its bars and
	// to turn to the next article.
	@Override
	public void toggleControls() {
		// Delegates to the existing bar logic, so the pages and the reader fragment share the same
		// barVisible guard.
		onToggleBars();
	}

	@Override
	public void setControlsHidden(boolean hidden) {
		onBarsToggled(hidden);
	}

	@Override
	public void showControls() {
		showBars();
	}

	@Override
	public void setContentScrolled(boolean scrolled) {
	}

	@Override
	public void setEndReached(boolean endReached) {
	}

	@Override
	public void openArticle(LKArticleInterface article, boolean selectFirst) {
		// Searches by hash key and scrolls to the first match only. A null article or a key that
		// is not in the list leaves the page unchanged.
		for (int i = 0; article != null && i < articles.size(); i++) {
			if (article.getHashKey().equals(articles.get(i).getHashKey())) {
				readerFragment.scrollToPage(i, true);
				return;
			}
		}
	}

	// NetworkStateListener (the receiver's callbacks): the reader has no network notice of its own; its article pages
	// show their own error state when a load fails.
	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected() {
	}

	public void cancelHideRunnable() {
		// Uses the container's handler queue. A hideRunnable that was never posted, or a null one,
		// leaves the queue unchanged.
		fragmentContainer.removeCallbacks(hideRunnable);
	}

	@Override
	public void onPageSelected(int index) {
		onPageChanged(index);
	}

	public void disablePaging() {
		readerFragment.disablePaging();
	}

	public void enablePaging() {
		readerFragment.enablePaging();
	}

	@Override
	public void finish() {
		// The result is set before super.finish so the caller receives it. Code 1101 matches the
		// request code used by both starters, and the exit animation is overridden after
		// finishing.
		Intent i = new Intent();
		i.putExtra("current_page_index", this.articleIndex);
		this.setResult(1101, i);
		super.finish();
		overridePendingTransition(R.anim.slide_scale_out, R.anim.slide_scale_in);
	}

	public void onLoadingChanged(boolean isLoading) {

	}

	@Override
	public void onArticleUpdated(LKArticle article, int index) {
		// On met à jour la liste
		articles.set(index, article);
		// On vérifie que la page correspond à celle affichée
		if (bottomNavigation != null && index == readerFragment.getCurrentIndex()) {
			bottomNavigation.setArticle(article);
		}
	}

	public void onPageReady() {
	}

	@Override
	public void onArticleSummaryRequested(@NotNull LKArticleInterface article) {
		startActivity(Intent.createChooser(viewModel.createShareIntent(article), ""));
	}

	// Managing bookmark action
	@Override
	public void onActionItemClicked(@NotNull LKArticleInterface article, @NotNull MenuItem menuItem) {
		// The cast requires the reader's articles to be LKArticle instances. The view model then
		// flips the saved state and reports back through the favorite and offer LiveData.
		viewModel.updateArticleSaveState((LKArticle) article);
	}

	/**
	 * Hook called once the content view has been set
	 */
	protected void onBindingReady() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for the offer request releases the guard, whatever its result code.
		if (requestCode == OFFER_REQUEST_CODE) {
			offerPending = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and full-screen flag are applied before super.onCreate and
		// setContentView, because a window feature has to be requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		int currentArticleIndex;
		LKArticle.LKArticleLayout overrideTemplate = null;

		viewModel = new ViewModelProvider(this).get(LKArticleReaderActivityViewModel.class);
		binding = ActivityArticleReaderBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		onBindingReady();

		// Without extras the index becomes -1 and no tracking properties or template override are
		// used.
		if (getIntent().getExtras() != null) {
			currentArticleIndex = getIntent().getExtras().getInt("article_index_key");
			trackingProperties = (HashMap<String, Object>)getIntent().getExtras().get("trackingProperties");
			overrideTemplate = (LKArticle.LKArticleLayout)getIntent().getExtras().getSerializable("override_template_key");
		} else {
			currentArticleIndex = -1;
		}

		articleIndex = currentArticleIndex;

		initViews();
		setupThumbnail();

		networkStateReceiver = new LKNetworkStateReceiver();

		// The fragment gets the static list itself, so onArticleUpdated and the fragment see the
		// same entries.
		readerFragment = LKArticleReaderFragment.newInstance(articleIndex, false, articles, overrideTemplate);
		readerFragment.updatePageExtras(trackingProperties);
		setFragmentListener();

		getSupportFragmentManager().beginTransaction()
			.add(R.id.fragment_container, readerFragment, "reader_fragment_tag")
			.commit();

		// Runs the add right away instead of waiting for the asynchronous commit, so the reader
		// fragment is attached before the bottom navigation and player setup that follow.
		getSupportFragmentManager().executePendingTransactions();

		// Gestion des items de la bottom navigation
		setupBottomNavigation();

		// Handle the case activity is reopened with audio player opened
		audioPlayerFragment = (AudioPlayerFragment)getSupportFragmentManager().findFragmentByTag(AudioPlayerFragment.class.getSimpleName());
		// After recreation, the fragment manager restores any player fragment under its tag. Its
		// listener is attached again here, and onResume creates a player only when none was found.
		setupAudioPlayerListener();
		observeAudioAvailability();
		observeOfferRequests();
	}

	@Override
	public void onPageCancel() {
		offerPending = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opens an empty player the first time the activity resumes. Later resumes keep the
		// existing fragment.
		if (audioPlayerFragment == null)
			startAudioPlayer(null);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The listener is set and the connectivity receiver registered on each start, as a pair
		// with the unregister in onStop. RECEIVER_NOT_EXPORTED keeps the receiver from other apps'
		// broadcasts.
		if (networkStateReceiver != null) {
			networkStateReceiver.setListener(this);
			registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), RECEIVER_NOT_EXPORTED);
		}
	}

	@Override
	public void onStop() {
		// Unregistered before super.onStop. The shared scroll positions are cleared on every stop.
		unregisterReceiver(networkStateReceiver);
		super.onStop();
		ScrollPositionStore.getInstance().clear();
	}

	public void onPageChanged(int index) {
		// The direction is taken against the previous index before that index is overwritten. For
		// example, going from 2 to 3 gives 1, from 3 to 2 gives -1, and calling again with the
		// same index gives 0. Only the 0 case loads the issue cover into the thumbnail.
		int direction = (index > this.articleIndex) ? 1 : ((index < this.articleIndex) ? -1 : 0);
		this.articleIndex = index;

		if (articles == null) {
			return;
		}
		// An index past the end still updates articleIndex but leaves the views as they were.
		if (index >= articles.size()) {
			return;
		}
		LKArticle article = articles.get(index);

		// The audio action is disabled until the view model's check for the new article comes back
		// through onAudioAvailabilityChanged.
		binding.bottomNavigation.updateAudioItem(false, bottomNavigationItems.size() - 1);
		viewModel.checkAudioAvailabilityForArticle(article.getHashKey());

		// Getting the paper issue cover
		if (index >= 0) {
			if (direction == 0) {
				if (article.getIssue() != null) {
					thumbImageView.setImageUrl(article.getIssue().coverUrl);
				}
			} else if (direction == 1) {
				trackArticleEvent("Feed_Reader", "Switch_Right_Next_Article");
			} else if (direction == -1) {
				trackArticleEvent("Feed_Reader", "Switch_Left_Previous_Article");
			}

			// A pending hideRunnable is cancelled, and the bars are shown again on every page
			// change.
			cancelHideRunnable();
			// Mise à jour de la bottom navigation
			bottomNavigation.setArticle(article);
			bottomNavigation.updateSavedState(LKBottomNavigationAction.ActionSaveArticles, viewModel.isArticleFavorite(article), article.getHashKey());
			bottomNavigation.setVisibility(View.VISIBLE);

			showBars();
		}

		Store store = storesHandler.getSelectedStore();
		// The top bar gets the selected store's formatted locale, or null when there is no store
		// or the store has no locale.
		if (store != null && store.getLocale() != null) {
			binding.topBar.bind(this, article, store.getLocale().getFormattedLocale());
		} else {
			binding.topBar.bind(this, article, null);
		}
	}

	protected void setFragmentListener() {
		readerFragment.setReaderListener(this);
	}

	public void hideLoader() {
		readerFragment.hideLoader();
	}

	@Override
	public void showReaderSettings(@NotNull View view) {
		commonReaderActions.showReaderSettings(getSupportFragmentManager(), view);
	}

	@Override
	public void showToastMessageForBookmark(FavoriteResult event, Context context) {
		bookmarkToastListener.showToastMessageForBookmark(event, context);
	}

	protected void navigateToOffer(OfferContextType type) {
		// Blocks a second offer launch while one is already pending, so repeated taps open a
		// single offer screen.
		if (offerPending) {
			return;
		}
		offerPending = true;
		offerNavigator.openOffer(this, type);
	}

	@Override
	public void onArticleInfoClicked(@NotNull LKArticleInterface lkArticleInterface) {
		LKArticle article = ((LKArticle)lkArticleInterface);
		// Info is shown only for articles tied to an issue with a non-zero issueId. Any other
		// article ignores the request.
		if (article.getIssue() != null && article.getIssue().issueId != 0) {
			commonReaderActions.showArticleInfo(this, lkArticleInterface);
		}
	}

	public void onReaderSettingsChanged() {
	}
}
