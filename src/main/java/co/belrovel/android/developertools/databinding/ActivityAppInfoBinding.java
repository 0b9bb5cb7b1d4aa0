/*
 * Binds the views of the activity_app_info layout, a ScrollView root holding five buttons, a
 * header, and five label/value rows with dividers, to typed final fields. Both inflate overloads
 * build the tree from the layout resource and end in bind. bind looks up each required view by id
 * in a fixed order and stops at the first one that is absent. If every lookup succeeds, the
 * private constructor stores the views and getRoot returns the ScrollView. Otherwise bind throws
 * an exception that names the missing id.
 */
package co.belrovel.android.developertools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ActivityAppInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the inflated root, so
   * the layout's root element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button fifthButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final ConstraintLayout rowLayoutOne;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final ConstraintLayout rowLayoutTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final ConstraintLayout rowLayoutThree;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final ConstraintLayout rowLayoutFour;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final ConstraintLayout rowLayoutFive;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final View dividerTwo;

  /**
   * Every parameter is positional and many share a type, such as the TextView labels and values
   * and the ConstraintLayout rows. A reordering in the call inside bind would still compile but
   * would store views in the wrong fields. The row-three parameters list the layout before the
   * value, unlike rows one and two, so match the call to this exact order.
   */
  private ActivityAppInfoBinding(@NonNull ScrollView rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton,
      @NonNull Button fifthButton, @NonNull TextView titleText,
      @NonNull ConstraintLayout headerLayout, @NonNull View headerDivider,
      @NonNull TextView labelOne, @NonNull TextView valueOne,
      @NonNull ConstraintLayout rowLayoutOne, @NonNull View dividerOne,
      @NonNull TextView labelTwo, @NonNull TextView valueTwo,
      @NonNull ConstraintLayout rowLayoutTwo, @NonNull TextView labelThree,
      @NonNull ConstraintLayout rowLayoutThree, @NonNull TextView valueThree,
      @NonNull ConstraintLayout rowLayoutFour, @NonNull TextView labelFour,
      @NonNull TextView valueFour, @NonNull ConstraintLayout rowLayoutFive,
      @NonNull TextView labelFive, @NonNull TextView valueFive, @NonNull View dividerTwo) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.headerDivider = headerDivider;
    this.labelOne = labelOne;
    this.valueOne = valueOne;
    this.rowLayoutOne = rowLayoutOne;
    this.dividerOne = dividerOne;
    this.labelTwo = labelTwo;
    this.valueTwo = valueTwo;
    this.rowLayoutTwo = rowLayoutTwo;
    this.labelThree = labelThree;
    this.rowLayoutThree = rowLayoutThree;
    this.valueThree = valueThree;
    this.rowLayoutFour = rowLayoutFour;
    this.labelFour = labelFour;
    this.valueFour = valueFour;
    this.rowLayoutFive = rowLayoutFive;
    this.labelFive = labelFive;
    this.valueFive = valueFive;
    this.dividerTwo = dividerTwo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind received, not a copy or a new view.
    return rootView;
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the root is created detached and the caller must
    // add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout root itself. When
    // attachToParent is true, the root is then added to parent, which must not be null in that
    // case.
    View root = inflater.inflate(R.layout.activity_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that its last value is still readable after a break.
    int id;
    missingId: {
      // findChildViewById is generic and the result type comes from the variable, so a view with
      // this id of a different class fails with a ClassCastException rather than returning null.
      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }
      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }
      id = R.id.third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }
      id = R.id.fourth_button;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }
      id = R.id.fifth_button;
      Button fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.header_divider;
      // headerDivider is typed as plain View, so any widget carrying this id is accepted without a
      // cast failure; dividerOne and dividerTwo work the same way.
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }
      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }
      id = R.id.value_one;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }
      id = R.id.row_layout_one;
      ConstraintLayout rowLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (rowLayoutOne == null) {
        break missingId;
      }
      id = R.id.divider_one;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }
      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }
      id = R.id.value_two;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }
      id = R.id.row_layout_two;
      ConstraintLayout rowLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowLayoutTwo == null) {
        break missingId;
      }
      id = R.id.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }
      // The row-three layout is looked up before its value view; each lookup stands alone, so this
      // order only decides which id is reported when several are missing.
      id = R.id.row_layout_three;
      ConstraintLayout rowLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (rowLayoutThree == null) {
        break missingId;
      }
      id = R.id.value_three;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }
      id = R.id.row_layout_four;
      ConstraintLayout rowLayoutFour = ViewBindings.findChildViewById(rootView, id);
      if (rowLayoutFour == null) {
        break missingId;
      }
      id = R.id.label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }
      id = R.id.value_four;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }
      id = R.id.row_layout_five;
      ConstraintLayout rowLayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (rowLayoutFive == null) {
        break missingId;
      }
      id = R.id.label_five;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }
      id = R.id.value_five;
      TextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }
      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null. The root itself is cast
      // rather than looked up, so it never triggers the missing-id path.
      return new ActivityAppInfoBinding((ScrollView) rootView, firstButton, secondButton,
          thirdButton, fourthButton, fifthButton, titleText, headerLayout, headerDivider, labelOne,
          valueOne, rowLayoutOne, dividerOne, labelTwo, valueTwo, rowLayoutTwo, labelThree,
          rowLayoutThree, valueThree, rowLayoutFour, labelFour, valueFour, rowLayoutFive,
          labelFive, valueFive, dividerTwo);
    }
    // Reached only through a break, with id holding the first lookup that failed. For example, if
    // value_two is absent but label_two exists, the message names value_two, and no later lookups
    // ran.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name that getResourceName produced, which makes the
    // absent view easy to find in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
