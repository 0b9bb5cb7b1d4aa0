/*
 * Describes how a run of text is drawn: font, size, letter spacing, colors, line height, and flags
 * for bold, italic, underline, uppercase and centering. A style comes from defaultTextStyle, from
 * a copy, or from a JSON node through textStyle, which inherits every missing key from a parent
 * style. setStyle then overwrites part of a style with fixed values for one of the int text-type
 * constants, and getHighlight picks a font name for those same constants. equals, hashCode, the
 * copy constructor and toString all cover the same twelve instance fields, so a new field has to
 * be added to each of them.
 */
package fr.dratetro.model.article;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;

import fr.dratetro.R;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

import logging.Logger;

/**
 * Set of constance related to Text Styles
 */

public class LKTextStyle implements Serializable {

    /**
     * Text-type keys for setStyle and getHighlight. Each value must stay distinct because both
     * methods switch on them, and a value with no case falls to the default branch, which only
     * logs.
     */
    public static final int h1 = 1;
    public static final int h2 = 2;
    public static final int body = 5;
    public static final int bodyMax = 6;
    public static final int item = 7;
    public static final int mark = 8;
    public static final int h4 = 9;
    public static final int caption = 10;
    public static final int h3 = 11;
    public static final int intro = 12;
    public static final int info = 13;
    public static final int tiny = 14;
    public static final int section = 15;
    public static final int label = 16;
    public static final int tab = 17;
    public static final int ceading4 = 18;
    public static final int ceading1 = 19;
    public static final int ceading2 = 20;
    public static final int ceading3 = 21;
    public static final int ceading1LargeLineSpacing = 22;
    public static final int ceading2LargeLineSpacing = 23;



    /**
     * Equals 1/16. textStyle multiplies a letterSpacing read from JSON by it, so a node value of
     * 16 becomes 1.0 and 8 becomes 0.5.
     */
    public static final float lineHeightFactor = 0.0625f;

    /**
     * Apart from textColorValues, these SerializedName keys are the same keys textStyle reads from
     * a JSONObject, so Gson and the manual parse accept the same JSON shape.
     */
    @SerializedName("typo") public String fontName;
    @SerializedName("size") public float fontSize;
    @SerializedName("letterSpacing") public float letterSpacing;
    @SerializedName("color") public String textColor;
    /**
     * Compared in equals and copied by the copy constructor, but setStyle never assigns it.
     */
    @SerializedName("textColorValues") public int textColorValues;
    /**
     * These defaults are static and not final, so defaultTextStyle reads whatever they hold at the
     * time it is called.
     */
    static String defaultBackgroundColor = "#f6f6f6";
    static String defaultTextColor = "#1E323D";
    static float defaultTextFontSize = 16;
    public static String DEFAULT_DARK_TEXT_COLOR = "#FFFFFF";
    public static String defaultTextFontName = "merriweather";
    static float defaultLineHeight = 32;
    @SerializedName("background") public String bgColor;
    @SerializedName("bold") public boolean bold;
    @SerializedName("italic") public boolean italic;
    @SerializedName("underline") public boolean underline;
    @SerializedName("uppercase") public boolean uppercase;
    @SerializedName("center") public boolean center;
    @SerializedName("lineHeight") public float lineHeight;

    /**
     * Leaves every field at its Java default: null strings, zero sizes and false flags. Gson can
     * fill it in from JSON.
     */
    public LKTextStyle() {
    }

    /**
     * Sets only font, size, text color and line height. Background stays null and letter spacing
     * stays 0, so a child that textStyle builds from this style inherits those too.
     */
    public static LKTextStyle defaultTextStyle() {
        LKTextStyle style = new LKTextStyle();
        style.fontName = defaultTextFontName;
        style.fontSize = defaultTextFontSize;
        style.textColor = defaultTextColor;
        style.lineHeight = defaultLineHeight;
        return style;
    }

