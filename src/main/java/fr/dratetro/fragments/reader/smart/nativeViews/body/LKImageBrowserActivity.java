/*
 * Full-screen pager over a list of article images. It is opened either by start, which passes a
 * scroll offset used to slide the pager in, or by an intent carrying the image index to show
 * first. Every close path goes through finishWithDelay. That method finishes with a fade
 * transition and, 100 ms later, hides the pager and tells each browser fragment to fade out its
 * background. finish always sets the result code before finishing.
 */
package fr.dratetro.fragments.reader.smart.nativeViews.body;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import fr.dratetro.R;
import fr.dratetro.application.FlaggedIntent;
import fr.dratetro.fragments.reader.smart.LKImageBrowserFragment;
import fr.dratetro.model.article.LKArticleImage;
import ui.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LKImageBrowserActivity extends BaseImageActivity {

    private ViewPager viewPager;
    private ArrayList<LKArticleImage> images;
    private ImagePagerAdapter adapter;
    private ImageView closeButton;
    /**
     * -1 stands for "not supplied"; onCreate tests for it before using either value.
     */
    private Integer imagePosition = -1;
    private Integer scrollPosition = -1;

    /**
     * Starts the activity for a result, using the same number as the request code that finish
     * later sets as the result code.
     */
    public static void start(Activity activity, ArrayList<LKArticleImage> images, int scrollPosition, LKArticleNativeView view) {
        Intent intent = new FlaggedIntent(activity, LKImageBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("article_images", images);
        bundle.putInt("scroll_position_images", scrollPosition);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 10011);
    }

    public void requestClose() {
        finishWithDelay();
    }

    public void requestDismiss() {
        finishWithDelay();
    }

    @Override
    public void finish() {
        // Set before super.finish so the launching activity receives it.
        setResult(10011);
        super.finish();
    }

    private void finishWithDelay() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // The Handler binds to the calling thread's looper, so the delayed call runs on the UI
        // thread after finish has begun.
        new Handler().postDelayed(() -> hidePagerAndRefresh(), 100);
    }

    private void hidePagerAndRefresh() {
        viewPager.setVisibility(View.INVISIBLE);
        refreshFragments();
    }

    @Override
    public void onBackPressed() {
        finishWithDelay();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so the window is full-screen from its
        // first layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_image_browser);
        viewPager = findViewById(R.id.image_browser);
        closeButton = findViewById(R.id.close);
        if (getIntent() != null) {
            // Each extra is optional; a missing key leaves the field at its default.
            if (getIntent().hasExtra("article_images"))
                images = (ArrayList<LKArticleImage>) getIntent().getSerializableExtra("article_images");

            if (getIntent().hasExtra("article_image_position"))
                imagePosition = getIntent().getIntExtra("article_image_position", -1);

            if (getIntent().hasExtra("scroll_position_images"))
                scrollPosition = getIntent().getIntExtra("scroll_position_images", -1);
        }

        // Only the start path supplies a scroll offset, so only that path slides in.
        if (scrollPosition != null && scrollPosition != -1) {
            animateScrollIn();
        }

        // Without images no adapter is set, and the pager stays empty.
        if (images != null) {
            adapter = new ImagePagerAdapter(getSupportFragmentManager(), images);
            viewPager.setAdapter(adapter);
            // Index sent by the mosaic strip's tap; without it the pager opens on the first page.
            if (imagePosition != null && imagePosition != -1) {
                viewPager.setCurrentItem(imagePosition);
            }
        }


        closeButton.setOnClickListener(v -> onCloseClicked(v));
    }

    private void refreshFragments() {

        // Only LKImageBrowserFragment instances fade, and null entries in the list are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && (fragment instanceof LKImageBrowserFragment)) {
                ((LKImageBrowserFragment) fragment).fadeOutBackground();
            }
        }
    }

    private void animateScrollIn() {
        // Starts the pager offset by scrollPosition minus the top offset and slides it to 0 over
        // 300 ms. For example, 600 and 100 start it 500 px lower.
        Animation animation = new TranslateAnimation(0, 0, scrollPosition - getTopOffset(), 0);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The close button becomes visible as the slide begins.
                closeButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        viewPager.startAnimation(animation);
    }

    private void onCloseClicked(View view) {
        finishWithDelay();
    }
}
