/*
 * Shows a full-screen list of a reader document's articles and hands the chosen article back to
 * the reader that opened it. The open methods put the document in a static field and pass the
 * reader style and current page as extras. onCreate reads these, styles the views, builds the list
 * through LKSummaryController and scrolls it to the page. onResume fades the background in, and
 * finish fades it out before the activity really closes. A tap returns the article as the result,
 * but only for a logged-in user whose subscriptions are loaded; anyone else is sent to an offer
 * screen.
 */
package fr.dratetro.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics3.AnalyticsManager;

import app.navigation4.OfferNavigator;

import co.belrovel.android.analytics.AnalyticScreen;
import co.belrovel.android.model.OfferContextType;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import entrypoints.AppEvents;

import fr.dratetro.R;
import fr.dratetro.application.LKApplication;
import fr.dratetro.reader.LKSummaryController;
import fr.dratetro.reader.model.LKReaderDocument;
import fr.dratetro.reader.model.LKReaderStyle;
import fr.dratetro.utils.DeviceUtils;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.article.views.LKBaseArticleView;

import dagger.hilt.android.EntryPointAccessors;

import java.io.Serializable;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class LKReaderSummaryActivity extends Hilt_LKReaderSummaryActivity implements LKBaseArticleView.OnArticleViewClickListener {

    /**
     * Hilt injects this navigator. It opens the offer screen when an article is tapped by a user
     * who is not logged in or whose subscriptions are not loaded.
     */
    @Inject
    OfferNavigator paywallNavigator;

    /**
     * Carries the reader style's int value, which onCreate turns back into an LKReaderStyle.
     */
    public static String fragmentExtraKey = "articles_currentFragment";
    public static String articleKeyExtra = "article_key";
    public static String currentPageExtra = "current_page";

    /**
     * Static handoff between activities, so it is shared by every instance of this screen. The
     * open methods set it before starting the activity, onCreate reads it, and the delayed part of
     * finish clears it. When it is null, onCreate skips building the list.
     */
    public static LKReaderDocument readerDocument;
    /**
     * Request code passed to startActivityForResult by both open methods, so the result set in
     * onArticleViewClicked reaches the opening reader under this code.
     */
    public static int requestCode = 10;
    /**
     * Looked up once, at class load, from the application's Hilt entry point rather than injected
     * per instance. LKApplication.getInstance() must therefore already be available the first time
     * this class is loaded.
     */
    private static final UserHandlerImpl userHandler = EntryPointAccessors.fromApplication(LKApplication.getInstance(),
            AppEvents.UserHandlerComponent.class).userHandler();

    private CoordinatorLayout rootLayout;
    private RecyclerView articleList;
    private AppBarLayout appBar;
    private ImageButton backButton;
    private LKTextViewNew collapsedTitle, expandedTitle;

    private LKSummaryController summaryController;
    private LKReaderStyle readerStyle;
    private LinearLayoutManager layoutManager;
    /**
     * The list scrolls to position currentPage - 1, so page 1 shows the first article at the top.
     */
    private int currentPage;

    private void setTitles () {
        collapsedTitle.setText(getString(R.string.summary));
        expandedTitle.setText(getString(R.string.summary));
    }

    /**
     * The black reader gets black backgrounds and the ic_close icon. Every other style gets
     * soft-grey backgrounds, the dark close icon and dark title text.
     */
    private void applyReaderStyle () {

        if (readerStyle == LKReaderStyle.blackReader) {
            articleList.setBackgroundColor(getResources().getColor(R.color.content_black));
            backButton.setImageResource(R.drawable.ic_close);
            appBar.setBackgroundColor(getResources().getColor(R.color.content_black));
            expandedTitle.setTextOverrideColor(1);
            collapsedTitle.setTextOverrideColor(1);
        }else {
            articleList.setBackgroundColor(getResources().getColor(R.color.content_softGrey));
            backButton.setImageResource(R.drawable.common_close_black_btn);
            appBar.setBackgroundColor(getResources().getColor(R.color.content_softGrey));
            expandedTitle.setTextColor(getResources().getColor(R.color.content_dark));
            collapsedTitle.setTextColor(getResources().getColor(R.color.content_dark));
        }
    }

    /**
     * Requires readerDocument and its article list to be non-null, which onCreate checks before
     * calling this.
     */
    private void setupSummaryList () {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        summaryController =  new LKSummaryController(this);
        summaryController.setData(readerDocument.getArticles(), readerStyle);
        articleList.setLayoutManager(layoutManager);
        articleList.setAdapter(summaryController.getAdapter());
    }

    /**
     * The document is stored statically before the activity starts so that the new instance's
     * onCreate can read it. Tablets use vertical slide animations and phones horizontal ones.
     */
    public static void openFromReader (LKReaderActivity fromReader, LKReaderDocument readerDocument, int currentPage) {
        LKReaderSummaryActivity.readerDocument = readerDocument;
        Intent intent = new Intent(fromReader, LKReaderSummaryActivity.class);
        intent.putExtra(fragmentExtraKey, fromReader.currentReaderStyle().value);
        intent.putExtra(currentPageExtra, currentPage);
        fromReader.startActivityForResult(intent, requestCode);
        if (DeviceUtils.instance.isTablet()) {
            fromReader.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
        } else {
            fromReader.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    /**
     * Same flow as openFromReader, except that the style comes from the smart reader's
     * getReaderStyle().
     */
    public static void openFromSmartReader (LKSmartReaderActivity fromReader, LKReaderDocument readerDocument, int currentPage) {
        LKReaderSummaryActivity.readerDocument = readerDocument;
        Intent intent = new Intent(fromReader, LKReaderSummaryActivity.class);
        intent.putExtra(fragmentExtraKey, fromReader.getReaderStyle().value);
        intent.putExtra(currentPageExtra, currentPage);
        fromReader.startActivityForResult(intent, requestCode);
        if (DeviceUtils.instance.isTablet()) {
            fromReader.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
        } else {
            fromReader.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    /**
     * Phones only. Portrait uses the full screen width and landscape uses half of it, so a 1920 px
     * width gives 960 px for both the list and the app bar. Any other orientation value keeps the
     * current widths, though the params are still reapplied.
     */
    private void updateLayoutWidth(Configuration newConfig) {
        if (!DeviceUtils.instance.isTablet()) {
            int orientation = newConfig.orientation;
            final ViewGroup.LayoutParams listLayout = articleList.getLayoutParams();
            final CoordinatorLayout.LayoutParams barLayout = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                listLayout.width  = DeviceUtils.instance.getScreenWidth();
                barLayout.width  = DeviceUtils.instance.getScreenWidth();
            } else if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                listLayout.width  = DeviceUtils.instance.getScreenWidth()/2;
                barLayout.width  = DeviceUtils.instance.getScreenWidth()/2;
            }

            articleList.setLayoutParams(listLayout);
            appBar.setLayoutParams(barLayout);
        }

    }

    @Override
    public void finish () {

        // Holds a color resource id, not a color. It is resolved through getResources().getColor
        // before the animation starts.
        int startColor = 0;
        if (readerStyle == LKReaderStyle.blackReader) {
            startColor = R.color.color_blackTransparent_90;
        } else {
            startColor = R.color.color_softGreyTransparent;
        }
        // Animates from the style's translucent color to 0, which is fully transparent ARGB.
        // ArgbEvaluator interpolates each channel separately, so the background fades out rather
        // than jumping.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(startColor), 0);
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.setDuration(650);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

                rootLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
            }

        });
        colorAnimation.start();

        // The real finish waits 600 ms so that most of the 650 ms fade plays first. The exit
        // animation and clearing the static document happen only after super.finish().
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                LKReaderSummaryActivity.super.finish();
                if (DeviceUtils.instance.isTablet()) {
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
                } else {
                    overridePendingTransition(R.anim.slide_scale_out, R.anim.slide_scale_in);
                }
                readerDocument = null;
            }
        }, 600);
    }

    /**
     * Life cycle
     */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Guards against a configuration change arriving before onCreate has assigned the views.
        if (articleList == null) return;
        updateLayoutWidth(newConfig);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_reader_summary);
        Intent data = getIntent();
        // If the extras are missing, the style falls back to the black reader and the page to 0.
        int readerStyleInt = data.getIntExtra(fragmentExtraKey, LKReaderStyle.blackReader.value);
        currentPage = data.getIntExtra(currentPageExtra, 0);
        readerStyle = LKReaderStyle.get(readerStyleInt);
        rootLayout = findViewById(R.id.reader_menu_screen);
        articleList = findViewById(R.id.reader_menu_listview_articles);
        backButton = findViewById(R.id.reader_summary_back_button);
        collapsedTitle = findViewById(R.id.reader_summary_collapsed_title);
        expandedTitle = findViewById(R.id.reader_summary_expanded_title);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setTitle(" ");

        appBar = findViewById(R.id.app_bar);
        // Shows the collapsed title once the app bar is fully collapsed, the expanded one otherwise
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Both fields live in the listener. totalScrollRange is captured on the first callback
            // and reused afterwards.
            int totalScrollRange = -1;
            boolean isCollapsed = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                // The bar is fully collapsed when the offset equals the negative scroll range:
                // with a range of 300, an offset of -300 gives 0. The isCollapsed flag makes the
                // switch back to the expanded title happen once, on leaving the collapsed state,
                // rather than on every scroll event.
                if (totalScrollRange + verticalOffset == 0) {
                    isCollapsed = true;
                    collapsedTitle.setVisibility(View.VISIBLE);
                    expandedTitle.setVisibility(View.GONE);

                } else if (isCollapsed){
                    isCollapsed = false;
                    collapsedTitle.setVisibility(View.GONE);
                    expandedTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        // setup UI
        applyReaderStyle();
        setTitles();

        // If the static document was never set, or has been cleared, the screen opens with its
        // titles but an empty list.
        if (readerDocument != null && readerDocument.getArticles() != null) {
            setupSummaryList();
            layoutManager.scrollToPosition(currentPage - 1);
            // Sets the initial widths here, because onConfigurationChanged only reports later
            // changes.
            updateLayoutWidth(getResources().getConfiguration());
        }
    }

    @Override protected void onResume() {

        super.onResume();
        // Each resume is tracked as a screen named after this class.
        AnalyticsManager.INSTANCE.trackScreen(new AnalyticScreen(getClass().getName()), null);

        // After 240 ms, the background fades from transparent to the style's translucent color
        // over 650 ms. This mirrors the fade-out in finish.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                int endColor = 0;
                if (readerStyle == LKReaderStyle.blackReader) {
                    endColor = R.color.color_blackTransparent_90;
                } else {
                    endColor = R.color.color_softGreyTransparent;
                }
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), 0, getResources().getColor(endColor));
                colorAnimation.setEvaluator(new ArgbEvaluator());
                colorAnimation.setDuration(650);
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {

                        rootLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                colorAnimation.start();
            }
        }, 240);

        ReaderThemeManager.applyStyle(readerStyle);
    }

    /**
     * ArticleViewListener
     */

    @Override
    public void onArticleViewClicked(int page, @NotNull LKBaseArticleView.LKArticlesViewType type, Integer id) {

        // page is used directly as an index into the document's articles. A logged-in user with
        // loaded subscriptions always gets finish(), but the result is set only while the static
        // document is still present.
        if (userHandler.isLoggedIn()) {

            if (userHandler.hasSubscriptionsLoaded()) {
                if (readerDocument != null) {
                    Intent resultIntent = new Intent();
                    // The article is put into the intent through a Serializable cast, so the
                    // article object must implement Serializable or the cast throws.
                    resultIntent.putExtra(articleKeyExtra, (Serializable) readerDocument.getArticles().get(page));
                    setResult(RESULT_OK, resultIntent);
                }

                finish();

            } else {

                // The offer screen opens over this one without finishing it, and no result is set.
                paywallNavigator
                        .openOffer(this, OfferContextType.ArticleRead);

            }
        } else {
            // Users who are not logged in get the same offer screen and article-read context as
            // users whose subscriptions are not loaded.
            paywallNavigator
                    .openOffer(this, OfferContextType.ArticleRead);
        }
    }

}
