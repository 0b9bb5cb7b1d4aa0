/*
 * Linear layout that turns every Checkable added to it, directly or nested inside child groups,
 * into one single-choice set. Each registered view gets a click listener that checks it and
 * unchecks every other registered view. Views are registered only as they are added, so a nested
 * group's children must already be in it when that group is added here.
 */
package fr.dratetro.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class LKRadioGroup extends LinearLayout {

    /**
     * Registered checkables in registration order. Nothing here removes entries, so views taken
     * out of the layout stay in the set.
     */
    private final ArrayList<View> children = new ArrayList<>();

    public LKRadioGroup(Context context) {
        super(context);
    }

    public LKRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LKRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)   {
        super.addView(child,index,params);
        registerCheckable(child);
    }


    /**
     * A Checkable is registered and its existing click listener replaced. A ViewGroup that is not
     * Checkable is searched recursively, and any other view is ignored. Registering the same view
     * twice adds it twice, which only repeats the same setChecked calls.
     */
    public void registerCheckable(View v) {
        if (v instanceof Checkable) {
            children.add(v);

            v.setOnClickListener( new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // do the stuff required to make sure that
                    // clicking a radio makes that checked
                    // and to unclick the others
                    for (int i = 0; i < children.size(); i++) {
                        Checkable tempCheckable = (Checkable) children.get(i);
                        // v is the clicked view, so only that one ends up checked. For example,
                        // clicking the second of three gives false, true, false.
                        tempCheckable.setChecked(tempCheckable == v);
                    }
                }
            });

        } else if (v instanceof ViewGroup) {
            registerChildren((ViewGroup)v);
        }
    }

    public void registerChildren(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);

            registerCheckable(v);
        }
    }
}
