/*
 * Declares the chained setters that configure a big header model, and HeaderBigWidgetModel
 * implements each one with its return type narrowed to itself. Title params, tag, padding, see-all
 * button and more button are marked not-null. Background color and description are marked
 * nullable; in the model these are the setters that record no changedProperties bit.
 */
package app.headers.models;

import co.belrovel.android.common.RawStringOrStringRes;
import co.belrovel.android.models.BlockRoute;
import co.belrovel.android.widgets.BlockActionListener;

import kotlin.Pair;
import kotlin.Triple;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HeaderBigWidgetModelBuilder {
   /**
    * Lets callers set an identifier without leaving the builder type.
    */
   HeaderBigWidgetModelBuilder setIdentifier(CharSequence key);

   HeaderBigWidgetModelBuilder setTitleParams(@NotNull(
      exception = Exception.class,
      value = ""
   ) HeaderWidgetTitleParams
   titleParams);

   HeaderBigWidgetModelBuilder setBackgroundColor(@Nullable(""
   ) String backgroundColor);

   HeaderBigWidgetModelBuilder setTag(@NotNull(
      exception = Exception.class,
      value = ""
   ) Pair<RawStringOrStringRes.StringKey, String>
   tag);

   HeaderBigWidgetModelBuilder setDescription(@Nullable(""
   ) RawStringOrStringRes.StringKey description);

   HeaderBigWidgetModelBuilder setPadding(@NotNull(
      exception = Exception.class,
      value = ""
   ) Triple<RawStringOrStringRes.StringKey, Integer, Integer>
   padding);

   HeaderBigWidgetModelBuilder setSeeAllButton(@NotNull(
      exception = Exception.class,
      value = ""
   ) Pair<? extends BlockRoute, ? extends BlockActionListener>
   seeAllButton);

   HeaderBigWidgetModelBuilder setMoreButton(@NotNull(
      exception = Exception.class,
      value = ""
   ) Pair<String, ? extends BlockActionListener>
   moreButton);
}
