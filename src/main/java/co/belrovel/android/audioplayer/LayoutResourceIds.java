/*
 * Two fixed int constants named as layout resource ids, with nothing else.
 */
package co.belrovel.android.audioplayer;

public final class LayoutResourceIds {
    public static final int fragmentAudioPlayerLayout = 2131558836;
    public static final int itemArticleAudioLayout = 2131559162;
}
