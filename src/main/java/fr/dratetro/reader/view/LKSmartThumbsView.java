/*
 * Shows one article's mini page thumbnail and its page label, with a second background image that
 * plays the outgoing page during slides. create sets the page type before the document because
 * setDocument runs initViews, which picks the placeholder from the page type. setArticle puts the
 * previous article's start page in the background and the new one in front. animateForward and
 * animateBackward call it, slide the two containers past each other and report to an
 * AnimationCallback.
 */
package fr.dratetro.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import fr.dratetro.R;
import fr.dratetro.activity.LKReaderActivity;
import fr.dratetro.activity.LKSmartReaderActivity;
import fr.dratetro.fragments.reader.LKReaderFragment;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.reader.model.LKImageType;
import fr.dratetro.reader.model.LKReaderDocument;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.CNCircleImageView;

public class LKSmartThumbsView extends RelativeLayout
{
    /**
     * Set only by create; if the view is inflated any other way it stays null and taps on the
     * front image do nothing.
     */
    private Context context;

    private CNCircleImageView primeImageBg;
    private CNCircleImageView primeImage;
    private LKTextViewNew pageLabel;

    private LKReaderDocument document;

    private LKArticle article;
    public AnimationCallback animationCallback;
    private LKReaderFragment.PageType pageType;
    /**
     * Static, so it is shared by every instance; each animate call recomputes it from the front
     * container's width.
     */
    private static float slideDistance;

    private ProgressBar progressBar;
    private RelativeLayout pageNumberContainer;
    private Bitmap placeholderBitmap;

    public LKSmartThumbsView(Context context) {
        super(context);
    }

    public LKSmartThumbsView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public LKSmartThumbsView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        primeImage = findViewById(R.id.prime_image);
        primeImageBg = findViewById(R.id.prime_image_bg);

        primeImage.setOnClickListener(this::onPrimeImageClick);

        pageLabel = findViewById(R.id.title);
        progressBar = findViewById(R.id.progress_bar_thumbs);
        pageNumberContainer = findViewById(R.id.viewnumber_container);

        pageLabel.setText("");

        // placeholder bitmap, depending on the page type
        Bitmap bitmap;
        // Cover pages get one placeholder drawable and every other page type another; both images
        // show it until setArticle loads real pages.
        if (pageType == LKReaderFragment.PageType.isCover) {
            bitmap = ((BitmapDrawable) getResources().getDrawable(2131231752)).getBitmap();
        } else {
            bitmap = ((BitmapDrawable) getResources().getDrawable(2131231750)).getBitmap();
        }