    /**
     * Maps a text type to one of three font names by family. label has no case here even though it
     * is a constant, so label and any unknown value log a message and get an empty string.
     */
    public static String getHighlight(int lkTextType) {
        switch (lkTextType) {
            case h1:
            case h3:
            case h2:
            case intro:
            case info:
            case tiny:
            case caption:
            case body:
            case bodyMax:
                return "Soleil-SemiBold";
            case item:
            case mark:
            case h4:
            case section:
            case tab:
                return "Soleil-Bold";
            case ceading4:
            case ceading1:
            case ceading2:
            case ceading3:
            case ceading1LargeLineSpacing:
            case ceading2LargeLineSpacing:
                return "LyonDisplay-Black";
            default:
                Logger.d("LKTextView requires lkTextType");
                return "";
        }
    }

    /**
     * Only a string of exactly 9 characters is cut. It keeps the leading # and the six characters
     * after it and drops the last two, so #1E323DFF becomes #1E323D. Null and any other length,
     * such as the 7-character #1E323D, are returned unchanged.
     */
    public static String substringColor(String inputTextColor) {
        if (inputTextColor == null || inputTextColor.length() != 9) {
            return inputTextColor;
        }
        return "#" + inputTextColor.substring(1, 7);
    }

    /**
     * Builds a child of defaultStyle: each key present in styleNode wins, each missing key takes
     * the parent's value, and colors pass through substringColor. A null parent becomes
     * defaultTextStyle. A null node returns a copy of the parent, so the caller never shares the
     * parent instance.
     */
    public static LKTextStyle textStyle(JSONObject styleNode, LKTextStyle defaultStyle) {
        if (defaultStyle == null) {
            defaultStyle = defaultTextStyle();
        }
        if (styleNode == null) {
            return new LKTextStyle(defaultStyle);
        }
        // Started empty rather than copied from the parent, so textColorValues is not inherited
        // and stays 0.
        LKTextStyle childStyle = new LKTextStyle();

        childStyle.fontName = styleNode.optString("typo", defaultStyle.fontName);
        childStyle.fontSize = (float) styleNode.optDouble("size", defaultStyle.fontSize);
        // Only a value read from the node is scaled: a missing key falls back to the parent's spacing
        // unscaled, so the factor gives back the parent's (already scaled) spacing as it is.
        childStyle.letterSpacing = (float) styleNode.optDouble("letterSpacing", defaultStyle.letterSpacing / lineHeightFactor) * lineHeightFactor;
        childStyle.textColor = substringColor(styleNode.optString("color", defaultStyle.textColor));
        // The parent's bgColor can be null, as it is from defaultTextStyle. optString then returns
        // that null fallback, and substringColor passes it through unchanged.
        childStyle.bgColor = substringColor(styleNode.optString("background", defaultStyle.bgColor));
        childStyle.lineHeight = (float) styleNode.optDouble("lineHeight", defaultStyle.lineHeight);
        childStyle.bold = styleNode.optBoolean("bold", defaultStyle.bold);
        childStyle.italic = styleNode.optBoolean("italic", defaultStyle.italic);
        childStyle.underline = styleNode.optBoolean("underline", defaultStyle.underline);
        childStyle.uppercase = styleNode.optBoolean("uppercase", defaultStyle.uppercase);
        childStyle.center = styleNode.optBoolean("center", defaultStyle.center);
        return childStyle;
    }


    /**
     * Copies all twelve instance fields one by one. The strings are immutable, so the copy shares
     * no mutable state with the source. Passing a null style throws NullPointerException.
     */
    public LKTextStyle(LKTextStyle style) {
        fontName = style.fontName;
        fontSize = style.fontSize;
        letterSpacing = style.letterSpacing;
        textColor = style.textColor;
        textColorValues = style.textColorValues;
        bgColor = style.bgColor;
        bold = style.bold;
        italic = style.italic;
        underline = style.underline;
        uppercase = style.uppercase;
        center = style.center;
        lineHeight = style.lineHeight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        LKTextStyle textStyle = (LKTextStyle) o;

        // Float.compare treats two NaN values as equal and 0.0 as unequal to -0.0. This matches
        // how the boxed Float values hashed by hashCode compare, which keeps equals and hashCode
        // consistent.
        return Float.compare(textStyle.fontSize, fontSize) == 0
                && Float.compare(textStyle.letterSpacing, letterSpacing) == 0
                && textColorValues == textStyle.textColorValues
                && bold == textStyle.bold
                && italic == textStyle.italic
                && underline == textStyle.underline
                && uppercase == textStyle.uppercase
                && center == textStyle.center
                && Float.compare(textStyle.lineHeight, lineHeight) == 0
                && Objects.equals(fontName, textStyle.fontName)
                && Objects.equals(textColor, textStyle.textColor)
                && Objects.equals(bgColor, textStyle.bgColor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fontName, fontSize, letterSpacing, textColor, textColorValues, bgColor, bold, italic, underline, uppercase, center, lineHeight);
    }

