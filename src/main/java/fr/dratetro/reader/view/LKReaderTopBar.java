/*
 * Toolbar for the reader that shows back, summary or settings buttons and either a title or a
 * publication logo, and slides itself in and out. setListener has to run before the other methods,
 * because it looks up the child views that updateForPage, updateButtons and onClick use.
 * setDocument and setReaderStyle only store state that those methods read later. A shared
 * inputLocked flag, set on each click and each real show or hide and cleared 450 ms later, drops
 * taps during that window. topBarShown stops repeated show or hide calls and decides the
 * visibility that updateForPage applies.
 */
package fr.dratetro.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fr.dratetro.R;
import fr.dratetro.application.AppConfigurator;
import fr.dratetro.model.LKIssue;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.reader.model.LKReaderDocument;
import fr.dratetro.reader.model.LKReaderStyle;
import fr.dratetro.views.imageView.LKImageView;

import java.util.ArrayList;

/**
 * Cette classe défini la vu pour le topBar du reader.
 */

public class LKReaderTopBar extends RelativeLayout implements View.OnClickListener {

    /**
     * When null, updateForPage skips the title, and show or hide switch visibility without any
     * animation.
     */
    private LKReaderDocument document;
    /**
     * Null until setReaderStyle runs; any value other than blackReader, null included, gets the
     * white layout in updateButtons and updateForPage.
     */
    private LKReaderStyle readerStyle;

    private ImageButton settingsButton;
    private ImageButton backButton;
    private ImageButton summaryButton;
    private TextView titleView;
    private LKImageView logoView;

    private TopBarListener listener;
    /**
     * Starts false, so a first setTopBarVisible(false) only sets the low-profile flag and returns.
     */
    private boolean topBarShown = false;

    /**
     * While true, onClick ignores every button until the delayed release clears it.
     */
    private boolean inputLocked = false;

    public LKReaderTopBar(Context context) {
        super(context);
    }

    public LKReaderTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LKReaderTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Définit le listener du topBar, récupère les boutons et leur attribue la gestion des clics.
     *
     * @param listener {@link LKReaderTopBar#listener}.
     */
    public void setListener(TopBarListener listener) {
        this.listener = listener;

        // These lookups need the layout's children to be attached already; every later method uses
        // these fields without a null check.
        settingsButton = (ImageButton) this.findViewById(R.id.reader_settings_button);
        backButton = (ImageButton) this.findViewById(R.id.reader_back_button);
        summaryButton = (ImageButton) this.findViewById(R.id.reader_summary_button);
        titleView = (TextView) this.findViewById(R.id.title_issue);
        logoView = (LKImageView) this.findViewById(R.id.reader_issue_top_logo);

        backButton.setOnClickListener(this);
        summaryButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);

        // Uses whatever readerStyle holds at this moment, so without a prior setReaderStyle the
        // white layout is applied.
        updateButtons();
    }

    /**
     * Montre ou cache le topBar.
     *
     * @param visible boolean
     */
    public void setTopBarVisible(boolean visible) {
        if (visible) {
            showTopBar();
        } else {
            hideTopBar();
        }
    }

