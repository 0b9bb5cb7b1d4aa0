/*
 * Shows an issue's articles in a swipeable pager, with an animated placeholder until the reader is
 * prepared, a thumbnail strip that follows the current article, a bottom bar of article actions
 * and an embedded audio player. onCreateView inflates the views, picks a cover or article page
 * type and posts the adapter attachment after a delay. onViewCreated gets the activity-scoped view
 * model and subscribes to it. onActivityCreated builds the pager adapter and page listener once
 * per instance. Each page selection updates the bottom bar, requests audio availability and sends
 * analytics; results come back through LiveData into updateBookmarkState and showBookmarkResult.
 */
package fr.dratetro.fragments.reader.smart;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AudioAnalytics;
import app.favorite.result.FavoriteResult;
import co.belrovel.android.audioplayer.ui.AudioPlayerFragment;
import co.belrovel.android.audioplayer.ui.PlayerMotionListener;
import co.belrovel.android.audioplayer.utils.AudioPlayerLayoutUtils;
import co.belrovel.android.audioplayer.utils.ContainerStateHolder;
import co.belrovel.android.config.RemoteConfig;
import co.belrovel.android.model.OfferContextType;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;
import co.belrovel.android.models.LKArticleInterface;
import co.belrovel.android.offline.NetworkHandler;
import co.belrovel.android.reader.bottomnavigation.BottomNavigationItem;
import co.belrovel.android.reader.bottomnavigation.LKArticleBottomNavigationView;
import co.belrovel.android.reader.bottomnavigation.LKArticleBottomNavigationView.LKBottomNavigationAction;

import fr.dratetro.R;
import fr.dratetro.activity.LKFragmentActivity;
import fr.dratetro.activity.LKReaderActivity;
import fr.dratetro.activity.LKReaderSummaryActivity;
import fr.dratetro.activity.LKSmartReaderActivity;
import fr.dratetro.fragments.reader.LKReaderFragment;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.reader.model.LKReaderDocument;
import fr.dratetro.reader.view.LKSmartThumbsView;
import fr.dratetro.views.LKToastView;
import fr.dratetro.views.viewPager.LKViewPager;

import kotlin.Pair;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import v4.BookmarkToastListener;
import v4.BookmarkToastListenerImpl;

import analytics.ReadingAnalytics;
import storage2.IssueStateStore;

/**
 * Handles bottom-bar actions, clicks on the saved-article toast and bookmark toasts, which it
 * forwards to a separate listener; it inherits the reader document, toolbar visibility and page
 * index from LKReaderFragment.
 */
public class LKSmartReaderFragment extends LKReaderFragment implements LKArticleBottomNavigationView.ArticleActionListener, LKToastView.ToastClickListener, BookmarkToastListener {

    private LKViewPager viewPager;
    private ArticlePagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ImageView shadowCover;
    private ImageView shadowArticle;
    private RelativeLayout placeHolder;
    private LinearLayout coverPlaceHolder;
    private RelativeLayout emptyLayout;
    private FragmentContainerView audioPlayerContainer;
    private AudioPlayerFragment audioPlayerFragment;
    /**
     * Makes onArticlesLoaded notify the adapter at most once per fragment instance.
     */
    private boolean adapterNotified = false;
    /**
     * Starts true to match onCreateView, which shows the placeholder; showPlaceHolder and
     * hidePlaceHolder check it so they act only when the state changes.
     */
    private boolean placeHolderVisible = true;
    private LKSmartReaderViewModel viewModel;
    /**
     * Order matters: updateBookmarkState, showArticle and the page listener address the audio
     * action as the last entry (size() - 1), and setupBottomNavigation adds it last when remote
     * config enables audio.
     */
    ArrayList<BottomNavigationItem> bottomNavigationItems = new ArrayList<>();
    LKToastView savedArticleToast;
    /**
     * Receives the bookmark toast calls, so this fragment shows no toast of its own for them.
     */
    private BookmarkToastListener bookmarkToastListener = new BookmarkToastListenerImpl();
    private LKSmartThumbsView thumbsView;

    @Inject
    UserHandlerImpl userHandler;

    @Inject
    NetworkHandler offlineManager;

    @Inject
    AudioAnalytics analyticsTracker;

    @Override
    public void onPrimaryClick(View view) {
    }

