/*
 * Developer screen that shows sample toast views. onCreate inflates the layout and puts
 * placeholder text in the classic toast and in each direct toast child of the container. It also
 * wires a button that plays the classic toast.
 */
package fr.dratetro.useCases.developerTools;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import fr.dratetro.R;
import fr.dratetro.views.LKToastView;

public class LKToastBoxActivity extends Hilt_LKToastBoxActivity {
    private Button animateButton;
    private LKToastView classicToast;

    /**
     * Takes a View only to match View.OnClickListener, so it can serve as the button's method
     * reference.
     */
    private void animateClassicToast(View view) {
        this.classicToast.show();
    }

    // Fills every toast view in the container with placeholder text.
    private void fillToastViews(LinearLayout linearLayout) {
        // Only direct children are checked; a toast view nested inside another layout is left
        // unchanged.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View childAt = linearLayout.getChildAt(i);
            if (childAt instanceof LKToastView) {
                ((LKToastView) childAt).setTextMessage(getResources().getString(R.string.lorem_ipsum));
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before the findViewById calls, which return null until a layout is set.
        setContentView(R.layout.activity_toast_box);
        setTitle(getString(R.string.settings_toast_boxes_title));
        this.classicToast = (LKToastView) findViewById(R.id.toast_box_classic_toast);
        this.classicToast.setTextMessage(getResources().getString(R.string.lorem_ipsum));
        Button button = (Button) findViewById(R.id.toast_box_animate_button);
        this.animateButton = button;
        button.setOnClickListener(this::animateClassicToast);
        fillToastViews((LinearLayout) findViewById(R.id.container));
    }
}