        placeholderBitmap = bitmap;
        primeImageBg.setImageBitmap(bitmap);
        primeImage.setImageBitmap(bitmap);
    }

    /**
     * Returns null when context is null; the layout's root must be this class, since the inflated
     * view is cast directly.
     */
    public static LKSmartThumbsView create(LKReaderDocument document, Context context, LKReaderFragment.PageType pageType)
    {
        LKSmartThumbsView view = null;

        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (LKSmartThumbsView) inflater.inflate(R.layout.smart_thumbs_view, null);
            // Must come before setDocument, because setDocument calls initViews, which reads
            // pageType.
            view.setPageType(pageType);
            view.setDocument(document);
            view.context = context;
        }

        return view;
    }

    /**
     * The reader activity switches to its PDF reader, the smart reader activity goes back, and any
     * other context is ignored.
     */
    private void onPrimeImageClick(View view) {
        if (context instanceof LKReaderActivity) {
            ((LKReaderActivity) context).switchToPdfReader();
        } else if (context instanceof LKSmartReaderActivity) {
            ((LKSmartReaderActivity) context).goBack();
        }
    }

    public void releaseResources()
    {
        if (primeImage != null && primeImage.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) primeImage.getDrawable()).getBitmap();
            // The placeholder comes from resources and is shared by both images, so it is
            // excluded; only the front image's bitmap is checked, and the background's reference
            // is just dropped below.
            if (bitmap != null && !bitmap.isRecycled() && bitmap != placeholderBitmap)
                ((BitmapDrawable) primeImage.getDrawable()).getBitmap().recycle();
        }

        primeImage = null;
        primeImageBg = null;
        document = null;
        article = null;
        animationCallback = null;
    }

    /**
     * The front container slides in from the left and fades in over 400 ms; when animateImages is
     * true, the background, now showing the previous start page, slides right and fades out over
     * 500 ms.
     */
    public void animateForward(LKArticle newArticle, boolean animateImages)
    {
        clearAnimation();

        if (animationCallback != null)
            animationCallback.cancel();

        setArticle(newArticle);

        // These locals shadow the image fields and refer to the enclosing containers, so each
        // whole container moves.
        final View primeImageBg = findViewById(R.id.prime_image_container_bg);
        final View primeImage = findViewById(R.id.prime_image_container);

        // Slides 10% past the container's own width: a 200 px container travels 220 px. Before
        // layout the width is 0, so only the fades show.
        slideDistance = primeImage.getWidth() * 1.1f;

        Animation leftPrime = new TranslateAnimation(-slideDistance, 0, 0, 0);
        Animation rightPrime = new TranslateAnimation(0, slideDistance, 0, 0);

        Animation rightOut = new AlphaAnimation((float) 1, (float) 0);
        Animation leftIn = new AlphaAnimation((float) 0, (float) 1);

        leftPrime.setDuration(400);
        rightPrime.setDuration(500);

        rightOut.setDuration(500);
        leftIn.setDuration(400);

        // The end of the front's 400 ms slide marks the end of the transition; the background is
        // hidden and the callback told then.
        leftPrime.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation){}

            @Override
            public void onAnimationEnd(Animation animation) {
                primeImageBg.setVisibility(View.INVISIBLE);
                if (animationCallback != null)
                    animationCallback.onSlideFinished();
            }

            @Override public void onAnimationRepeat(Animation animation){}
        });

        if (animationCallback != null)
            animationCallback.onSlideStarted();

        // Without animateImages the background is hidden at once and only the front container
        // moves.
        if (animateImages) {
            primeImageBg.setVisibility(VISIBLE);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(rightOut);
            set.addAnimation(rightPrime);
            primeImageBg.startAnimation(set);
        } else {
            primeImageBg.setVisibility(View.INVISIBLE);
        }

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(leftIn);
        set.addAnimation(leftPrime);
        primeImage.startAnimation(set);
    }

    /**
     * Mirrors animateForward: the front enters from the right, the background, when animated,
     * leaves to the left, and completion comes from rightPrime.
     */
    public void animateBackward(LKArticle newArticle, boolean animateImages)
    {
        clearAnimation();

        if (animationCallback != null)
            animationCallback.cancel();

        final View primeImage = findViewById(R.id.prime_image_container);
        final View primeImageBg = findViewById(R.id.prime_image_container_bg);

        slideDistance = primeImage.getWidth() * 1.1f;

        this.setArticle(newArticle);

        Animation leftPrime = new TranslateAnimation(0, -slideDistance, 0, 0);
        Animation rightPrime = new TranslateAnimation(slideDistance, 0, 0, 0);

        Animation leftOut = new AlphaAnimation((float) 1, (float) 0);
        Animation rightIn = new AlphaAnimation((float) 0, (float) 1);

        leftPrime.setDuration(500);
        rightPrime.setDuration(400);

        leftOut.setDuration(500);
        rightIn.setDuration(400);

        rightPrime.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation){}

            @Override
            public void onAnimationEnd(Animation animation) {
                primeImageBg.setVisibility(View.INVISIBLE);
                if (animationCallback != null)
                    animationCallback.onSlideFinished();
            }

            @Override public void onAnimationRepeat(Animation animation){}
        });

        if (animationCallback != null)
            animationCallback.onSlideStarted();

        if (animateImages) {
            primeImageBg.setVisibility(VISIBLE);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(leftOut);
            set.addAnimation(leftPrime);
            primeImageBg.startAnimation(set);
        } else {
            primeImageBg.setVisibility(View.INVISIBLE);
        }

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(rightIn);
        set.addAnimation(rightPrime);
        primeImage.startAnimation(set);
    }

    public LKArticle getArticle() {
        return article;
    }

    /**
     * A null article changes nothing. Otherwise the loader is hidden, the number badge gets its
     * white background and both images reload.
     */
    public void setArticle(LKArticle article)
    {
        if (article == null)
            return;

        // hide the loader
        progressBar.setVisibility(View.INVISIBLE);
        pageNumberContainer.setBackground(getContext().getResources().getDrawable(R.drawable.rounded_thumbs_view_number_white));

        // On the first call there is no previous article, so both images load the new start page.
        int backgroundPage = this.article != null ? this.article.startPage : article.startPage;

        this.article = article;

        document.setCurrentArticle(article);

        if (pageLabel != null) {
            // Start 3 and end 5 give "p.3-5"; a single page 7 gives "p.7".
            String pageString = (article.startPage != article.endPage ? String.format("p.%s-%s", article.startPage, article.endPage) : String.format("p.%s", article.startPage));
            pageLabel.setText(pageString);
        }

        if (document != null) {
            primeImageBg.loadPage(document, document.createImageInfo(document.toIndex(backgroundPage), LKImageType.Mini));
            primeImage.loadPage(document, document.createImageInfo(document.toIndex(article.startPage), LKImageType.Mini));
        }
    }

    /**
     * Re-runs initViews, so it must follow inflation and setPageType.
     */
    public void setDocument(LKReaderDocument document)
    {
        this.document = document;
        initViews();
    }

    public void setPageType(LKReaderFragment.PageType pageType) {
        this.pageType = pageType;
    }

    /**
     * cancel is called at the start of each animate call, onSlideStarted just before the
     * animations begin and onSlideFinished when the front container's slide ends.
     */
    public interface AnimationCallback
    {
        void onSlideStarted();
        void onSlideFinished();
        void cancel();
    }
}
