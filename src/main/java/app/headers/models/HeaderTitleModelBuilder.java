/*
 * Declares chained setters for a header title model: an identifier, title parameters, an optional
 * background color, and a title triple made of a string key, text and a Boolean.
 */
package app.headers.models;

import co.belrovel.android.common.RawStringOrStringRes;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HeaderTitleModelBuilder {
   HeaderTitleModelBuilder setIdentifier(CharSequence key);

   HeaderTitleModelBuilder setTitleParams(@NotNull(
      exception = Exception.class,
      value = ""
   ) HeaderWidgetTitleParams
   titleParams);

   HeaderTitleModelBuilder setBackgroundColor(@Nullable(""
   ) String backgroundColor);

   HeaderTitleModelBuilder setTitle(@NotNull(
      exception = Exception.class,
      value = ""
   ) Triple<RawStringOrStringRes.StringKey, String, Boolean>
   title);
}
