/*
 * Shows a leaderboard as a flat, rounded card with a title badge, a non-scrolling list of entries
 * and a bonus marker. bind sets the card size and resolves a single accent color from the model.
 * That color goes to the dividers, the badge background and the entry adapter. The bonus marker is
 * then set from the first entry.
 */
package co.belrovel.android.widgets.leaderboards

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import fr.dratetro.R
import co.belrovel.android.ui.databinding.WidgetLeaderboardBinding
import models.LeaderboardEntryUiModel
import models.LeaderboardUiModel
import adapters.LeaderboardAdapter

class LeaderboardCardWidget(context: Context) : CardView(context) {

    private val binding: WidgetLeaderboardBinding

    init {
        radius = resources.getDimensionPixelSize(R.dimen.leaderboard_card_radius).toFloat()
        elevation = 0f
        val inflater = LayoutInflater.from(context)
        binding = WidgetLeaderboardBinding.inflate(inflater, this)
    }

    private fun updateBonusVisibility(state: LeaderboardEntryUiModel.BonusState) {
        when (state) {
            is LeaderboardEntryUiModel.BonusState.Hidden -> binding.bonus.visibility = View.GONE
            is LeaderboardEntryUiModel.BonusState.Visible -> binding.bonus.visibility = View.VISIBLE
        }
    }

    /**
     * Parses a string such as "#3366FF" with Color.parseColor, which throws
     * IllegalArgumentException on a malformed value. A null color uses the leaderboard_default
     * resource.
     */
    private fun resolveColor(color: String?): Int =
        color?.let { Color.parseColor(it) } ?: ContextCompat.getColor(context, R.color.leaderboard_default)

    private fun setBackground(color: Int) {
        binding.footerDivider.setBackgroundColor(color)
        // The badge background must be a GradientDrawable, or this cast throws ClassCastException.
        val badgeDrawable = binding.positionText.background as GradientDrawable
        badgeDrawable.setColor(color)
        binding.headerDivider.setBackgroundColor(color)
        binding.headerDivider.alpha = 0.15f
    }

    fun bind(uiModel: LeaderboardUiModel) {
        // The !! requires layout params to already be set when bind runs.
        layoutParams = layoutParams!!.apply {
            width = resources.getDimension(R.dimen.leaderboard_card_width).toInt()
            minimumHeight = resources.getDimension(R.dimen.leaderboard_card_height).toInt()
        }
        binding.positionText.text = uiModel.title?.resolve(context)

        val cardColor = resolveColor(uiModel.color)
        setBackground(cardColor)

        val adapter = LeaderboardAdapter(uiModel.entries, cardColor)
        binding.entryList.adapter = adapter

        // Vertical scrolling is turned off so the entry list does not scroll by itself inside the
        // card.
        binding.entryList.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }

        // first() throws NoSuchElementException on an empty list, so a bound model needs at least
        // one entry.
        val firstEntry = uiModel.entries.first()
        updateBonusVisibility(firstEntry.bonusState)
    }

}
