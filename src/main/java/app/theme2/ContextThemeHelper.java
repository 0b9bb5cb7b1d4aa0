/*
 * Wraps a Context with the theme overlay named by a view's attributes or default style, then
 * applies the view's own theme attribute on top. wrapContext reads the overlay through
 * readStyleResId and the theme through readThemeResId, and each helper recycles its TypedArray
 * after reading.
 */
package app.theme2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;

import fr.dratetro.R;

public class ContextThemeHelper {
    private static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    private static final int[] STYLE_ATTRS = {R.attr.theme_overlay};

    private static int readThemeResId(@NonNull Context context, AttributeSet attrs) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int androidThemeResId = obtainStyledAttributes.getResourceId(0, 0);
        int appThemeResId = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // android:theme wins; the app theme attribute is used only when android:theme is unset,
        // and 0 means neither is set.
        return androidThemeResId == 0 ? appThemeResId : androidThemeResId;
    }

    private static int readStyleResId(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    @NonNull
    public static Context wrapContext(@NonNull Context baseContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int readStyleResId = readStyleResId(baseContext, attrs, defStyleAttr, defStyleRes);
        boolean alreadyThemed = (baseContext instanceof ContextThemeWrapper) && ((ContextThemeWrapper) baseContext).getThemeResId() == readStyleResId;
        // With no overlay, or a base already wrapping that exact overlay, the base comes back
        // unchanged, so repeat calls do not stack wrappers.
        if (readStyleResId == 0 || alreadyThemed) {
            return baseContext;
        }
        Context themedContext = new ContextThemeWrapper(baseContext, readStyleResId);
        int readThemeResId = readThemeResId(baseContext, attrs);
        if (readThemeResId != 0) {
            // The view's theme is applied with force true after the overlay, so its values replace
            // the overlay's.
            themedContext.getTheme().applyStyle(readThemeResId, true);
        }
        return themedContext;
    }
}
