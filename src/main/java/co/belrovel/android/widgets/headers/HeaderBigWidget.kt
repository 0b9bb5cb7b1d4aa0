/*
 * A FrameLayout header whose public setters each configure one part of the view independently: the
 * background color, two title views, the subtitle, the "more" and "see all" actions, and the
 * padding. Callers pass grouped values as Pair or Triple, and callbacks go to the supplied
 * BlockActionListener as BlockAction values. setTitle writes binding.headerBigWidgetTitle, while
 * setDescription and the see-all action use the title view inside titleContainer. The see-all
 * action reads that view's text only when it is clicked, so it picks up whatever setDescription
 * set most recently.
 */
package co.belrovel.android.widgets.headers

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.models.BlockRoute
import fr.dratetro.R
import co.belrovel.android.ui.databinding.HeaderBigWidgetBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.applyBackgroundColor
import app.headers.models.HeaderWidgetTitleParams

class HeaderBigWidget(context: Context) : FrameLayout(context) {
    private val binding = HeaderBigWidgetBinding.inflate(LayoutInflater.from(context), this)

    fun setColor(color: String?) {
        applyBackgroundColor(color)
    }

    fun setTitle(description: RawStringOrStringRes.StringKey?) {
        // A null key gives empty text. The view is hidden when the resolved text is blank, and
        // that includes the null case.
        binding.headerBigWidgetTitle.text = description?.resolve(context).orEmpty()
        binding.headerBigWidgetTitle.visibility = if (description?.resolve(context).orEmpty().isBlank()) View.GONE else View.VISIBLE
    }

    fun setMoreAction(moreAction: Pair<String?, BlockActionListener>) {
        val (deeplink, blockListener) = moreAction

        // A non-null deeplink shows the more button and sends it as OpenAddButtonDeeplink; a null
        // deeplink hides the button.
        deeplink?.let { link ->
            binding.titleContainer.moreButton.visibility = View.VISIBLE
            binding.titleContainer.moreButton.setOnClickListener {
                blockListener.onBlockAction(BlockAction.OpenAddButtonDeeplink(link))
            }
        } ?: with(binding.titleContainer.moreButton) {
            visibility = View.GONE
        }
    }

    fun setSeeAllAction(seeAllAction: Pair<BlockRoute?, BlockActionListener>) {
        val (route, blockListener) = seeAllAction
        // Deeplink and SeeAll routes both show the button and make both the whole container and
        // the button fire the same action. Any other route, including null, hides the button and
        // clears the container's click listener.
        when (route) {
            is BlockRoute.Deeplink -> {
                binding.titleContainer.seeAllButton.visibility = View.VISIBLE
                binding.headerBigWidgetContainer.setOnClickListener {
                    blockListener.onBlockAction(BlockAction.OpenSeeAllButtonDeeplink(route))
                }
                binding.titleContainer.seeAllButton.setOnClickListener {
                    blockListener.onBlockAction(BlockAction.OpenSeeAllButtonDeeplink(route))
                }
            }
            is BlockRoute.SeeAll -> {
                binding.titleContainer.seeAllButton.visibility = View.VISIBLE
                binding.headerBigWidgetContainer.setOnClickListener {
                    // The title text is read at click time, not when the listener is set.
                    blockListener.onBlockAction(
                        BlockAction.OpenSeeAllButton(
                            route,
                            binding.titleContainer.headerBigWidgetTitle.text.toString(),
                        ),
                    )
                }
                binding.titleContainer.seeAllButton.setOnClickListener {
                    blockListener.onBlockAction(
                        BlockAction.OpenSeeAllButton(
                            route,
                            binding.titleContainer.headerBigWidgetTitle.text.toString(),
                        ),
                    )
                }
            }
            else -> {
                binding.titleContainer.seeAllButton.visibility = View.GONE
                binding.headerBigWidgetContainer.setOnClickListener(null)
            }
        }
    }

    fun setSubtitle(options: Pair<RawStringOrStringRes.StringKey?, String>) {
        val (title) = options

        // A null key yields empty text, and the subtitle is hidden whenever the resolved text is
        // null or blank.
        binding.headerBigWidgetSubtitle.text = title?.resolve(context) ?: ""
        binding.headerBigWidgetSubtitle.visibility = if (title?.resolve(context).isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * The title text is built from the resolved headerTitle. When dynamicTitleParamKey is set,
     * every occurrence of the key is replaced by the value, or removed if the value is null; for
     * example, "Top {n}" with key "{n}" and value "10" becomes "Top 10".
     */
    fun setDescription(params: HeaderWidgetTitleParams) {
        val builder = SpannableStringBuilder()

        with(params) {
            headerTitle?.resolve(context)?.let { text ->
                params.dynamicTitleParamKey?.let {
                    builder.append(text.replace(it, params.dynamicTitleParamValue ?: ""))
                } ?: builder.append(text)
            }
        }
        if (params.showAudio == true) {
            // Two spaces are inserted at the start, and the span covers only index 0. The icon
            // replaces the first space and the second separates it from the text; with no title,
            // the result is just the icon and a space.
            builder.insert(0, "  ")
            builder.setSpan(
                ImageSpan(context, R.drawable.audio_icon, ImageSpan.ALIGN_BASELINE),
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        binding.titleContainer.headerBigWidgetTitle.text = builder
        // Visibility depends on whether headerTitle is null, not on the resolved text, so a key
        // that resolves to blank still leaves the view shown.
        binding.titleContainer.headerBigWidgetTitle.visibility = if (params.headerTitle == null) View.GONE else View.VISIBLE
    }

    fun applyPadding(headerAndPadding: Triple<RawStringOrStringRes.StringKey?, Int, Int>) {
        // The two Ints are dimension resource ids. The top inset comes from the third element, and
        // the bottom inset comes from the second element, or is 0 when description is null.
        val (description, paddingTop, paddingBottom) = headerAndPadding

        setPadding(
            resources.getDimensionPixelSize(R.dimen.header_padding_horizontal),
            resources.getDimensionPixelSize(paddingBottom),
            resources.getDimensionPixelSize(R.dimen.header_padding_horizontal),
            if (description == null) 0 else resources.getDimensionPixelSize(paddingTop),
        )
    }
}