    /**
     * The secondary button of the saved-article toast dismisses it; the primary button does
     * nothing.
     */
    @Override
    public void onSecondaryClick(View view) {
        if (savedArticleToast != null) {
            savedArticleToast.slideOut();
        }
    }

    /**
     * Checking the current state first skips setVisibility when nothing would change.
     */
    public void hideThumbs() {
        if (thumbsContainer.getVisibility() != View.GONE) {
            thumbsContainer.setVisibility(View.GONE);
        }
    }

    public void showThumbs() {
        if (thumbsContainer.getVisibility() != View.VISIBLE) {
            thumbsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registered with the activity's support fragment manager rather than this fragment's child
     * manager, which is why removePageFragments looks for page fragments in the activity's
     * manager.
     */
    public class ArticlePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * In the shown code this is set only once, in onActivityCreated, so it marks the page that
         * was initial when the adapter was built, not the page now on screen.
         */
        private int currentPosition;


        public ArticlePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Index 0 uses the factory overload without an index, the rest pass their index; the
         * boolean says whether the page is the initial position, e.g. with currentPosition 3, only
         * getItem(3) gets true.
         */
        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return LKPageFragment.newInstance(readerDocument, currentPosition == i);
            } else {
                return LKPageFragment.newInstance(readerDocument, i, currentPosition == i);
            }
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        @Override
        public int getCount() {
            // Reads the document on every call, so once a document loads the count changes after
            // the next notifyDataSetChanged, with no need to rebuild the adapter.
            if (readerDocument != null && readerDocument.getArticles() != null) {
                return readerDocument.getArticles().size();
            } else {
                return 0;
            }
        }
    }

    private void observeAudioState() {
        // The observer is tied to the view's lifecycle, so it ends with a destroyed view.
        viewModel.getAudioAvailabilityLiveData().observe(getViewLifecycleOwner(), pair -> {
            // The pair holds an article hash key and whether audio is available for it.
            updateBookmarkState(pair);
        });
    }

    /**
     * On the first call the view has no article yet, so it is given the current one and
     * previousArticle stays null, which skips the animation.
     */
    private void updateThumbs(int currentItem) {
        if (thumbsView != null && readerDocument != null && readerDocument.getArticles() != null && currentItem > -1) {
            LKArticle currentArticle = readerDocument.getArticles().get(currentItem);
            LKArticle previousArticle = thumbsView.getArticle();
            if (thumbsView.getArticle() == null) {
                thumbsView.setArticle(currentArticle);
            }
            if (currentArticle != null && previousArticle != null) {
                // Animates only when the current article has no hash key or starts on a different
                // page than the shown one, so two entries sharing a start page keep the same
                // thumbnails.
                if (currentArticle.getHashKey() == null || currentArticle.startPage != previousArticle.startPage) {
                    // The direction comes from comparing document indexes: moving from index 2 to
                    // 5 calls animateBackward, moving from 5 to 2 calls animateForward; the
                    // inherited visible flag is passed along.
                    if (readerDocument.getArticleIndex(currentArticle) > readerDocument.getArticleIndex(previousArticle)) {
                        thumbsView.animateBackward(currentArticle, visible);
                    } else {
                        thumbsView.animateForward(currentArticle, visible);
                    }
                }
            }
        }
    }

    private void observeBookmarks() {
        // Each favorite result reaches showBookmarkResult, which shows the toast and updates the
        // save icon.
        viewModel.getFavoriteLiveData().observe(getViewLifecycleOwner(), event -> {
            showBookmarkResult(event);
        });
    }

    private void setupBottomNavigation() {
        // Clearing first keeps a second call on a recreated view from adding the same actions
        // twice.
        bottomNavigationItems.clear();
        // The save action is offered only to signed-in users, so anonymous users get one action
        // fewer.
        if (!userHandler.isAnonymous()) {
            bottomNavigationItems.add(new BottomNavigationItem(LKBottomNavigationAction.ActionSaveArticles, requireContext()));
        }

        bottomNavigationItems.add(new BottomNavigationItem(LKBottomNavigationAction.ActionShowSummary, requireContext()));
        bottomNavigationItems.add(new BottomNavigationItem(LKBottomNavigationAction.ActionShareArticle, requireContext()));
        if (RemoteConfig.INSTANCE.isAudioEnabled())  {
            bottomNavigationItems.add(new BottomNavigationItem(LKBottomNavigationAction.ActionStartAudio, requireContext()));
        }

        bottomNavigation.addViewActions(bottomNavigationItems, this);

        // Binds the bar to the pager's current article when the document has articles; when it has
        // none, the bar has no article until a page is selected.
        if (readerDocument != null && readerDocument.getArticles() != null && readerDocument.getArticles().size() > 0) {
            if (viewPager.getCurrentItem() > -1) {
                LKArticle article = readerDocument.getArticles().get(viewPager.getCurrentItem());
                bottomNavigation.setArticle(article);
            }
        }

        // The bar's visibility follows the inherited toolbar visibility flag.
        if (visible) {
            bottomNavigation.setVisibility(View.VISIBLE);

        } else {
            bottomNavigation.setVisibility(View.GONE);
        }
    }

