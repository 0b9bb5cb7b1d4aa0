/*
 * Fills one tutorial page from a Tutorials value: title, description and image always, and
 * subtitle and surtitle only when present. Only the two article tutorials show an
 * available-articles line.
 */
package app.tutorial

import androidx.recyclerview.widget.RecyclerView
import fr.dratetro.R
import app.ui.binding.TutorialItemBinding
import com.evdarix.onereader.data.tutorial.Tutorials
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show

class TutorialViewHolder constructor(private val binding: TutorialItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

    fun bind(tutorial: Tutorials) {
        // show() is called before setting text because a recycled view may have been hidden by an
        // earlier page with no subtitle. A null subtitle hides it.
        tutorial.subTitle?.let { subTitle ->
            binding.tutorialSubtitle.show()
            binding.tutorialSubtitle.setText(subTitle)
        } ?: binding.tutorialSubtitle.hide()

        tutorial.surTitle?.let { surTitle ->
            binding.tutorialSurtitle.show()
            binding.tutorialSurtitle.setText(surTitle)
        } ?: binding.tutorialSurtitle.hide()

        binding.title.setText(tutorial.title)
        binding.description.setText(tutorial.description)
        binding.image.setImageResource(tutorial.image)

        // Only ARTICLES and ARTICLES_LONG_PRESS reveal the line. Every other page hides it.
        if (listOf(Tutorials.ARTICLES, Tutorials.ARTICLES_LONG_PRESS).contains(tutorial)) {
            binding.availableArticles.show()
            // The count passed to the format string is the fixed value 2, not data from the
            // tutorial.
            binding.availableArticles.text =
                    itemView.context.getString(R.string.onboarding_available_articles, 2)
        } else {
            binding.availableArticles.hide()
        }
    }
}