    /**
     * Mise à jour des boutons {@link LKReaderTopBar#setListener} et du titre.
     *
     * @param positionArticle int
     */
    public void updateForPage(int positionArticle) {
        // updateTitle reads document.getIssue() fields directly, so the issue must be non-null
        // before it is called.
        if (this.document != null && this.document.getIssue() != null) {
            updateTitle(this.document.getIssue(), positionArticle);
        }

        // Runs after updateTitle so that a logo URL set there switches the white layout from the
        // text title to the logo.
        updateButtons();

        // The black style uses a dark rounded close button and white text; every other style gets
        // a white bar and black text.
        if (readerStyle == LKReaderStyle.blackReader) {
            backButton.setImageResource(R.drawable.ic_close);
            backButton.setBackground(getResources().getDrawable(R.drawable.bg_round_content_dark));
            this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_blackTransparent_90));
            titleView.setTextColor(getResources().getColor(R.color.content_white));
        } else {
            this.setBackgroundColor(Color.WHITE);
            backButton.setImageResource(R.drawable.ic_close_black);
            backButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_transparent));
            titleView.setTextColor(getResources().getColor(R.color.content_black));
        }

        // Reapplies visibility from topBarShown without animating, so a page change while the bar
        // is hidden keeps it invisible.
        if (topBarShown) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Gestion des clics sur les boutons du topBar. Le bouton précédent appelle
     * {@link TopBarListener#onBackButtonClicked()}, le bouton des réglages
     * {@link TopBarListener#onReaderSettingClicked(View)} et le bouton du sommaire
     * {@link TopBarListener#onSummaryClicked()} lorsque le document et {@code document.getArticles()} sont définis.
     *
     * @param v {@link View}
     */
    @Override
    public void onClick(View v) {

        if (inputLocked) {
            return;
        }

        // The lock is taken before dispatch, so a second tap within 450 ms, even on another
        // button, is dropped.
        inputLocked = true;
        int id = v.getId();

        if (id == R.id.reader_back_button) {
            if (listener != null) {
                listener.onBackButtonClicked();
            }
        } else if (id == R.id.reader_settings_button) {
            if (listener != null) {
                listener.onReaderSettingClicked(v);
            }
        } else if (id == R.id.reader_summary_button) {
            // Without a document or document.getArticles(), the summary click does nothing but still takes
            // the lock.
            if (listener != null && document != null
                    && document.getArticles() != null) {
                listener.onSummaryClicked();
            }
        }

        // Scheduled for every click that gets here, including one on an unknown id that dispatched
        // nothing.
        scheduleLockRelease();
    }

    /**
     * Mise à jour des boutons du topBar.
     */
    private void updateButtons() {
        if (readerStyle == LKReaderStyle.blackReader) {
            summaryButton.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.GONE);

            titleView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
        } else {
            summaryButton.setVisibility(View.GONE);
            settingsButton.setVisibility(View.VISIBLE);

            // Shows the text title when no logo URL is set yet, for example before updateTitle has
            // found a publication logo.
            if (logoView.getImageUrl() == null || logoView.getImageUrl().isEmpty()) {
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.GONE);
                logoView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mise à jour du titre en fonction du positionArticle envoyé par {@link LKReaderTopBar#updateForPage}
     *
     * @param publication issue
     * @param featuredId  positionPublication
     */
    private void updateTitle(LKIssue publication, int featuredId) {
        // An unpurchased issue without articles shows its title followed by the extract label, and
        // the logo is left unchanged.
        if (document != null && !document.getIssue().isPurchased && !document.getIssue().hasArticles) {
            titleView.setText(String.format("%s %s", document.getIssue().title, AppConfigurator.getSharedApplication().getResources().getString(R.string.extrait)));
        } else {
            if (document != null) {
                // The logo comes from the publication of the first article on the page, while the
                // title always comes from the issue passed in.
                ArrayList<LKArticle> articles = document.getArticlesForPage(featuredId);
                if (articles != null && articles.size() > 0) {
                    if (articles.get(0).getIssue() != null && articles.get(0).getIssue().getPublication() != null) {
                        logoView.setImageUrl(articles.get(0).getIssue().getPublication().getLogoUrl1());
                    }
                }
            }

            titleView.setText(publication.title);
        }
    }

    /**
     * Cache le topBar. Si le topBar est déjà caché il retourne la fonction. Il y a aussi la protection {@link
     * LKReaderTopBar#inputLocked}.
     */
    private void hideTopBar() {

        // The low-profile flag is applied even when the bar is already hidden.
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        if (!topBarShown) {
            return;
        }

        topBarShown = false;
        // Locks clicks for 450 ms, which outlasts the 250 ms slide.
        inputLocked = true;
        scheduleLockRelease();

        if (document == null) {
            this.setVisibility(View.INVISIBLE);
            return;
        }

        // blackReader and WhiteReader are the only constants, so any non-null style slides the
        // bar; the direct branch is reached only when readerStyle is null and the issue is
        // purchased with articles.
        if (readerStyle == LKReaderStyle.blackReader || readerStyle == LKReaderStyle.WhiteReader || !document.getIssue().isPurchased || !document.getIssue().hasArticles) {
            // Moves up by the bar's own height; a 56 px bar, for example, goes from y 0 to -56.
            TranslateAnimation hide = new TranslateAnimation(0, 0, 0, -this.getHeight());
            hide.setDuration(250);
            hide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Visibility changes only at the end, so the bar stays visible while it
                    // slides; true tells the listener that content should now show.
                    LKReaderTopBar.this.setVisibility(View.INVISIBLE);

                    if (listener != null) {
                        listener.onTopBarVisibilityChanged(true);
                    }
                }
            });
            this.startAnimation(hide);
        } else {
            this.setVisibility(View.INVISIBLE);

            if (listener != null) {
                listener.onTopBarVisibilityChanged(true);
            }
        }
    }

    /**
     * Débloque les clics après 450 ms.
     */
    private void scheduleLockRelease() {
        Handler handler = new Handler();
        // The no-argument Handler posts on the calling thread's looper; each call posts its own
        // release, so an earlier one can unlock inside a later window.
        handler.postDelayed(this::releaseInputLock, 450);
    }

    private void releaseInputLock() {
        inputLocked = false;
    }

    /**
     * Montre le topBar.
     */
    private void showTopBar() {

        // Applied even when the bar is already shown.
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        if (topBarShown) {
            return;
        }

        topBarShown = true;
        inputLocked = true;
        scheduleLockRelease();

        if (listener != null) {
            // Unlike hide, the listener is told immediately, before the slide begins.
            listener.onTopBarVisibilityChanged(false);
        }

        if (document == null) {
            this.setVisibility(View.VISIBLE);
            return;
        }

        if (readerStyle == LKReaderStyle.blackReader || readerStyle == LKReaderStyle.WhiteReader || !document
                .getIssue().isPurchased || !document.getIssue().hasArticles) {
            // Starts one bar height above and slides down to 0, with visibility turned on when the
            // animation starts.
            TranslateAnimation show = new TranslateAnimation(0, 0, -this.getHeight(), 0);
            show.setDuration(250);
            show.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    LKReaderTopBar.this.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            this.startAnimation(show);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the document; nothing is redrawn until updateForPage or a show or hide runs.
     */
    public void setDocument(LKReaderDocument document) {
        this.document = document;
    }

    public void setReaderStyle(LKReaderStyle finalStyle) {
        this.readerStyle = finalStyle;
    }

    public interface TopBarListener {

        void onBackButtonClicked();

        void onSummaryClicked();

        /**
         * Receives true after the bar hides and false when it starts to show.
         */
        void onTopBarVisibilityChanged(boolean shouldShowContent);

        void onReaderSettingClicked(View v);
    }
}