    private void setupThumbsView(View view) {
        thumbsContainer = (ViewGroup) view.findViewById(R.id.smart_thumbs_view_container);
        // The factory may return null, in which case the container stays empty and updateThumbs
        // does nothing, since it checks thumbsView.
        thumbsView = LKSmartThumbsView.create(readerDocument, getActivity(), pageType);
        if (thumbsView != null) {
            thumbsContainer.addView(thumbsView);
            if (viewPager.getCurrentItem() > -1) {
                updateThumbs(viewPager.getCurrentItem());
            }

        }
    }

    /**
     * A hash key loads that article into a new player; null creates a player with no article, as
     * onResume does.
     */
    private void startAudioPlayer(String HashKey) {
        if (HashKey != null ) {
            audioPlayerFragment = AudioPlayerFragment.Companion.newInstance(HashKey);
        } else  {
            audioPlayerFragment = AudioPlayerFragment.Companion.newInstance();
        }

        // The tag is the class's simple name, the same tag onCreateView uses to find a player that
        // survived recreation, so a player is not added twice.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.audio_player_container, audioPlayerFragment, AudioPlayerFragment.class.getSimpleName())
                .commit();

        // The container is shown only while the bottom bar is visible; with hidden toolbars it
        // stays as it is.
        if (bottomNavigation.getVisibility() == View.VISIBLE) {
            //show the audio player
            AudioPlayerLayoutUtils.INSTANCE.onPlayerShown(requireContext(), audioPlayerContainer, false);
        }

        // commit runs the transaction asynchronously, so the player may not be added yet; the
        // listener's onPlayerReady callback is where the layout observation starts.
        attachAudioPlayerListener();
    }

    private void showBookmarkResult(FavoriteResult event) {
        showToastMessageForBookmark(event, getActivity());

        // Only a success changes the save icon; the toast is shown for every result, success or
        // not.
        if (event instanceof  FavoriteResult.Success) {
            FavoriteResult.Success favoriteEvent = (FavoriteResult.Success) event;
            boolean saved = favoriteEvent.isFav();
            String articleId = favoriteEvent.getArticleId();
            bottomNavigation.updateSavedState(LKBottomNavigationAction.ActionSaveArticles, saved, articleId);
        }

    }

    /**
     * The position, delay flag and thumbs flag are stored under LKReaderFragment's keys;
     * onCreateView reads the delay flag to choose the adapter delay.
     */
    public static LKSmartReaderFragment newInstance(int position, boolean withDelay, boolean thumbs) {

        LKSmartReaderFragment fragment = new LKSmartReaderFragment();
        Bundle args = new Bundle();
        args.putInt(LKReaderFragment.currentIndexKey, position);
        args.putBoolean(LKReaderFragment.withDelayKey, withDelay);
        args.putBoolean(LKReaderFragment.thumbsKey, thumbs);
        fragment.setArguments(args);

        return fragment;
    }

    private void showArticleBookmarkOffers(Unit event) {
        showOffersLight(OfferContextType.ArticleBookmark);
    }

    /**
     * A collapsed player gives the pager its full height; any other state reserves
     * bottom_nav_height beneath the pager and moves the thumbs container with onPlayerShown. The
     * cast requires the pager's parent to use margin layout params.
     */
    private void updateAudioPlayerLayout(ContainerStateHolder.ContainerUIState state) {
        if (viewPager != null) {
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            if (state instanceof ContainerStateHolder.ContainerUIState.Collapsed) {
                AudioPlayerLayoutUtils.INSTANCE.onPlayerHidden(thumbsContainer, false);
                ((ViewGroup.MarginLayoutParams) params).setMargins(0,0,0,0);
            } else {
                AudioPlayerLayoutUtils.INSTANCE.onPlayerShown(requireContext(), thumbsContainer, false);
                ((ViewGroup.MarginLayoutParams) params).setMargins(0,0,0, (int) getResources().getDimension( R.dimen.bottom_nav_height));
            }

            viewPager.setLayoutParams(params);
        }
    }

