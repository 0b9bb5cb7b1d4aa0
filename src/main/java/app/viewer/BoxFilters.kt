/*
 * Builds the default box rules: accept rejects ColumnBox and ArticleBox, while acceptNested
 * rejects only ColumnBox, so an ArticleBox passes only the nested check.
 */
package app.viewer

import com.evdarix.onereader.data.product.ArticleBox
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.ColumnBox

object BoxFilters {
    fun createDefaultFilter(): BoxRendererRules {
        return object : BoxRendererRules {
            override fun accept(box: Box): Boolean {
                return box !is ColumnBox && box !is ArticleBox
            }

            override fun acceptNested(box: Box): Boolean {
                return box !is ColumnBox
            }
        }
    }
}
