/*
 * Shows one article image full-screen as a zoomable image over a background image, with its
 * caption forced to white 14-point text. After the first layout, the root background animates from
 * transparent to black over 900 ms and the gradient layer appears. A swipe up or down animates
 * back to transparent over 300 ms and swaps the zoomable image for the background image. It then
 * asks the host LKImageBrowserActivity to dismiss on an up swipe or close on a down swipe.
 */
package fr.dratetro.fragments.reader.smart;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import fr.dratetro.R;
import fr.dratetro.fragments.reader.smart.nativeViews.body.LKImageBrowserActivity;
import fr.dratetro.model.article.LKArticleImage;
import fr.dratetro.model.article.LKTextStyle;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.LKImageView;
import fr.dratetro.views.imageView.LKZoomableImageView;

public class LKImageBrowserFragment extends Fragment implements LKZoomableImageView.OnSwipeListener {

    private LKArticleImage articleImage;
    private LKZoomableImageView zoomableImage;
    private Context activity;
    private LKTextViewNew captionView;
    private LKImageView backgroundImage;
    private LinearLayout gradientLayer;

    private View rootView;

    /**
     * The image is serialized into the arguments under a key that onCreate reads back.
     */
    public static LKImageBrowserFragment newInstance(LKArticleImage image) {
        LKImageBrowserFragment fragment = new LKImageBrowserFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("key_image_article", image);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host is captured here and checked later, on swipe, before it is cast.
        activity = getActivity();
        articleImage = getArguments() != null ? (LKArticleImage) getArguments().getSerializable("key_image_article") : null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_image_browser, container, false);

        zoomableImage = (LKZoomableImageView) rootView.findViewById(R.id.image);
        backgroundImage = (LKImageView) rootView.findViewById(R.id.image_background);
        captionView = (LKTextViewNew) rootView.findViewById(R.id.legend_text);
        gradientLayer = (LinearLayout) rootView.findViewById(R.id.gradient_layer);

       // With no image, the views stay empty, but the fade-in still runs.
       if (articleImage != null) {
            zoomableImage.listener = this;
            zoomableImage.setArticleImage(articleImage);

            backgroundImage.setArticleImage(articleImage);

           LKTextStyle textStyle = articleImage.captionTextStyle;

           // A missing caption style is replaced by the default and stored on the image, so the
           // colour and size overrides below change the image's own style object.
           if (textStyle == null) {
               textStyle = LKTextStyle.defaultTextStyle();
               articleImage.captionTextStyle = textStyle;
           }
           articleImage.captionTextStyle.textColor = "#FFFFFF";
           articleImage.captionTextStyle.fontSize = 14;
           captionView.applyTextStyle(activity,articleImage.imageCaption,textStyle);

        }

        // The fade-in waits for the first layout; removing the listener makes it run only once.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
               fadeInBackground();
            }
        });

        // The gradient stays hidden until the first frame of the fade-in.
        gradientLayer.setVisibility(View.INVISIBLE);

        return rootView;
    }

    @Override
    public void onSwipeUp() {
        fadeOutBackground();
        // Uses exact class equality, so a subclass of the browser activity is not told to dismiss.
        if(activity.getClass() == LKImageBrowserActivity.class) {
            ((LKImageBrowserActivity) activity).requestDismiss();
        }
    }

    public void fadeOutBackground() {

        // getResources needs an attached fragment, so the fade-out is skipped otherwise.
        if (isAdded() && isVisible()) {
                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(R.color.content_black), getResources().getColor(R.color.color_transparent));
                colorAnimation.setDuration(300);

                colorAnimation.addUpdateListener(this::updateBackgroundColor);

                colorAnimation.start();

                // During the fade-out the background image replaces the zoomable image, and the
                // gradient is hidden again.
                backgroundImage.setVisibility(View.VISIBLE);
                zoomableImage.setVisibility(View.INVISIBLE);
                gradientLayer.setVisibility(View.INVISIBLE);

            }
    }

    /**
     * Has no attached check; it is only called from the first-layout listener.
     */
    public void fadeInBackground() {

            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(R.color.color_transparent), getResources().getColor(R.color.content_black));
            colorAnimation.setDuration(900);

            colorAnimation.addUpdateListener(this::revealGradientLayer);

            colorAnimation.start();

    }

    private void updateBackgroundColor(ValueAnimator animator) {
        int color = (int) animator.getAnimatedValue();
        rootView.setBackgroundColor(color);
    }

    /**
     * Makes the gradient visible on every frame, and the background colour follows the animation
     * as in updateBackgroundColor.
     */
    private void revealGradientLayer(ValueAnimator animator) {

            gradientLayer.setVisibility(View.VISIBLE);
            int color = (int) animator.getAnimatedValue();
            rootView.setBackgroundColor(color);

    }

    @Override
    public void onSwipeDown() {
        fadeOutBackground();
        if(activity.getClass() == LKImageBrowserActivity.class) {
            ((LKImageBrowserActivity) activity).requestClose();
        }
    }
}
