package item

import com.evdarix.onereader.data.product.Page

/** One page of the pager, with the orientation it is shown in. */
data class PageItem(val page: Page, val isHorizontalMode: Boolean)
