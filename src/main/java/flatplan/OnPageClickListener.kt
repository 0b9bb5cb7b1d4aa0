/*
 * Single-method callback that receives the clicked Page.
 */
package flatplan

import com.evdarix.onereader.data.product.Page

interface OnPageClickListener {
    fun onPageClick(page: Page)
}
