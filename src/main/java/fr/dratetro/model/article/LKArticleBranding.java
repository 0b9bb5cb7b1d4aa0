/*
 * Holds per-element text styles and the background color for the article reader, keyed by JSON
 * names, plus static defaults and the user's chosen background mode. getTextStyleForClassName
 * resolves a block's cssClass to one of these styles.
 */
package fr.dratetro.model.article;

import com.google.gson.annotations.SerializedName;

import fr.dratetro.utils.LKUserPreferences;

import java.io.Serializable;

public class LKArticleBranding implements Serializable {

	public static int articleBrandingFontSizeDefault = 18;
	public static int articleBrandingStyleDefault = LKReaderBackgroundColorMode.WHITE_MODE.getValue();
	public static boolean articleBrandingJustifyText = false;

	public enum LKReaderBackgroundColorMode {

		WHITE_MODE(0),
		DARK_MODE(1),
		SEPIA_MODE(2);

		private final int value;

		LKReaderBackgroundColorMode(int value)
		{
			this.value = value;
		}

		public int getValue()
		{
			return value;
		}
	}

	/**
	 * The background the user picked for the article reader.
	 */
	public static LKReaderBackgroundColorMode getArticleBrandingStyle() {
		// The stored preference is used as an index into values(), relying on each mode's value
		// equalling its position. E.g. 2 gives SEPIA_MODE, while an index outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		return LKReaderBackgroundColorMode.values()[LKUserPreferences.getReaderBackgroundColorMode()];
	}

	@SerializedName("author")
	public LKTextStyle authorTextStyle;
	@SerializedName("quoteAuthor")
	public LKTextStyle citationAuthorTextStyle;
	@SerializedName("quote")
	public LKTextStyle citationTextStyle;
	@SerializedName("dropcap")
	public LKTextStyle lettrineTextStyle;
	@SerializedName("body")
	public LKTextStyle bodyTextStyle;
	@SerializedName("theme")
	public LKTextStyle categoryTextStyle;
	@SerializedName("caption")
	public LKTextStyle captionTextStyle;
	@SerializedName("introduction")
	public LKTextStyle introductionTextStyle;
	@SerializedName("paragraph")
	public LKTextStyle sectionTextStyle;
	@SerializedName("paragraphTitle")
	public LKTextStyle sectionTitleTextStyle;
	@SerializedName("backgroundColor")
	public String backgroundColor;
	@SerializedName("subTitle")
	public LKTextStyle subTitleTextStyle;
	@SerializedName("surTitle")
	public LKTextStyle supTitleTextStyle;
	@SerializedName("title")
	public LKTextStyle titleTextStyle;
	@SerializedName("brandingCSS")
	public String brandingCSS = "";

	public LKArticleBranding()
	{
	}
	/**
	 * Unlisted names and "tmp" fall back to bodyTextStyle. The result is null if that style was
	 * never set, and a null className throws from the string switch.
	 */
	public LKTextStyle getTextStyleForClassName(String className) {
		switch (className) {
			case "paragraphTitle" :
				return sectionTitleTextStyle;
			case "paragraph" :
				return sectionTextStyle;
			case "author" :
				return authorTextStyle;
			case "quoteAuthor" :
				return citationAuthorTextStyle;
			case "quote" :
				return citationTextStyle;
			case "introduction" :
				return introductionTextStyle;
			case "dropcap" :
				return lettrineTextStyle;
			case "tmp" :
				return bodyTextStyle;
			default:
				return bodyTextStyle;
		}
	}
}