    private void onPlaceHolderClick(View view) {
        toggleToolbars();
    }

    /**
     * Runs from a delayed handler, so it checks isAdded to avoid attaching once the fragment has
     * been removed in the meantime.
     */
    private void attachAdapter() {
        if (isAdded()) {
            viewPager.setAdapter(pagerAdapter);
            // Setting the adapter starts the pager at item 0, so restorePosition then moves it to
            // the intended article.
            restorePosition();
        }
    }

    /**
     * The audio action is enabled only when the result's hash key matches the current article; a
     * result for an article that is no longer current, or having no articles, resets the action to
     * unavailable.
     */
    private void updateBookmarkState(Pair pair) {
        boolean isUpdated = false;
        if (readerDocument != null && readerDocument.getArticles() != null && readerDocument.getArticles().size() > 0) {
            if (viewPager != null && viewPager.getCurrentItem() > -1) {
                LKArticle article = readerDocument.getArticles().get(viewPager.getCurrentItem());
                // The cast expects the pair's first value to be a String hash key; equals is
                // called on it, so a null key would fail here.
                if (((String) pair.getFirst()).equals(article.getHashKey())) {
                    isUpdated = true;
                    bottomNavigation.updateAudioItem((Boolean) pair.getSecond(), bottomNavigationItems.size() - 1);
                }
            }
        }

        if (!isUpdated) {
            bottomNavigation.updateAudioItem(false, bottomNavigationItems.size() - 1);
        }
    }

    private void observeViewModel() {
        // The paywall event carries no data and leads to the article-bookmark offers.
        viewModel.getPaywallLiveData().observe(getViewLifecycleOwner(), event -> {
            showArticleBookmarkOffers(event);
        });

        observeBookmarks();
    }

    private void observeAudioPlayerLayout() {
        // Only observe the player state once the player fragment is attached.
        if (audioPlayerFragment != null && audioPlayerFragment.isAdded())  {
            if (viewPager != null) {
                // The player state is observed for the view's lifetime.
                audioPlayerFragment.getContainerStateLiveData().observe(getViewLifecycleOwner(), state -> {
                    updateAudioPlayerLayout(state);
                });
            }

        }
    }

    private void attachAudioPlayerListener() {
        if (audioPlayerFragment == null) {
            return;
        }
        audioPlayerFragment.setListener(new PlayerMotionListener() {

            @Override
            public void onPlayerReady() {
                observeAudioPlayerLayout();
            }

            @Override
            public void onPlayerDismissed() {
            }

            // Slides the bar down and the top bar up by the same distance while the player
            // expands, and shrinks the player's bottom margin by it. With bottom_nav_height 56 px
            // and progress 0.25, both move by 14 px and the margin becomes 42 px; at progress 1
            // the margin is 0.
            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
                if (bottomNavigation.getVisibility() == View.VISIBLE) {
                    bottomNavigation.setTranslationY(getResources().getDimension(R.dimen.bottom_nav_height) * progress);
                    // Only the two reader activity types expose a top bar; in any other host only
                    // the bottom bar and player margin move.
                    if (getActivity() instanceof LKReaderActivity
                            && ((LKReaderActivity) getActivity()).getTopBar() != null) {
                        ((LKReaderActivity) getActivity()).getTopBar().setTranslationY(-(getResources().getDimension(R.dimen.bottom_nav_height) * progress));
                    } else if (getActivity() instanceof LKSmartReaderActivity
                            && ((LKSmartReaderActivity) getActivity()).getTopBar() != null) {
                        ((LKSmartReaderActivity) getActivity()).getTopBar().setTranslationY(-(getResources().getDimension(R.dimen.bottom_nav_height) * progress));
                    }

                    ViewGroup.LayoutParams params = audioPlayerContainer.getLayoutParams();
                    ((ViewGroup.MarginLayoutParams) params).setMargins(0,0,0, (int) (getResources().getDimension(R.dimen.bottom_nav_height) - (getResources().getDimension(R.dimen.bottom_nav_height) * progress)));
                    audioPlayerContainer.setLayoutParams(params);
                }
            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int i) {

            }

            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {

            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {

            }
        });
    }

