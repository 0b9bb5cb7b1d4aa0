/*
 * Base screen that slides subclass content up over a tappable overlay and slides it back down
 * before closing. onCreate builds the views, lets the subclass fill them through initContent,
 * wires the overlay tap and starts the slide-in. Back presses and overlay taps share the
 * slide-out, which finishes the activity only when that animation ends.
 */
package fr.dratetro.useCases.common;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import fr.dratetro.R;

/**
 * Activity whose content slides in from the bottom over an overlay, like a bottom sheet.
 * Tapping the overlay or pressing back slides the content out and finishes the activity.
 */
public abstract class LKBottomSheetActivity extends LKBottomSheetHiltActivity {

    /**
     * Subtracted from the container's y in the slide-in target. It starts at 0 and is
     * package-visible, so code in the same package can move where the sheet stops.
     */
    float slideOffset = 0.0f;

    protected RelativeLayout overlayLayout;
    protected RelativeLayout containerLayout;

    protected abstract void initContent();

    @Override
    public boolean hasToolbar() {
        return false;
    }

    private void onOverlayClick(View view) {

        animateSheet(false);
    }

    public void animateSheet(boolean slideIn) {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);


        if (slideIn) {

            // Starts one display height below and ends at minus (containerY - slideOffset). For
            // example, on a 2000px-tall display with y 0 and offset 0, the sheet travels from
            // 2000px down to no offset in 160 ms.
            Animation slide = new TranslateAnimation(
                    0,
                    0,
                    size.y,
                    -(containerLayout.getY() - slideOffset));

            slide.setDuration(160);
            // fillAfter keeps the final transform applied after the animation; without it the view
            // would snap back to where it started.
            slide.setFillAfter(true);

            containerLayout.startAnimation(slide);
            containerLayout.setVisibility(View.VISIBLE);

        } else {

            Animation slide = new TranslateAnimation(
                    0,
                    0,
                    0,
                    size.y);

            slide.setDuration(160);
            slide.setFillAfter(true);
            slide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Finishing only here lets the 160 ms slide-out play before the activity goes
                    // away.
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            containerLayout.startAnimation(slide);
            containerLayout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // when back pressed we should close the activity which is pressented from BottomToBottom animation
        animateSheet(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bottom_sheet);

        overlayLayout = findViewById(R.id.overlay_layout);
        containerLayout = findViewById(R.id.container_layout);

        // Runs after both layouts have been found, so subclasses can fill containerLayout, and
        // before the slide-in starts.
        initContent();

        overlayLayout.setOnClickListener(this::onOverlayClick);

        animateSheet(true);
    }
}
