/*
 * Developer-tools screen for the articles design system. onCreate inflates the layout, sets the
 * title and shows the empty text view. The activity is also the article view click listener, and
 * each click shows a long toast with the clicked view type's name.
 */
package fr.dratetro.useCases.developerTools.articlesDesignSystem

import android.os.Bundle
import android.view.View
import android.widget.Toast
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.dratetro.R
import fr.dratetro.databinding.ActivityArticlesDesignSystemBinding
import fr.dratetro.views.article.views.LKBaseArticleView

class LKArticlesDesignSystemActivity : Hilt_LKArticlesDesignSystemActivity(),
    LKBaseArticleView.OnArticleViewClickListener {

    /**
     * The delegate binds to the view with id container, so it is only usable after setContentView
     * has run.
     */
    private val binding: ActivityArticlesDesignSystemBinding by viewBinding(R.id.container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_articles_design_system)

        title = getString(R.string.settings_articles_design_system_title)
        binding.emptyTextView.visibility = View.VISIBLE
    }

    override fun onArticleViewClicked(
        index: Int,
        articleViewType: LKBaseArticleView.LKArticlesViewType,
        parentId: Int?,
    ) {
        Toast.makeText(this, articleViewType.name, Toast.LENGTH_LONG).show()
    }
}
