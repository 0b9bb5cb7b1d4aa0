/*
 * A tip banner that an Activity attaches to the bottom of its content view; it rises into place,
 * slides away after a delay, and can report swipes. show() attaches the view and runs an 800 ms
 * rise. When the rise ends it schedules hideAfter(4000) and starts the icon fade and body slide
 * through the static call helpers. While slideAnimator is set, show() starts nothing, and only the
 * end of hideAfter clears it. Only the Activity constructor inflates the layout; with the other
 * constructors the child fields stay null, and the setters and animations skip them.
 */
package fr.dratetro.useCases.common;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;

import fr.dratetro.R;
import fr.dratetro.utils.AppUtils;
import fr.dratetro.utils.DeviceInfo;
import fr.dratetro.utils.LKTextViewNew;

public class LKTipsBoxView extends RelativeLayout {

    public interface SwipeListener {
        void onSwipeDown();

        void onSwipeLeft();

        void onSwipeUp();

        void onSwipeRight();
    }

    /**
     * Turns a fling into one of four swipe callbacks, picked by the axis with the larger travel.
     */
    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        SwipeListener swipeListener;

        public SwipeGestureListener(SwipeListener swipeListener) {
            this.swipeListener = swipeListener;
        }

        public boolean onDown(MotionEvent motionEvent) {
            // Returning true claims the down event, so the touch listener returns true and the
            // view keeps receiving the rest of the gesture it needs to detect a fling.
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            float distanceX, distanceY;

            boolean result = false;

            try {
                distanceY = e2.getY() - e1.getY();
                distanceX = e2.getX() - e1.getX();

                // Ties go to the vertical branch. For example, dx = -120 and dy = 30 gives a left
                // swipe, while dx = 40 and dy = -40 gives a swipe up.
                if (Math.abs(distanceX) > Math.abs(distanceY)) { // lateral
                    // Distance must exceed 1 pixel and velocity 1 pixel per second, so almost any
                    // fling counts.
                    if (Math.abs(distanceX) > 1 && Math.abs(velocityX) > 1) {
                        if (distanceX > 0) {
                            swipeListener.onSwipeRight();
                        } else {
                            swipeListener.onSwipeLeft();
                        }
                    }
                } else { // vertical

                    if (Math.abs(distanceY) > 1 && Math.abs(velocityY) > 1) {
                        if (distanceY > 0) {

                            swipeListener.onSwipeDown();
                        } else {

                            swipeListener.onSwipeUp();
                        }
                    }
                }

                // result becomes true even when neither threshold is passed; it stays false only
                // if an exception is thrown above.
                result = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    private Activity activity;

    RelativeLayout bodyLayout;

    private LKTextViewNew titleText;
    private LKTextViewNew descriptionText;

    RelativeLayout tipsBoxLayout;

    ImageView iconImage;

    /**
     * Non-null while a show/hide cycle is running, and it is also what stops show() from starting
     * a second rise.
     */
    ViewPropertyAnimator slideAnimator;

    private GestureDetector gestureDetector;

    public LKTipsBoxView(Activity activity) {
        super(activity);


        this.activity = activity;

        inflateLayout();
    }

    public LKTipsBoxView(Context context) {
        super(context);
    }

    public LKTipsBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LKTipsBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LKTipsBoxView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void slideInBody() {

        if (bodyLayout == null) {
            return;
        }

        bodyLayout.setVisibility(View.VISIBLE);

        Animation slideInAnim = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.tipsbox_slide_left_in);
        // The 400 ms offset lets the icon fade, with its 200 ms offset, start first.
        slideInAnim.setStartOffset(400);

        bodyLayout.startAnimation(slideInAnim);
    }

    private void fadeInIcon() {

        if (iconImage == null) {
            return;
        }

        iconImage.setVisibility(VISIBLE);

        Animation fadeInAnim = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.fade_in_1);
        fadeInAnim.setStartOffset(200);

        iconImage.startAnimation(fadeInAnim);
    }

