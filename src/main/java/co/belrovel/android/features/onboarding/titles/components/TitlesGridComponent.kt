/*
 * Adds one title cell per entry to a lazy grid, each passing its entry to onClick and never shown
 * as selected. When loadMore is true, a trailing cell shows a centered spinner and calls
 * onLoadMore.
 */
package co.belrovel.android.features.onboarding.titles.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.belrovel.android.model.IssueMinimal

fun LazyGridScope.titlesGridComponent(
    titles: List<IssueMinimal>,
    loadMore: Boolean,
    onClick: (IssueMinimal) -> Unit,
    onLoadMore: () -> Unit
) {
    items(
        count = titles.size,
        contentType = { null }
    ) { position ->
        val title = titles[position]
        TitleComponent(
            modifier = Modifier.fillMaxWidth(),
            urlTitle = title.cover,
            title = title.title,
            isSelected = false,
            onClick = { onClick(title) }
        )
    }
    if (loadMore) {
        item {
            // This runs in the body of the trailing cell, so it fires when that cell is composed
            // and again on any recomposition of it. Callers should tolerate repeated calls.
            onLoadMore()
            // aspectRatio(0.7f) sets height to width / 0.7, so a 70dp-wide cell is 100dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.7f)
            ) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
