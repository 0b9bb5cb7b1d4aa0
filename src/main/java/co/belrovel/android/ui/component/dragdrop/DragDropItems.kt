package co.belrovel.android.ui.component.dragdrop

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex

/**
 * One DragDropState per list state, kept across recompositions; swaps run in the composition's scope.
 */
@Composable
fun rememberDragDropState(lazyListState: LazyListState, onSwap: (Int, Int) -> Unit): DragDropState {
    val scope = rememberCoroutineScope()
    return remember(lazyListState) { DragDropState(lazyListState, scope, onSwap) }
}

/** The laid-out item at this index, or null while it is off screen. */
fun LazyListState.findVisibleItem(index: Int): LazyListItemInfo? =
    layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }

/**
 * Wraps one draggable row: the held row follows the finger above its neighbours, and the released
 * row settles back with the state's animation.
 */
@Composable
fun LazyItemScope.DraggableItem(
    state: DragDropState,
    index: Int,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit,
) {
    val dragging = index == state.currentIndex
    val offsetModifier = when {
        dragging -> Modifier.zIndex(1f).graphicsLayer { translationY = state.itemOffsetDelta }
        index == state.pendingIndex -> Modifier.zIndex(1f).graphicsLayer { translationY = state.animatable.value }
        else -> Modifier
    }
    Column(modifier = modifier.then(offsetModifier)) {
        content(dragging)
    }
}

/** Where the item ends along the list's axis. */
val LazyListItemInfo.endOffset: Int
    get() = offset + size