    /**
     * Overwrites only the fields each case names. bold, italic, underline, center and bgColor are
     * never touched. Cases that skip lineHeight (h2, tab) or letterSpacing (item) keep whatever
     * the style already held. An unknown type only logs and changes nothing.
     */
    public void setStyle(Context context, int lkTextType) {
        switch (lkTextType) {

            case body: { // body
                fontName = "Soleil-Regular";
                uppercase = false;
                fontSize = 14;
                // A color resource resolves to an ARGB int. For an opaque color, toHexString gives
                // eight hex digits with alpha first, so the result is # followed by ff and the six
                // RGB digits.
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_darkGrey));
                letterSpacing = -0.02f;
                lineHeight = 22;
            }

            break;

            case section: { // section
                fontName = "Soleil-Regular";
                uppercase = false;
                fontSize = 16;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_dark));
                // Letter spacing is set only when display density is above 1. At density 1 or
                // lower the earlier letterSpacing is kept, for example 0 on a fresh style.
                if(context.getResources().getDisplayMetrics().density > 1) {
                    letterSpacing = -0.03f;
                }
                lineHeight = 22;
            }
            break;

            case ceading4: { // heading 4
                fontName = "LyonDisplay-Black";
                uppercase = false;
                fontSize = 24;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_dark));
                if(context.getResources().getDisplayMetrics().density > 1) {
                    letterSpacing = -0.04f;
                }
                lineHeight = 32;
            }
            break;

            case ceading1LargeLineSpacing: { // ceading 1 Large
                fontName = "LyonDisplay-Black";
                uppercase = false;
                fontSize = 50;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_dark));
                if(context.getResources().getDisplayMetrics().density > 1) {
                    // -0.f is negative zero. equals treats it as different from a spacing of 0, so
                    // a style that took this branch does not equal an otherwise identical style
                    // whose spacing is 0.
                    letterSpacing = -0.f;
                }
                lineHeight = 64;
            }

            break;

            case ceading2LargeLineSpacing: { // ceading 2 Large
                fontName = "LyonDisplay-Black";
                uppercase = false;
                fontSize = 34;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_dark));
                if(context.getResources().getDisplayMetrics().density > 1) {
                    letterSpacing = -0.f;
                }
                lineHeight = 42;
            }
            break;

            // Matches ceading1LargeLineSpacing except for a line height of 60 instead of 64.
            // ceading2 below likewise uses 38 where its large variant uses 42.
            case ceading1: { // ceading1
                fontName = "LyonDisplay-Black";
                uppercase = false;
                fontSize = 50;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_dark));
                if(context.getResources().getDisplayMetrics().density > 1) {
                    letterSpacing = -0.f;
                }
                lineHeight = 60;
            }
            break;


            case ceading2: { // ceading heading 2
                fontName = "LyonDisplay-Black";
                uppercase = false;
                fontSize = 34;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_dark));
                if(context.getResources().getDisplayMetrics().density > 1) {
                    letterSpacing = -0.f;
                }
                lineHeight = 38;
            }

            break;


            case ceading3: { // ceading heading 3
                fontName = "LyonDisplay-Black";
                uppercase = false;
                fontSize = 28;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_dark));
                if(context.getResources().getDisplayMetrics().density > 1) {
                    letterSpacing = -0.f;
                }
                lineHeight = 38;
            }
            break;

            case h2: { // heading 2
                fontName = "Soleil-Regular";
                uppercase = false;
                fontSize = 16;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_dark));
                // h2 sets no lineHeight, so a style fresh from defaultTextStyle keeps 32, and one
                // from textStyle keeps its parsed or inherited value.
                letterSpacing = -0.0312f;
            }
            break;

            case bodyMax: {  // bodyLarge
                fontName = "Soleil-Regular";
                uppercase = false;
                fontSize = 18;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_darkGrey));
                if(context.getResources().getDisplayMetrics().density > 1) {
                    letterSpacing = -0.03f;
                }
                lineHeight = 28;
            }

            break;

            case item: {   // item
                fontName = "Soleil-SemiBold";
                // Forces uppercase and assigns no letter spacing, so spacing carries over from the
                // style's earlier state.
                uppercase = true;
                fontSize = 12;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_darkGrey));
                lineHeight = 22;
            }
            break;

            case tab: {   // tab
                // Like h2, tab leaves lineHeight as it was. Its spacing also depends on density,
                // so at density 1 both spacing and line height are inherited.
                fontName = "Soleil-SemiBold";
                uppercase = false;
                fontSize = 16;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_darkGrey));
                if(context.getResources().getDisplayMetrics().density > 1) {
                    letterSpacing = -0.03f;
                }
            }
            break;


            // mark and intro are the only cases with positive spacing. Here the spacing applies
            // only above density 1, while intro sets it at every density.
            case mark: {   // mark
                fontName = "Soleil-Bold";
                uppercase = true;
                fontSize = 12;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_grey));
                if(context.getResources().getDisplayMetrics().density > 1) {
                    letterSpacing = 0.02f;
                }
                lineHeight = 18;
            }
            break;

            case h4: { //heading 4
                fontName = "Soleil-Bold";
                uppercase = false;
                fontSize = 16;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_dark));
                letterSpacing = -0.02f;
                lineHeight = 22;
            }
            break;

            case h3: {  // heading3
                fontName = "Soleil-Regular";
                uppercase = false;
                fontSize = 22;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_dark));
                letterSpacing = -0.05f;
                lineHeight = 32;
            }

            break;


            case h1: { // heading 1
                fontName = "Soleil-Regular";
                uppercase = false;
                fontSize = 29;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_dark));
                letterSpacing = -0.05f;
                lineHeight = 38;
            }

            break;

            case caption: {  // caption
                fontName = "Soleil-Regular";
                uppercase = false;
                fontSize = 14;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_darkGrey));
                if(context.getResources().getDisplayMetrics().density > 1) {
                    letterSpacing = -0.02f;
                }
                lineHeight = 19;
            }

            break;

            // label is handled here even though getHighlight has no case for it.
            case label: {   // label
                fontName = "Soleil-Regular";
                uppercase = false;
                fontSize = 18;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_dark));
                if(context.getResources().getDisplayMetrics().density > 1) {
                    letterSpacing = -0.06f;
                }
                lineHeight = 19;
            }
            break;


            // Writes a plain 0 rather than the -0.f the heading cases use, so under equals a tiny
            // style's spacing matches a default 0.
            case tiny: { //Tiny
                fontName = "Soleil-SemiBold";
                uppercase = false;
                fontSize = 12;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_darkGrey));
                if(context.getResources().getDisplayMetrics().density > 1) {
                    letterSpacing = 0.f;
                }
                lineHeight = 22;
            }
            break;


            case info: { //Info
                fontName = "Soleil-SemiBold";
                uppercase = false;
                fontSize = 14;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_darkGrey));
                if(context.getResources().getDisplayMetrics().density > 1) {
                    letterSpacing = -0.05f;
                }
                lineHeight = 22;
            }
            break;

            // Sets its spacing of 0.04 and its line height of 14 unconditionally, so an intro
            // style looks the same at any density.
            case intro: { //Intro
                fontName = "Soleil-SemiBold";
                uppercase = true;
                fontSize = 12;
                textColor = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.content_darkGrey));
                letterSpacing = 0.04f;
                lineHeight = 14;
            }
            break;

            default:
                Logger.d("LKTextView requires lkTextType");
        }
    }

    @Override
    public String toString() {
        // Prints strings inside quotes, so a null font or color shows as 'null'.
        return "LKTextStyle{" +
                "fontName='" + fontName + '\'' +
                ", fontSize=" + fontSize +
                ", letterSpacing=" + letterSpacing +
                ", textColor='" + textColor + '\'' +
                ", textColorValues=" + textColorValues +
                ", bgColor='" + bgColor + '\'' +
                ", bold=" + bold +
                ", italic=" + italic +
                ", underline=" + underline +
                ", uppercase=" + uppercase +
                ", center=" + center +
                ", lineHeight=" + lineHeight +
                '}';
    }

}
