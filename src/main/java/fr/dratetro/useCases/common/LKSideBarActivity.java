/*
 * Base screen whose subclass content slides in from the right edge over a tappable overlay and
 * slides back out to the right before closing; it reuses the bottom-sheet layout resources.
 * onCreate inflates the layout, finds the overlay and container, calls initContent, wires the
 * overlay tap, then slides the content in. Back presses and overlay taps share the slide-out,
 * which finishes the activity only when its animation ends.
 */
package fr.dratetro.useCases.common;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import fr.dratetro.R;

public abstract class LKSideBarActivity extends LKSideBarHiltActivity {

    float slideOffset = 0.0f;
    /**
     * Ensures slideOffset is taken from the container's x only once, after the first slide-in
     * completes.
     */
    boolean offsetCaptured = false;

    RelativeLayout overlayLayout;
    RelativeLayout containerLayout;

    protected abstract void initContent();

    @Override
    public boolean hasToolbar() {
        return false;
    }

    private void onOverlayClick(View view) {

        animateSidebar(false);
    }

    public void animateSidebar(boolean slideIn) {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Attached only to the slide-out animation, so finish() waits until that slide has ended.
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };


        if (slideIn) {

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            } else {

                int halfScreen = size.x / 2;

            }

            // Moves from one display width to the right to minus (containerX - slideOffset). For
            // example, on a 1080px-wide display with x 0 and offset 0, it travels from 1080px to
            // no offset in 160 ms.
            Animation slide = new TranslateAnimation(
                    size.x,
                    -(containerLayout.getX() - slideOffset),
                    0,
                    0);

            slide.setDuration(160);
            slide.setFillAfter(true);

            slide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    if (!offsetCaptured) {
                        offsetCaptured = true;

                        // The recorded x becomes part of the target of any later slide-in in this
                        // activity.
                        slideOffset = containerLayout.getX();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            containerLayout.startAnimation(slide);
            containerLayout.setVisibility(View.VISIBLE);

        } else {

            // Moves from its current position one display width to the right (for example 1080px),
            // after which animationListener finishes the activity.
            Animation slide = new TranslateAnimation(
                    0,
                    size.x,
                    0,
                    0);

            slide.setDuration(160);
            slide.setFillAfter(true);
            slide.setAnimationListener(animationListener);

            containerLayout.startAnimation(slide);
            containerLayout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // when back pressed we slide the sidebar out and close the activity
        animateSidebar(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bottom_sheet);

        overlayLayout = findViewById(R.id.overlay_layout);
        containerLayout = findViewById(R.id.container_layout);

        initContent();

        overlayLayout.setOnClickListener(this::onOverlayClick);

        animateSidebar(true);
    }
}
