package co.belrovel.android.ui.component.dragdrop

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import co.belrovel.android.designsystem.theme.AppTheme
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A column with items that can be reordered with drag and drop (started by a long press).
 *
 *
 * Usage:
 * ```
 * DragDropColumn(
 *     items = listOf("item"),
 *     emptyStateContent = null,
 *     staticItems = listOf("static item"),
 *     staticItemsHeaderContent = { Text("header") },
 *     onSwap = {x,y -> },
 *     itemContent = { item, isDragging -> Text(item) }
 * )
 * ```
 *
 * @param modifier
 * @param items: List<T>, the list of items of type [T]
 * @param emptyStateContent: `@Composable LazyItemScope.() -> Unit`, a content view (e.g. `Text()`) that is rendered if [items] is empty & `null` by default
 * @param staticItems: List<T>?, items rendered below [items] that cannot be dragged, `null` by default
 * @param staticItemsHeaderContent: `@Composable LazyItemScope.() -> Unit`, a sticky header rendered above [staticItems], `null` by default
 * @param onSwap: `(Int, Int) -> Unit`, triggered on a successful swap, letting you update the state of your own list given the two indices to swap (from, to)
 * @param itemContent: `@Composable LazyItemScope.(T, Boolean) -> Unit`, a content view (e.g. `Text(item)`) that is rendered for each of the [items] (wrapped in a draggable item) and [staticItems], given whether the item is being dragged
 *
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun <T> DragDropColumn(
    modifier: Modifier = Modifier,
    items: List<T>,
    header: (@Composable () -> Unit)? = null,
    emptyStateContent: (@Composable LazyItemScope.() -> Unit)? = null,
    staticItems: List<T>? = null,
    staticItemsHeaderContent: (@Composable LazyItemScope.() -> Unit)? = null,
    onSwap: (Int, Int) -> Unit,
    itemContent: @Composable LazyItemScope.(item: T, isDragging: Boolean) -> Unit,
) {
    val lazyListState = rememberLazyListState()
    val dragDropState = rememberDragDropState(lazyListState, onSwap)
    dragDropState.draggableItemCount = items.size
    // Kept across recompositions so that at most one auto-scroll coroutine runs at a time.
    val overscrollJob = remember { mutableStateOf<Job?>(null) }
    val coroutineScope = rememberCoroutineScope()
    val hapticFeedback = LocalHapticFeedback.current

    // The header stays outside the list, so list indices stay the draggable items' indices.
    Column(modifier = modifier) {
    header?.invoke()
    LazyColumn(
        modifier = Modifier
            .pointerInput(dragDropState) {
                // Dragging starts only after a long press, so ordinary swipes still scroll the
                // list.
                detectDragGesturesAfterLongPress(
                    onDrag = { change, offset ->
                        change.consume()
                        dragDropState.onDrag(offset = offset)

                        if (overscrollJob.value?.isActive == true) return@detectDragGesturesAfterLongPress

                        dragDropState.autoScrollDelta
                            .takeIf { it != 0f }
                            ?.let {
                                // The job is stored so later drag events skip launching while a
                                // scroll runs, and drag end or cancel can stop it.
                                overscrollJob.value = coroutineScope.launch {
                                    dragDropState.lazyListState.animateScrollBy(
                                        value = it,
                                        animationSpec = tween(easing = LinearEasing)
                                    )
                                }
                            } ?: run { overscrollJob.value?.cancel() }
                    },
                    onDragStart = { offset ->
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                        dragDropState.onDragStart(offset)
                    },
                    onDragEnd = {
                        dragDropState.onDragInterrupted()
                        overscrollJob.value?.cancel()
                    },
                    onDragCancel = {
                        dragDropState.onDragInterrupted()
                        overscrollJob.value?.cancel()
                    }
                )
            },
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.itemSpacing)
    ) {
        // show the draggable items, or the empty state if there are none
        items.isNotEmpty().let { isNotEmpty ->
            if (isNotEmpty) {
                // Draggable items come first in the column, so each one's lazy-list index equals
                // its index in items, which is what onSwap receives. Including the index in the
                // key keeps keys distinct even when two items have the same string form.
                itemsIndexed(
                    items = items,
                    key = { index, item -> "$index:$item" }
                ) { index, item ->
                    DraggableItem(
                        state = dragDropState,
                        index = index,
                        modifier = Modifier.animateItemPlacement()
                    ) { isDragging ->
                        itemContent(item, isDragging)
                    }
                }
            } else emptyStateContent?.let { content ->
                item {
                    // Shown only when items is empty and emptyStateContent is set; otherwise that
                    // section is blank.
                    content()
                }
            }
        }

        // add static content (if non-null) below list
        staticItems?.takeIf { it.isNotEmpty() }?.let { staticList ->
            item {
                // It has no height, but spacedBy puts one itemSpacing gap before and after it,
                // separating static items from the list above.
                Spacer(Modifier.fillMaxWidth())
            }

            // The header is shown only when staticItems is non-empty, and stays pinned while its
            // items scroll beneath it.
            staticItemsHeaderContent?.let { header ->
                stickyHeader {
                    header()
                }
            }
            // LazyColumn rejects duplicate keys, so static items must have distinct toString()
            // values.
            items(
                items = staticList,
                key = { it.toString() }
            ) { item ->
                itemContent(item, false)
            }
        }

        // add space at the bottom
        item {
            // With no height, it adds just one itemSpacing gap below the last item.
            Spacer(Modifier.fillMaxWidth())
        }
    }
}
}