    @Override
    public void onDocumentLoaded(LKReaderDocument document) {
        // The superclass stores the document first, so the adapter sees the new article count when
        // onArticlesLoaded notifies it.
        super.onDocumentLoaded(document);

        onArticlesLoaded();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the same view model outlives recreated fragment views; it
        // must be set before the observers below and before the delayed attachAdapter calls
        // showArticle.
        viewModel = new ViewModelProvider(requireActivity()).get(LKSmartReaderViewModel.class);

        observeAudioState();
        observeViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_reader, null, false);
        viewPager = (LKViewPager) view.findViewById(R.id.smart_reader_pager);

        shadowCover = (ImageView) view.findViewById(R.id.shadow_cover);

        shadowArticle = (ImageView) view.findViewById(R.id.shadow_article);
        coverPlaceHolder = (LinearLayout) view.findViewById(R.id.place_holder_couverture);

        placeHolder = (RelativeLayout) view.findViewById(R.id.place_holder);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        bottomNavigation = (LKArticleBottomNavigationView) view.findViewById(R.id.bottom_navigation);

        audioPlayerContainer = (FragmentContainerView) view.findViewById(R.id.audio_player_container);

        savedArticleToast = (LKToastView) view.findViewById(R.id.saved_article_toast_view);
        savedArticleToast.setOnToastClickListener(this);

        // The last-read article hash for the issue decides the page type when the document has no
        // articles yet.
        String lastPage = null;
        if (readerDocument != null) {
            lastPage = IssueStateStore.getInstance().getLastReadArticleHash(readerDocument.getIssueId());
        }

        placeHolder.setVisibility(View.VISIBLE);