    private void hideAfter(long delay) {

        // Moves down by the root view's height while fading out, starting after delay ms. When
        // called from show(), this waits 4000 ms and then takes 800 ms.
        animate()
                .translationY(this.getRootView().getHeight())
                .alpha(0.0f)
                .setStartDelay(delay)
                .setDuration(800)
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public  void onAnimationEnd(Animator animation) {

                        setVisibility(GONE);

                        // Clearing this field is what lets a later show() call run again.
                        slideAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }

    private boolean onSwipeTouch(View v, MotionEvent event) {
        // gestureDetector is set here, because this listener is installed only by
        // setOnTipsBoxSwipeListener, which creates the detector in the same call.
        return gestureDetector.onTouchEvent(event);
    }

    private void adjustWidth() {

        // Handsets stretch the box to full width with 8 dp side margins; other devices fix its
        // width at 412 dp.
        if (DeviceInfo.INSTANCE.isHandset()) {

            if (tipsBoxLayout != null) {

                LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParam.setMargins((int) AppUtils.dpToPx(8, getContext()), 0, (int) AppUtils.dpToPx(8, getContext()), 0);

                tipsBoxLayout.setLayoutParams(layoutParam);
            }
        } else {

            if (tipsBoxLayout != null) {

                tipsBoxLayout.getLayoutParams().width = (int) AppUtils.dpToPx(412, getContext());
                tipsBoxLayout.requestLayout();
            }
        }
    }

    private void inflateLayout() {

        // Inflating with this view as the root adds the layout's contents as its children, so the
        // returned view is this view and the lookups search its children.
        View view = View.inflate(activity, R.layout.tips_box_layout, this);

        bodyLayout = view.findViewById(R.id.body_layout);
        titleText = view.findViewById(R.id.text_title);
        descriptionText = view.findViewById(R.id.text_description);
        tipsBoxLayout = view.findViewById(R.id.tipsbox_layout);
        iconImage = view.findViewById(R.id.icon_image);

        adjustWidth();
    }

    public void slideOut() {
        // Slides down by its own height over 500 ms and then hides with GONE; unlike hideAfter, it
        // leaves alpha unchanged.
        Animation animation = new TranslateAnimation(0,0 , 0, getHeight());
        animation.setDuration(500);
        animation.setStartOffset(0);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(animation);
    }

    public void show()  {

        if (activity != null) {

            // Places the banner bottom-centred in the activity's content frame, with a 64 dp
            // bottom margin on the inner box.
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            setLayoutParams(layoutParams);

            LayoutParams childIParam = (LayoutParams) tipsBoxLayout.getLayoutParams();
            childIParam.bottomMargin = (int) AppUtils.dpToPx(64, this.getContext());
            tipsBoxLayout.setLayoutParams(childIParam);

            // Removing first lets repeated calls add the same view again, since addView throws if
            // the view already has a parent. Removing a view that is not a child does nothing.
            viewGroup.removeView(this);
            viewGroup.addView(this);
        }

        if (slideAnimator == null) {

            // The start y is the screen width reported by DeviceInfo. The animator then takes
            // translationY to 0, which puts the view at its laid-out position.
            setY(DeviceInfo.INSTANCE.getScreenWidth());

            slideAnimator = animate()
                    .translationY(0.0f)
                    .alpha(1.0f)
                    .setStartDelay(200)
                    .setDuration(800)
                    .setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animator) {

                            // Alpha is set to zero when the animation starts, after the 200 ms
                            // delay, so the view fades in from transparent as it rises.
                            setAlpha(0.0f);

                            setVisibility(VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                            // The hide is scheduled 4000 ms ahead, while the icon fade and body
                            // slide start at once with their own 200 ms and 400 ms offsets.
                            LKTipsBoxView.callHideAfter(LKTipsBoxView.this,4000);

                            LKTipsBoxView.callFadeInIcon(LKTipsBoxView.this);

                            LKTipsBoxView.callSlideInBody(LKTipsBoxView.this);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });

            slideAnimator.start();
        }
    }

    public void setDescriptionText(String descriptionText) {

        // Null when the view was built without an Activity, in which case the text is ignored.
        if (this.descriptionText != null) {
            this.descriptionText.setText(descriptionText);
        }
    }


    public void setOnTipsBoxSwipeListener(SwipeListener swipeListener) {

        // onSwipeTouch needs gestureDetector, so the touch listener and the detector are set
        // together in this one call.
        setOnTouchListener(LKTipsBoxView.this::onSwipeTouch);

        this.gestureDetector = new GestureDetector(activity, new SwipeGestureListener(swipeListener));
    }

    public void setTitleText(String titleText) {

        if (this.titleText != null) {
            this.titleText.setText(titleText);
        }
    }

    // Static methods
    static void callSlideInBody(LKTipsBoxView tipsBoxView) {
        tipsBoxView.slideInBody();
    }

    static void callFadeInIcon(LKTipsBoxView tipsBoxView) {
        tipsBoxView.fadeInIcon();
    }

    static void callHideAfter(LKTipsBoxView tipsBoxView, long delay) {
        tipsBoxView.hideAfter(delay);
    }
}
