/*
 * Describes one full-width header row for an Epoxy list and binds its values onto a
 * HeaderBigWidget built in code. Chained setters store seven values, calling onMutation first so
 * Epoxy can refuse changes to a model it already holds. Epoxy calls buildView to make a new view,
 * then bind. The two-argument bind compares each field with the previously bound model and pushes
 * only the ones that differ. equals and hashCode cover the same seven fields, so Epoxy's diffing
 * notices any change to them.
 */
package app.headers.models;

import android.view.ViewGroup;

import co.belrovel.android.common.RawStringOrStringRes;
import co.belrovel.android.models.BlockRoute;
import co.belrovel.android.widgets.BlockActionListener;
import co.belrovel.android.widgets.headers.HeaderBigWidget;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Pair;
import kotlin.Triple;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HeaderBigWidgetModel extends EpoxyModel<HeaderBigWidget> implements GeneratedModel<HeaderBigWidget>, HeaderBigWidgetModelBuilder {
   /**
    * Optional value that bind hands to the widget's setTitle, not setDescription. Only
    * setDescription and reset change it.
    */
   @Nullable("")
   private RawStringOrStringRes.StringKey description = null;
   /**
    * Optional color text passed unchanged to setColor; a null value is still passed on rather than
    * skipped.
    */
   @Nullable("")
   private String backgroundColor = null;
   // Marks which of the required attributes have been assigned
   private final BitSet changedProperties = new BitSet(7);
   /**
    * Set through setPadding, which records bit 0 of changedProperties. The other required setters
    * use bits 1, 2, 4 and 5, and reset clears all of them.
    */
   @NotNull(
      exception = Exception.class,
      value = ""
   )
   private Triple<RawStringOrStringRes.StringKey, Integer, Integer> padding;
   /**
    * Holds the parameters given to setTitleParams, although bind hands them to the widget's
    * setDescription.
    */
   @NotNull(
      exception = Exception.class,
      value = ""
   )
   private HeaderWidgetTitleParams bindDesc;
   /**
    * Holds the pair given to setTag, which bind sends to the widget's setSubtitle.
    */
   @NotNull(
      exception = Exception.class,
      value = ""
   )
   private Pair<RawStringOrStringRes.StringKey, String> bindTag;
   @NotNull(
      exception = Exception.class,
      value = ""
   )
   private Pair<String, ? extends BlockActionListener> bindMoreButton;
   /**
    * Pairs a route with its listener. Pair equality decides whether the two-argument bind sends it
    * again.
    */
   @NotNull(
      exception = Exception.class,
      value = ""
   )
   private Pair<? extends BlockRoute, ? extends BlockActionListener> bindSeeAllButton;

   /**
    * Each required setter works in the same order: record its bit, call onMutation, then assign.
    * If onMutation throws, the field keeps its old value.
    */
   @Override
   public HeaderBigWidgetModel setPadding(@NotNull(
      exception = Exception.class,
      value = ""
   ) Triple<RawStringOrStringRes.StringKey, Integer, Integer>
   padding) {
      this.changedProperties.set(0);
      this.onMutation();
      this.padding = padding;
      return this;
   }

   /**
    * Pushes all seven values with no checks, nulls included, so a recycled view keeps nothing from
    * an earlier model. Also used when the previous model is of another class.
    */
   @Override
   public void bind(HeaderBigWidget widget) {
      super.bind(widget);
      widget.applyPadding(this.padding);
      widget.setSubtitle(this.bindTag);
      widget.setMoreAction(this.bindMoreButton);
      widget.setColor(this.backgroundColor);
      widget.setTitle(this.description);
      widget.setSeeAllAction(this.bindSeeAllButton);
      widget.setDescription(this.bindDesc);
   }

   /**
    * Throws because the view comes from buildView, not from a layout resource, so Epoxy must never
    * be asked to inflate this model.
    */
   @Override
   protected int getDefaultLayout() {
      throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
   }

   /**
    * Always takes the whole row: with 3 total spans it returns 3, whatever the position or item
    * count.
    */
   @Override
   public int getSpanSize(int totalSpanCount, int position, int itemCount) {
      return totalSpanCount;
   }

   /**
    * Returns 0 rather than a layout id, since getDefaultLayout has none to give.
    */
   @Override
   protected int getViewType() {
      return 0;
   }

   /**
    * Nothing extra runs before or after binding; both hooks are empty.
    */
   @Override
   public void handlePostBind(HeaderBigWidget widget, int position) {
   }

   @Override
   public void handlePreBind(EpoxyViewHolder holder, HeaderBigWidget widget, int position) {
   }

   /**
    * Passes visibility events straight to the base class's handling.
    */
   @Override
   public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HeaderBigWidget widget) {
      super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, widget);
   }

   @Override
   public void onVisibilityStateChanged(int visibilityState, HeaderBigWidget widget) {
      super.onVisibilityStateChanged(visibilityState, widget);
   }

   /**
    * Records bit 2 before storing the tag pair.
    */
   @Override
   public HeaderBigWidgetModel setTag(@NotNull(
      exception = Exception.class,
      value = ""
   ) Pair<RawStringOrStringRes.StringKey, String> tag) {
      this.changedProperties.set(2);
      this.onMutation();
      this.bindTag = tag;
      return this;
   }

   /**
    * Same as id(key), returned as the builder type so it chains with the other builder setters.
    */
   @Override
   public HeaderBigWidgetModelBuilder setIdentifier(CharSequence key) {
      return this.id(key);
   }

   @Override
   public void unbind(HeaderBigWidget widget) {
      super.unbind(widget);
   }

   @Override
   public HeaderBigWidgetModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
      super.spanSizeOverride(callback);
      return this;
   }

   /**
    * Rejects layout resources for the same reason getDefaultLayout throws.
    */
   @Override
   public HeaderBigWidgetModel layout(int layoutRes) {
      throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
   }

   @Override
   public HeaderBigWidgetModel hide() {
      super.hide();
      return this;
   }

   /**
    * The id, show, hide and spanSizeOverride overrides only narrow the return type to this class,
    * so chained calls keep the model's own setters.
    */
   @Override
   public HeaderBigWidgetModel id(long id) {
      super.id(id);
      return this;
   }

   @Override
   public HeaderBigWidgetModel id(long firstId, long secondId) {
      super.id(firstId, secondId);
      return this;
   }

   @Override
   public HeaderBigWidgetModel id(CharSequence key) {
      super.id(key);
      return this;
   }

   @Override
   public HeaderBigWidgetModel id(CharSequence key, long id) {
      super.id(key, id);
      return this;
   }

   @Override
   public HeaderBigWidgetModel id(CharSequence key, CharSequence... otherKeys) {
      super.id(key, otherKeys);
      return this;
   }

   @Override
   public HeaderBigWidgetModel id(Number... ids) {
      super.id(ids);
      return this;
   }

   /**
    * Clears the bitset and every field, then lets the base class reset its own state, leaving the
    * fields null as on a new model.
    */
   @Override
   public HeaderBigWidgetModel reset() {
      this.changedProperties.clear();
      this.padding = null;
      this.bindDesc = null;
      this.bindTag = null;
      this.description = null;
      this.bindMoreButton = null;
      this.bindSeeAllButton = null;
      this.backgroundColor = null;
      super.reset();
      return this;
   }

   @Override
   public HeaderBigWidgetModel show() {
      super.show();
      return this;
   }

   @Override
   public HeaderBigWidgetModel show(boolean show) {
      super.show(show);
      return this;
   }

   @Override
   public HeaderBigWidgetModel setMoreButton(@NotNull(
      exception = Exception.class,
      value = ""
   ) Pair<String, ? extends BlockActionListener> moreButton) {
      // Records bit 4 before storing the label and listener pair.
      this.changedProperties.set(4);
      this.onMutation();
      this.bindMoreButton = moreButton;
      return this;
   }

   @Override
   public HeaderBigWidgetModel setSeeAllButton(@NotNull(
      exception = Exception.class,
      value = ""
   ) Pair<? extends BlockRoute, ? extends BlockActionListener> seeAllButton) {
      // Records bit 5 before storing the route and listener pair.
      this.changedProperties.set(5);
      this.onMutation();
      this.bindSeeAllButton = seeAllButton;
      return this;
   }

   @Override
   public HeaderBigWidgetModel setTitleParams(@NotNull(
      exception = Exception.class,
      value = ""
   ) HeaderWidgetTitleParams titleParams) {
      // Records bit 1, then stores the params in bindDesc.
      this.changedProperties.set(1);
      this.onMutation();
      this.bindDesc = titleParams;
      return this;
   }

   @Override
   public HeaderBigWidget buildView(ViewGroup parent) {
      // Builds a fresh widget from the parent's context each time Epoxy asks for a new view.
      HeaderBigWidget widget = new HeaderBigWidget(parent.getContext());
      // The widget fills the parent's width and its
      // content sets the height.
      widget.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      return widget;
   }

   /**
    * Optional, so no changedProperties bit is set, but onMutation still guards the change.
    */
   @Override
   public HeaderBigWidgetModel setBackgroundColor(@Nullable("") String backgroundColor) {
      this.onMutation();
      this.backgroundColor = backgroundColor;
      return this;
   }

   // Only pushes the attributes that differ from the previously bound model
   @Override
   public void bind(HeaderBigWidget widget, EpoxyModel<?> previousModel) {
      // A model of another class gives nothing to compare against, so every value is pushed
      // through the one-argument bind.
      if (!(previousModel instanceof HeaderBigWidgetModel)) {
         this.bind(widget);
      } else {
         // Only the base bind runs here. Each field below is sent only when it differs from the
         // previous model's value, and two nulls count as equal. Example: padding is unchanged and
         // the tag goes from a pair to null, so only setSubtitle(null) is called.
         HeaderBigWidgetModel previous = (HeaderBigWidgetModel)previousModel;
         super.bind(widget);
         Triple<RawStringOrStringRes.StringKey, Integer, Integer> currentPadding = this.padding;
         if (currentPadding != null) {
            if (!currentPadding.equals(previous.padding)) {
               widget.applyPadding(this.padding);
            }
         } else if (previous.padding != null) {
            widget.applyPadding(this.padding);
         }

         Pair<RawStringOrStringRes.StringKey, String> currentTag = this.bindTag;
         if (currentTag != null) {
            if (!currentTag.equals(previous.bindTag)) {
               widget.setSubtitle(this.bindTag);
            }
         } else if (previous.bindTag != null) {
            widget.setSubtitle(this.bindTag);
         }

         Pair<String, ? extends BlockActionListener> currentMoreButton = this.bindMoreButton;
         if (currentMoreButton != null) {
            if (!currentMoreButton.equals(previous.bindMoreButton)) {
               widget.setMoreAction(this.bindMoreButton);
            }
         } else if (previous.bindMoreButton != null) {
            widget.setMoreAction(this.bindMoreButton);
         }

         String currentBackgroundColor = this.backgroundColor;
         if (currentBackgroundColor != null) {
            if (!currentBackgroundColor.equals(previous.backgroundColor)) {
               widget.setColor(this.backgroundColor);
            }
         } else if (previous.backgroundColor != null) {
            widget.setColor(this.backgroundColor);
         }

         RawStringOrStringRes.StringKey currentDescription = this.description;
         if (currentDescription != null) {
            if (!currentDescription.equals(previous.description)) {
               widget.setTitle(this.description);
            }
         } else if (previous.description != null) {
            widget.setTitle(this.description);
         }

         Pair<? extends BlockRoute, ? extends BlockActionListener> currentSeeAllButton = this.bindSeeAllButton;
         if (currentSeeAllButton != null) {
            if (!currentSeeAllButton.equals(previous.bindSeeAllButton)) {
               widget.setSeeAllAction(this.bindSeeAllButton);
            }
         } else if (previous.bindSeeAllButton != null) {
            widget.setSeeAllAction(this.bindSeeAllButton);
         }

         HeaderWidgetTitleParams currentTitleParams = this.bindDesc;
         HeaderWidgetTitleParams previousTitleParams = previous.bindDesc;
         if (currentTitleParams != null) {
            if (!currentTitleParams.equals(previousTitleParams)) {
               widget.setDescription(this.bindDesc);
            }
         } else if (previousTitleParams != null) {
            widget.setDescription(this.bindDesc);
         }

      }
   }

   /**
    * Optional, so no bit is set; the value later reaches the widget's setTitle.
    */
   @Override
   public HeaderBigWidgetModel setDescription(@Nullable("") RawStringOrStringRes.StringKey description) {
      this.onMutation();
      this.description = description;
      return this;
   }

   /**
    * Besides the base class's checks, two models are equal only when all seven fields match, and
    * null matches only null. This is what tells Epoxy whether a row needs rebinding.
    */
   @Override
   public boolean equals(Object object) {
      if (object == this) {
         return true;
      } else if (!(object instanceof HeaderBigWidgetModel)) {
         return false;
      } else if (!super.equals(object)) {
         return false;
      } else {
         HeaderBigWidgetModel other = (HeaderBigWidgetModel)object;
         Triple<RawStringOrStringRes.StringKey, Integer, Integer> ownPadding = this.padding;
         if (ownPadding != null) {
            if (!ownPadding.equals(other.padding)) {
               return false;
            }
         } else if (other.padding != null) {
            return false;
         }

         HeaderWidgetTitleParams ownTitleParams = this.bindDesc;
         if (ownTitleParams != null) {
            if (!ownTitleParams.equals(other.bindDesc)) {
               return false;
            }
         } else if (other.bindDesc != null) {
            return false;
         }

         Pair<RawStringOrStringRes.StringKey, String> ownTag = this.bindTag;
         if (ownTag != null) {
            if (!ownTag.equals(other.bindTag)) {
               return false;
            }
         } else if (other.bindTag != null) {
            return false;
         }

         RawStringOrStringRes.StringKey ownDescription = this.description;
         if (ownDescription != null) {
            if (!ownDescription.equals(other.description)) {
               return false;
            }
         } else if (other.description != null) {
            return false;
         }

         Pair<String, ? extends BlockActionListener> ownMoreButton = this.bindMoreButton;
         if (ownMoreButton != null) {
            if (!ownMoreButton.equals(other.bindMoreButton)) {
               return false;
            }
         } else if (other.bindMoreButton != null) {
            return false;
         }

         Pair<? extends BlockRoute, ? extends BlockActionListener> ownSeeAllButton = this.bindSeeAllButton;
         if (ownSeeAllButton != null) {
            if (!ownSeeAllButton.equals(other.bindSeeAllButton)) {
               return false;
            }
         } else if (other.bindSeeAllButton != null) {
            return false;
         }

         String ownBackgroundColor = this.backgroundColor;
         String otherBackgroundColor = other.backgroundColor;
         if (ownBackgroundColor != null) {
            if (!ownBackgroundColor.equals(otherBackgroundColor)) {
               return false;
            }
         } else if (otherBackgroundColor != null) {
            return false;
         }

         return true;
      }
   }

   @Override
   public String toString() {
      String paddingText = String.valueOf(this.padding);
      String titleParamsText = String.valueOf(this.bindDesc);
      String tagText = String.valueOf(this.bindTag);
      RawStringOrStringRes.StringKey descriptionKey = this.description;
      String moreButtonText = String.valueOf(this.bindMoreButton);
      String seeAllButtonText = String.valueOf(this.bindSeeAllButton);
      String backgroundColorText = this.backgroundColor;
      // The labels use their own naming: bindDesc prints as bindTitle and description as bindDesc.
      // The base model's text is appended at the end.
      return "HeaderBigWidgetModel_{padding_Triple=" + paddingText + ", bindTitle_HeaderWidgetTitleParams=" + titleParamsText + ", bindTag_Pair=" + tagText + ", bindDesc_StringKey=" + descriptionKey + ", bindMoreButton_Pair=" + moreButtonText + ", bindSeeAllButton_Pair=" + seeAllButtonText + ", backgroundColor_String=" + backgroundColorText + "}" + super.toString();
   }

   /**
    * Combines the same seven fields that equals compares, with a null field adding 0, so equal
    * models get equal hashes.
    */
   @Override
   public int hashCode() {
      int superHash = super.hashCode();
      Triple<RawStringOrStringRes.StringKey, Integer, Integer> ownPadding = this.padding;
      int backgroundColorHash = 0;
      int paddingHash;
      if (ownPadding != null) {
         paddingHash = ownPadding.hashCode();
      } else {
         paddingHash = 0;
      }

      HeaderWidgetTitleParams ownTitleParams = this.bindDesc;
      int titleParamsHash;
      if (ownTitleParams != null) {
         titleParamsHash = ownTitleParams.hashCode();
      } else {
         titleParamsHash = 0;
      }

      // The base hash is scaled by a fixed multiplier. Then each field hash is added and
      // multiplied by 31, in the order padding, title params, tag, description, more button,
      // see-all and background color. Changing that order changes every hash.
      int result = ((superHash * 28629151 + paddingHash) * 31 + titleParamsHash) * 31;
      Pair<RawStringOrStringRes.StringKey, String> ownTag = this.bindTag;
      int tagHash;
      if (ownTag != null) {
         tagHash = ownTag.hashCode();
      } else {
         tagHash = 0;
      }

      result = (result + tagHash) * 31;
      RawStringOrStringRes.StringKey ownDescription = this.description;
      int descriptionHash;
      if (ownDescription != null) {
         descriptionHash = ownDescription.hashCode();
      } else {
         descriptionHash = 0;
      }

      result = (result + descriptionHash) * 31;
      Pair<String, ? extends BlockActionListener> ownMoreButton = this.bindMoreButton;
      int moreButtonHash;
      if (ownMoreButton != null) {
         moreButtonHash = ownMoreButton.hashCode();
      } else {
         moreButtonHash = 0;
      }

      result = (result + moreButtonHash) * 31;
      Pair<? extends BlockRoute, ? extends BlockActionListener> ownSeeAllButton = this.bindSeeAllButton;
      int seeAllButtonHash;
      if (ownSeeAllButton != null) {
         seeAllButtonHash = ownSeeAllButton.hashCode();
      } else {
         seeAllButtonHash = 0;
      }

      result = (result + seeAllButtonHash) * 31;
      String ownBackgroundColor = this.backgroundColor;
      if (ownBackgroundColor != null) {
         backgroundColorHash = ownBackgroundColor.hashCode();
      }

      return result + backgroundColorHash;
   }
}