        // Page type choice: with articles loaded, index 0 gives the cover and any other index, -1
        // included, an article; with no articles, a stored last-read hash gives an article;
        // otherwise the cover. The matching shadow gets the placeholder animation.
        if (readerDocument != null && readerDocument.getArticles() != null && readerDocument.getArticles().size() >= 1) {
            if (getCurrentIndex() == 0) {
                shadowCover.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.placeholder));
                coverPlaceHolder.setVisibility(View.VISIBLE);
                pageType = LKReaderFragment.PageType.isCover;
            } else {
                shadowArticle.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.placeholder));
                coverPlaceHolder.setVisibility(View.GONE);
                pageType = LKReaderFragment.PageType.isArticle;
            }

        } else if (lastPage != null && !lastPage.isEmpty()) {

            shadowArticle.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.placeholder));
            coverPlaceHolder.setVisibility(View.GONE);
            pageType = LKReaderFragment.PageType.isArticle;
        } else {
            shadowCover.setAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.placeholder));
            coverPlaceHolder.setVisibility(View.VISIBLE);
            pageType = LKReaderFragment.PageType.isCover;
        }

        placeHolder.setOnClickListener(v -> onPlaceHolderClick(v));
        // A cover in landscape shows the empty side layout; onConfigurationChanged repeats this
        // check on rotation.
        if (pageType == LKReaderFragment.PageType.isCover) {

            if (this.getResources()
                    .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }

        }

        // Must follow the page-type choice, since the thumbnails view is created with pageType.
        setupThumbsView(view);

        // With the delay flag the adapter waits slightly longer than the card-flip animation, e.g.
        // a 500 ms flip gives 550 ms; without it the wait is 400 ms.
        boolean withAnim = getArguments().getBoolean(LKReaderFragment.withDelayKey, false);
        int duration = getResources().getInteger(R.integer.card_flip_time_full);
        int animTime = (int) ((double) duration * 1.1);

        if (!withAnim) {
            animTime = 400;
        }

        // Attaching the adapter later keeps page fragments from being created while the opening
        // animation runs.
        new Handler().postDelayed(() -> {
            attachAdapter();
        }, animTime);


        setupBottomNavigation();

        // Picks up a player fragment restored by the child manager; onResume creates one only when
        // this finds none.
        this.audioPlayerFragment = (AudioPlayerFragment) this.getChildFragmentManager().findFragmentByTag(AudioPlayerFragment.class.getSimpleName());

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Re-applies the cover padding and the landscape-only empty layout for the new orientation
        // before the superclass handles the change.
        if (pageType == LKReaderFragment.PageType.isCover) {
            coverPlaceHolder.setPadding((int) getResources().getDimension(R.dimen.fragment_article_first_page_lateral_margin),
                    0, (int) getResources().getDimension(R.dimen.fragment_article_first_page_lateral_margin), 0);

            if (this.getResources()
                    .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }

        // Shows the placeholder again after a rotation; onReaderPrepared hides it later.
        showPlaceHolder();

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter and page listener are created once per fragment instance. A recreated view
        // only gets the existing listener attached to its new pager.
        if (pagerAdapter != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
            return;
        }

        pagerAdapter = new ArticlePagerAdapter(getActivity().getSupportFragmentManager());
        /*
         set the current position to load
         */
        pagerAdapter.setCurrentPosition(getInitialPosition());

        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentPage(position);
                // The thumbnails update waits 100 ms after the selection.
                new Handler().postDelayed(() -> {
                    scheduleThumbsUpdate(position);
                }, 100);
                // Showing bookmark buttons and Offers
                LKArticle article = readerDocument.getArticles().get(position);
                // Articles without a positive issue id leave the bottom bar as it was; for the
                // others, the save state comes from the view model and the audio action is reset
                // until the availability result arrives through updateBookmarkState.
                if (article != null && article.getIssueId() != null && article.getIssueId() > 0) {
                    bottomNavigation.setArticle(article);
                    bottomNavigation.updateSavedState(LKBottomNavigationAction.ActionSaveArticles, viewModel.isArticleSaved(article), article.getHashKey());
                    bottomNavigation.updateAudioItem(false, bottomNavigationItems.size() - 1);
                    viewModel.checkAudioAvailability(
                            article.getHashKey()
                    );
                }
                // Runs on every selection but acts only on the last article of an issue that is
                // neither purchased nor free.
                checkOffersAtLastPage();
                ReadingAnalytics.trackArticleRead(readerDocument, position);
                // The page view is tracked with the article's start page, not the pager position.
                ReadingAnalytics.trackPageView(readerDocument, readerDocument.getArticleStartPage(position));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            private void scheduleThumbsUpdate(int position) {
                updateThumbs(position);
            }



        };

        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onArticleSaved(@NotNull LKArticleInterface article) {

        // Subscribers get the article in the player, reusing an existing player when there is one,
        // and an audio click event; the publication id defaults to 0 when absent. Others see the
        // audio offers.
        if (viewModel.isSubscriber()) {
            if (audioPlayerFragment == null) {
                startAudioPlayer(article.getHashKey());
            } else {
                audioPlayerFragment.loadArticle(article.getHashKey());
            }

            analyticsTracker.trackAudioClickedEvent(
                    article.getHashKey(),
                    article.getPublicationId() != null ? article.getPublicationId() : 0,
                    article.getTitle(),
                    (article.getPublication() != null) ? article.getPublication().getTitle() : null,
                    null,
                    null,
                    "article",
                    null
            );

        } else {
            // show offers
            showOffersLight(OfferContextType.AudioListen);
        }
    }

    @Override
    public void onArticleSummaryRequested(LKArticleInterface article) {
        // Opens the system chooser with the share intent the view model builds for the article.
        Intent shareIntent = viewModel.createShareIntent(article);
        startActivity(Intent.createChooser(shareIntent, ""));
    }

    @Override
    public void onArticleShareRequested(LKArticleInterface article) {
        // The cast requires an LKArticle. The index falls back to 0 without a document or article,
        // and the summary opens only from the two reader activity types.
        LKArticle lkArticle = (LKArticle) article;
        int articleIndex = 0;
        if (readerDocument != null && lkArticle != null) {
            articleIndex = readerDocument.getArticleIndex(lkArticle);
        }

        if (getActivity() instanceof LKReaderActivity) {
            LKReaderSummaryActivity.openFromReader((LKReaderActivity) getActivity(), readerDocument, articleIndex);
        } else if (getActivity() instanceof LKSmartReaderActivity) {
            LKReaderSummaryActivity.openFromSmartReader((LKSmartReaderActivity) getActivity(), readerDocument, articleIndex);
        }
    }

    @Override
    public void onActionItemClicked(LKArticleInterface article, MenuItem item) {
        // The view model toggles the saved state; its result arrives through the favorite LiveData
        // and reaches showBookmarkResult.
        viewModel.updateArticleSaveState((LKArticle) article);
    }

    protected void checkOffersAtLastPage() {
        if (!getReaderDocument().getIssue().isPurchased && !getReaderDocument().getIssue().isFree && viewPager != null) {
            if (getReaderDocument() != null && getReaderDocument().getArticles() != null) {
                int currentPosition = viewPager.getCurrentItem();
                // The last page is size() - 1; with 10 articles that is position 9.
                if (currentPosition == getReaderDocument().getArticles().size() - 1) {
                    // The light offers appear when the publication is followed and the user is not
                    // both logged in with subscriptions loaded; otherwise, including for
                    // publications not followed, the purchase dialog opens.
                    boolean showLoginPopup = ((userHandler.isPublicationFollowed(readerDocument.getIssue().publicationId) && !(userHandler.isLoggedIn() && userHandler.hasSubscriptionsLoaded())));
                    if (showLoginPopup) {
                        showOffersLight(OfferContextType.ArticleRead);
                    } else {
                        showPurchaseOfferDialog();
                    }

                }
            }
        }
    }

    public void onArticlesLoaded() {
        // Does nothing until onActivityCreated has built the adapter; a document that arrives
        // earlier is shown anyway when attachAdapter sets the adapter, because getCount reads the
        // document directly.
        if (pagerAdapter != null && !adapterNotified) {
            adapterNotified = true;
            //update Page index
            updatePageIndex(-1);

            pagerAdapter.notifyDataSetChanged();

            // Moves the pager to the intended article again once the article count is known.
            restorePosition();
        }
    }

    @Override
    public void showPlaceHolder() {

        if (!placeHolderVisible) {
            // Without isAdded the view may be gone, so the flag stays unchanged and a later call
            // can try again.
            if (!isAdded())
                return;
            if (placeHolder != null) {
                placeHolderVisible = true;
                placeHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hidePlaceHolder() {

        if (placeHolderVisible) {

            if (!isAdded())
                return;

            if (placeHolder != null) {
                placeHolderVisible = false;
                // INVISIBLE keeps the placeholder's space in the layout; clearing the animations
                // stops the shadow animations started in onCreateView.
                placeHolder.setVisibility(View.INVISIBLE);
                shadowCover.clearAnimation();
                shadowArticle.clearAnimation();
            }
        }
    }

    /**
     * An explicit index wins; -1 means none was given, and the index of the stored last-read hash
     * is used instead. Without a document the result is 0.
     */
    protected int getInitialPosition() {
        int currentPosition = 0;
        if (getCurrentIndex() != -1) {
            currentPosition = getCurrentIndex();
        } else if (readerDocument != null) {
            String lastRead = IssueStateStore.getInstance().getLastReadArticleHash(readerDocument.getIssueId());
            currentPosition = readerDocument.getArticleIndexByHash(lastRead);

        }

        return currentPosition;
    }

    /**
     * Both branches resolve the same way getInitialPosition does: an explicit index or, for -1,
     * the last-read article.
     */
    protected void restorePosition() {

        int index = 0;
        if (getCurrentIndex() == -1) {
            index = getInitialPosition();
        } else {
            index = getCurrentIndex();
        }

        showArticle(index, false);
        setCurrentPage(index);
    }

    public void showArticle(int index, boolean smoothScroll) {
        // Notifying first makes getCount reflect articles that loaded after the adapter was
        // attached, before the index is range-checked.
        if (pagerAdapter != null)
            pagerAdapter.notifyDataSetChanged();
        // Out-of-range indexes, e.g. 12 in a 10-article document, or an empty adapter do nothing.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0 && index < pagerAdapter.getCount() && index >= 0) {

            // The pager does not report a selection when the requested item is already current, so
            // item 0 is selected by hand to run the listener's updates.
            if (index == 0 && pageChangeListener != null) {
                pageChangeListener.onPageSelected(0);
            }

            viewPager.setCurrentItem(index, smoothScroll);
            if (readerDocument != null && readerDocument.getArticles() != null && readerDocument.getArticles().size() > 0 && viewPager != null && viewPager.getCurrentItem() > -1) {

                LKArticle article = readerDocument.getArticles().get(viewPager.getCurrentItem());
                // Resets the audio action and asks for availability again; the answer arrives
                // through the audio LiveData and is checked against the current article.
                bottomNavigation.updateAudioItem(false, bottomNavigationItems.size()  - 1);
                viewModel.checkAudioAvailability(
                        article.getHashKey()
                );
            }
        }
    }

    @Override
    public void releaseResources() {
        if (thumbsView != null) {
            thumbsView.releaseResources();
        }
    }

    @Override
    public void onReaderClosed() {
        removePageFragments();
    }

    @Override
    public void onReaderPrepared() {
        hidePlaceHolder();
    }

    public AudioPlayerFragment getAudioPlayerFragment() {
        return audioPlayerFragment;
    }

    @Override
    public void removePageFragments() {
        // Page fragments live in the activity's manager, so they are removed there; this happens
        // only while the host is a running LKFragmentActivity, and state loss is allowed because
        // it runs as the reader closes.
        if (!(getActivity() instanceof LKFragmentActivity)) return;
        if (!((LKFragmentActivity) getActivity()).isRunning) return;
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();

        for (Fragment fragment : fragments) {
            if (fragment != null && fragment instanceof LKPageFragment) {
                fragmentTransaction.remove(fragment);
            }
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void unlockPager() {
        super.unlockPager();
        // Lock and unlock also switch the pager's own swiping through setEnableMode after the
        // superclass handles its part.
        viewPager.setEnableMode(true);
    }

    @Override
    public void lockPager() {
        super.lockPager();
        viewPager.setEnableMode(false);
    }

    @Override
    public void saveScrollPosition() {
        super.saveScrollPosition();
        LKArticle article = null;
        // The index is range-checked against the document, so a stale or -1 index saves nothing.
        if (getReaderDocument() != null && getReaderDocument().getArticles() != null && getCurrentIndex() > -1 && getCurrentIndex() < readerDocument.getArticles().size()) {
            article = readerDocument.getArticles().get(getCurrentIndex());
        }
        int scrollY = 0;
        if (pageType == LKReaderFragment.PageType.isArticle && pagerAdapter != null) {
            // Article pages are found as the ScrollView tagged with the article object; a cover
            // page or a missing view keeps scrollY at 0, which is still saved with the hash.
            ScrollView scrollView = (ScrollView) viewPager.findViewWithTag(article);
            if (scrollView != null) {
                scrollY = scrollView.getScrollY();
            }
        }

        if (article != null && scrollY > -1) {
            IssueStateStore.getInstance().saveLastReadArticle(getReaderDocument().getIssueId(), article.getHashKey(), scrollY);
        }

    }

    @Override
    public void showToastMessageForBookmark(FavoriteResult event, Context context) {
        bookmarkToastListener.showToastMessageForBookmark(event, context);
    }

    /**
     * Hides the player container and moves the saved toast to the bottom edge of the view, e.g.
     * view 1920 px and toast 120 px give y = 1800.
     */
    @Override
    protected void onPauseView() {
        super.onPauseView();

        AudioPlayerLayoutUtils.INSTANCE.onPlayerHidden(audioPlayerContainer, false);

        if (savedArticleToast != null && getView() != null) {
            savedArticleToast.animate().y(
                            getView().getHeight() - savedArticleToast.getHeight())
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(400);
        }
    }

    @Override
    protected void onPauseFragment() {
        super.onPauseFragment();

        // Shows the player container, stops any pending thumbnail animation and lifts the toast
        // above the bottom bar, e.g. view 1920, bar 168, toast 120 give y = 1632.
        AudioPlayerLayoutUtils.INSTANCE.onPlayerShown(requireContext(), audioPlayerContainer, false);

        if (thumbsView != null
                && thumbsView.animationCallback != null) {
            thumbsView.animationCallback.cancel();
        }

        if (savedArticleToast != null && getView() != null) {
            savedArticleToast.animate().y(
                    getView().getHeight() - bottomNavigation.getHeight() - savedArticleToast.getHeight())
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(400);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ensures a player exists; it starts with no article, and onArticleSaved loads articles
        // into it later.
        if (this.audioPlayerFragment == null) {
            this.startAudioPlayer(null);
        }
    }

    @Override
    public void onDestroy() {

        // Drops references to the pager, adapter, thumbnails and shadow views so the instance
        // keeps none of them after destruction.
        if (viewPager != null)
            viewPager = null;

        if (pagerAdapter != null)
            pagerAdapter = null;

        if (thumbsView != null)
            thumbsView = null;

        listener = null;

        if (shadowArticle != null)
            shadowArticle = null;
        if (shadowCover != null)
            shadowCover = null;

        System.gc();

        super.onDestroy();
    }
}
