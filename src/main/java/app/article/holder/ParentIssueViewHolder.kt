/*
 * Renders a link back to the issue an article belongs to, with a cover image and a text line built
 * from the issue number, page and release date. bindArticle wires the clicks, loads the cover,
 * applies the display mode and fills in the text; update only reapplies the display mode. The
 * class is open, so subclasses can replace either step.
 */
package app.article.holder

import android.view.View
import app.model.BaseDisplayModel
import app.reader.content.ArticleAdapter.ArticleItem
import app.reader.content.ArticleAdapter.ArticleViewHolder
import fr.dratetro.R
import app.ui.binding.OrTextItemBinding
import com.bumptech.glide.Glide
import com.evdarix.onereader.feature.article.model.ArticleParentIssueModel
import java.text.SimpleDateFormat
import java.util.Locale

private val TAG: String = ParentIssueViewHolder::class.java.simpleName

open class ParentIssueViewHolder(
    view: View
) : ArticleViewHolder(view) {

    private val binding = OrTextItemBinding.bind(view)

    override fun render(model: BaseDisplayModel) {
        bindArticle(model as ArticleItem)
    }

    override fun update(model: BaseDisplayModel) {
        updateDisplayMode(model as ArticleItem)
    }

    open fun bindArticle(model: ArticleItem) {
        if (model !is ArticleParentIssueModel) {
            StringBuilder().append("onModelUpdated: model wrong type ").append(model)
            return
        }
        // All three click targets report the same container view and model, so tapping any part of
        // the row behaves alike.
        binding.parentConstraint.setOnClickListener {
            model.onClickListener?.invoke(binding.parentConstraint, model)
        }
        // The subtitle view is nullable in the binding, so its listener is set only when the
        // layout contains one.
        binding.subtitleText?.setOnClickListener {
            model.onClickListener?.invoke(binding.parentConstraint, model)
        }
        binding.textView.setOnClickListener {
            model.onClickListener?.invoke(binding.parentConstraint, model)
        }

        Glide.with(binding.iconImage).load(model.coverUrl)
            .into(binding.iconImage)

        updateDisplayMode(model)
        // Formats the date as full weekday, day, month name and year in the device locale; a null
        // release date yields an empty string.
        val date = model.releaseDate?.let { date ->
            SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault()).format(date)
        }.orEmpty()
        // The page is passed to the format string as text, while the issue number is passed as is.
        binding.textView.text = itemView.context.getString(
            R.string.parent_issue_details,
            model.number,
            model.page.toString(),
            date
        )
    }

    open fun updateDisplayMode(model: ArticleItem) {
        if (model !is ArticleParentIssueModel) {
            StringBuilder().append("onModelUpdated: model wrong type ").append(model)
            return
        }
        binding.textView.applyDisplayMode(model.displayMode)
    }
}
