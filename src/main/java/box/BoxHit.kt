package box

import com.evdarix.onereader.data.product.ArticleBox
import com.evdarix.onereader.data.product.Box

/** A box of a page that a touch reached: the box, and the number of the page it is on. */
open class BoxHit(val box: Box, val pageNumber: Int)

/** A touched box that opens an article. */
class BoxHitArticle(val articleBox: ArticleBox, pageNumber: Int) : BoxHit(articleBox, pageNumber)
