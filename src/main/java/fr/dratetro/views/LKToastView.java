/*
 * Bottom-anchored toast banner for an Activity. A type, set from XML attributes or from
 * setToastType, inflates one of several layouts into this RelativeLayout and picks up its message
 * text, container and action buttons. show attaches the view to the activity's content frame and
 * slides it into place. When that entry ends, it schedules a fade-out after the type's display
 * duration. showFixed runs the same entry but schedules no dismissal. Clicks on the action button
 * or the toast body fade the toast out and report to the ToastClickListener.
 */
package fr.dratetro.views;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import fr.dratetro.R;
import fr.dratetro.utils.AppUtils;
import fr.dratetro.utils.DeviceInfo;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class LKToastView extends RelativeLayout implements View.OnClickListener
{

    public ToastClickListener clickListener;
    Button actionButton;
    Button rightButton;
    Button leftButton;
    TextView messageText;
    /**
     * Set when show or showFixed starts an entry animation. Cleared only in the fade-out end
     * callbacks. While it is non-null, neither show method starts another entry.
     */
    ViewPropertyAnimator animator;
    RelativeLayout toastLayout;
    /**
     * In dp. show uses it when hasBottomMargin is false.
     */
    private final int defaultBottomMargin = 5;
    /**
     * Each toast keeps its own value: inflateForType sets 5000 ms, or 3000 ms for the classic and
     * icon types.
     */
    private int displayDuration = 5000;
    private Activity activity;
    private View toastView;
    private LKToastViewType type;
    /**
     * When true, show uses a 64 dp bottom margin instead of defaultBottomMargin. showFixed ignores
     * it.
     */
    private boolean hasBottomMargin = true;
    private final Context context;

    /**
     * Keeps the activity so show can attach the view itself. This constructor reads no attributes
     * and inflates nothing. setToastType must run before show, because show dereferences
     * toastLayout.
     */
    public LKToastView(Activity activity)
    {
        super(activity);
        this.activity = activity;
        this.context = activity;
    }

    /**
     * XML constructors have no activity, so show does not attach the view. It must already sit in
     * a layout.
     */
    public LKToastView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        setUp();
    }

    public LKToastView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
        setUp();
    }

    /**
     * Used by show's entry listener to schedule the fade-out once the slide-in has finished.
     */
    static void dismissAfterDelay(LKToastView view, long delay)
    {
        view.fadeOutAfterDelay(delay);
    }

    int getDisplayDuration()
    {
        return displayDuration;
    }

    /**
     * This is a view animation, not a property animation. It moves only the drawn content down by
     * the view's own height over 500 ms after i ms, then hides the view. translationY and animator
     * are left unchanged.
     */
    private void slideOutAfter(int i)
    {

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, getHeight());
        translateAnimation.setDuration(500);
        translateAnimation.setStartOffset(i);
        translateAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        startAnimation(translateAnimation);
    }

    /**
     * Over 800 ms after the delay, moves the view down by the root view's height and fades alpha
     * to 0. It then hides the view and clears animator so a later show can run. Classic toast
     * timeline: 200 ms delay + 500 ms entry + 3000 ms wait + 800 ms fade, so it is gone 4500 ms
     * after show. Button types take 6500 ms.
     */
    private void fadeOutAfterDelay(long delay)
    {
        animate().translationY(getRootView().getHeight()).alpha(0f).setStartDelay(delay).setDuration(800).setListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {

            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                setVisibility(GONE);
                LKToastView.this.animator = null;
            }

            @Override
            public void onAnimationCancel(Animator animator)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }
        })
               .start();
    }

    /**
     * Reads the first styleable attribute as the type's int code, defaulting to 0. Absent or
     * unknown codes become ToastViewTypeUnknown through LKToastViewType.get. The TypedArray is
     * recycled in finally even if reading throws, and inflation follows.
     */
    private void readAttributes(AttributeSet attrs)
    {
        if (context == null)
            return;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LKToastView, 0, 0);
        try
        {
            this.type = LKToastViewType.get(a.getInteger(0, 0));
        }
        finally
        {
            a.recycle();
        }
        inflateForType();
    }

    /**
     * Inflates the current type's layout as a child of this view. View.inflate with a root returns
     * that root, so every findViewById below searches the whole toast. The unknown type inflates
     * nothing, so the lookups find only children that already exist.
     */
    private void inflateForType()
    {
        if (context == null)
            return;

        // Reset before the switch so that re-typing a toast from a classic or icon type does not
        // keep the shorter 3000 ms.
        displayDuration = 5000;
        switch (this.type)
        {
            case ToastViewTypeUnknown:
                this.toastView = this;
                break;
            case ClassicToast:
                this.toastView = inflate(context, R.layout.custom_classic_toast_view, this);
                // Only the classic and icon types shorten the display time. Button types
                // keep the 5000 ms set above.
                displayDuration = 3000;
                break;
            case IconToast:
                this.toastView = inflate(context, R.layout.custom_icon_toast_view, this);
                displayDuration = 3000;
                break;
            case IconToastLogin:
                this.toastView = inflate(context, R.layout.custom_icon_toast_connect_view, this);
                displayDuration = 3000;
                break;
            case ActionToast:
                this.toastView = inflate(context, R.layout.custom_action_toast_view, this);
                this.actionButton = this.toastView.findViewById(R.id.button_action);
                break;
            case DoubleToast:
                this.toastView = inflate(context, R.layout.custom_double_toast_view, this);
                this.rightButton = this.toastView.findViewById(R.id.button_action_right);
                this.leftButton = this.toastView.findViewById(R.id.button_action_left);
                break;
            case FullToast:
                this.toastView = inflate(context, R.layout.custom_full_toast_view, this);
                this.actionButton = this.toastView.findViewById(R.id.button_action);
                break;
            case FullToastLogout:
                this.toastView = inflate(context, R.layout.custom_full_toast_logout_view, this);
                this.actionButton = this.toastView.findViewById(R.id.button_action);
        }

        // Every type looks up the same two ids. Without message_text, show does nothing. Without
        // toast_layout, show fails when it is attached to an activity.
        messageText = toastView.findViewById(R.id.message_text);
        toastLayout = (RelativeLayout) toastView.findViewById(R.id.toast_layout);

        // All four views route to onClick, which tells them apart by view id.
        if (this.actionButton != null)
            this.actionButton.setOnClickListener(this);
        if (this.rightButton != null)
            this.rightButton.setOnClickListener(this::onClick);
        if (this.leftButton != null)
            this.leftButton.setOnClickListener(this::onClick);
        if (this.toastLayout != null)
            this.toastLayout.setOnClickListener(this::onClick);
    }

    public void slideOut()
    {
        this.slideOutAfter(0);
    }

    /**
     * The same fade as the scheduled dismissal, but it starts at once; onClick uses it. animate()
     * returns this view's single ViewPropertyAnimator, so this listener replaces the entry or
     * dismissal listener.
     */
    public void fadeOut()
    {
        animate().translationY(getRootView().getHeight()).alpha(0f).setDuration(800).setListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animator)
            {

            }

            @Override
            public void onAnimationEnd(Animator animator)
            {
                setVisibility(GONE);
                LKToastView.this.animator = null;
            }

            @Override
            public void onAnimationCancel(Animator animator)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animator)
            {

            }
        })
               .start();

    }

    public void setUp()
    {

    }

    /**
     * This after the configuration happens, kicks off the show
     */
    public void show()
    {
        // Attaching happens only for the Activity constructor. Removing first prevents a double
        // add and puts the toast last in the content frame, so it draws above the other children.
        if (this.activity != null)
        {
            ViewGroup v = (ViewGroup) activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

            this.setLayoutParams(params);

            // Example: hasBottomMargin true passes 64 to AppUtils.dpToPx, false passes 5. The
            // result sets toast_layout's bottom margin.
            int bottomMarginToSet = this.hasBottomMargin ? 64 : defaultBottomMargin;
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) toastLayout.getLayoutParams();
            layoutParams.bottomMargin = (int) AppUtils.dpToPx(bottomMarginToSet, activity);
            toastLayout.setLayoutParams(layoutParams);
            v.removeView(this);
            v.addView(this);
        }
        // The entry is skipped when an animation is already tracked or the message is empty, so
        // setTextMessage must come before show.
        if (animator == null && this.messageText != null && !this.messageText.getText().toString().isEmpty())
        {
            // Places the view at a Y equal to the screen width, then animates translationY back to
            // 0, its laid-out position.
            setY(DeviceInfo.INSTANCE.getScreenWidth());
            (animator = animate().translationY(0).alpha(1).setStartDelay(200).setDuration(500).setListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animator)
                {
                    // Alpha and visibility are restored at the start because an earlier fade-out
                    // left the view transparent and GONE.
                    setAlpha(1);
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    LKToastView.dismissAfterDelay(LKToastView.this, LKToastView.this.getDisplayDuration());
                }

                @Override
                public void onAnimationCancel(Animator animator)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animator)
                {

                }
            }))
                       .start();
        }
    }

    /**
     * Same attach and entry as show, except the bottom margin is always 64 dp and no dismissal is
     * scheduled. The toast stays until fadeOut, slideOut or a handled click hides it.
     */
    public void showFixed()
    {
        if (this.activity != null)
        {
            ViewGroup v = (ViewGroup) activity.findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

            this.setLayoutParams(params);

            RelativeLayout.LayoutParams layoutParams = (LayoutParams) toastLayout.getLayoutParams();
            layoutParams.bottomMargin = (int) AppUtils.dpToPx(64.0F, activity);
            toastLayout.setLayoutParams(layoutParams);
            v.removeView(this);
            v.addView(this);
        }
        if (animator == null && this.messageText != null && !this.messageText.getText().toString().isEmpty())
        {
            setY(DeviceInfo.INSTANCE.getScreenWidth());
            (animator = animate().translationY(0).alpha(1).setStartDelay(200).setDuration(500).setListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animator)
                {
                    setAlpha(1);
                    setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {

                }

                @Override
                public void onAnimationCancel(Animator animator)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animator)
                {

                }
            }))
                       .start();
        }
    }

    @Override
    public void onClick(View view)
    {
        // The action button is matched by id. With no listener set, its click does nothing, not
        // even a fade. Left and right button clicks are matched too, so they never reach the
        // secondary path.
        if (this.actionButton != null && this.actionButton.getId() == view.getId())
        {
            if (this.clickListener != null)
            {
                this.fadeOut();
                this.clickListener.onPrimaryClick(view);

            }
        }
        else if (this.leftButton != null && this.leftButton.getId() == view.getId())
        {

        }
        else if (this.rightButton!= null && this.rightButton.getId() == view.getId())
        {

        }
        else if (this.clickListener != null)
        {
            // Any other view, such as the toast_layout body, fades the toast before
            // onSecondaryClick, but only when a listener is set.
            this.fadeOut();
            this.clickListener.onSecondaryClick(view);
        }
    }

    public void setActionButtonTextMessage(String text)
    {
        if (this.actionButton != null)
            this.actionButton.setText(text);
    }

    /**
     * Only show reads this flag, so it takes effect on the next call to show.
     */
    public void setHasBottomMargin(boolean hasBottomMargin)
    {
        this.hasBottomMargin = hasBottomMargin;
    }

    @Override
    public void setHasTransientState(boolean hasTransientState)
    {
        super.setHasTransientState(hasTransientState);
    }

    public void setOnToastClickListener(ToastClickListener listener)
    {
        this.clickListener = listener;
    }

    public void setTextMessage(String text)
    {
        if (this.messageText != null)
            this.messageText.setText(text);
    }

    /**
     * Re-inflates for the new type and resets displayDuration. Call it before setTextMessage,
     * setActionButtonTextMessage and show, since those act on the views it finds.
     */
    public void setToastType(LKToastViewType type)
    {
        this.type = type;
        inflateForType();

    }

    public enum LKToastViewType
    {
        ToastViewTypeUnknown(0),
        ClassicToast(1),
        IconToast(2),
        ActionToast(3),
        DoubleToast(4),
        FullToast(5),
        FullToastLogout(6),
        IconToastLogin(7);

        private final int _type;

        /**
         * Built once in the static block, mapping each constant's int code back to the constant.
         */
        private static final Map<Integer, LKToastViewType> lookup = new HashMap<Integer, LKToastViewType>();

        static
        {
            for (LKToastViewType toastViewType : EnumSet.allOf(LKToastViewType.class))
                lookup.put(toastViewType.getValue(), toastViewType);
        }

        LKToastViewType(int i)
        {
            _type = i;
        }

        /**
         * Example: get(3) returns ActionToast. get(8) or any negative code is not in lookup and
         * returns ToastViewTypeUnknown instead of null.
         */
        public static LKToastViewType get(int id)
        {
            if (!lookup.containsKey(id))
                return LKToastViewType.ToastViewTypeUnknown;
            else
                return lookup.get(id);
        }

        public int getValue()
        {
            return _type;
        }
    }

    /**
     * onPrimaryClick comes from the action button. onSecondaryClick comes from other clicks on the
     * toast, such as its body.
     */
    public interface ToastClickListener
    {
        void onSecondaryClick(View view);

        void onPrimaryClick(View view);

    }
}
