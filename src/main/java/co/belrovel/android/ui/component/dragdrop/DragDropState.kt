/*
 * Tracks one drag gesture over a LazyList's rows. onDragStart records the touched draggable row,
 * onDrag adds up vertical movement and, when the moved row overlaps a neighbour far enough,
 * reports the swap through onSwap and moves currentIndex to that neighbour, and onDragInterrupted
 * resets everything and animates the release. draggedItem is a snapshot taken at drag start, so
 * its bounds plus dragOffset give where the held row is drawn. itemOffsetDelta and autoScrollDelta
 * are read from that shared state.
 */
package co.belrovel.android.ui.component.dragdrop

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DragDropState(
  val lazyListState: LazyListState,
  private val scope: CoroutineScope,
  private val onSwap: (fromIndex: Int, toIndex: Int) -> Unit,
) {
  /**
   * Holds the held row's leftover translation after release; onDragInterrupted runs it from the
   * release offset back to 0.
   */
  val animatable = Animatable(0f)
  var currentIndex by mutableStateOf<Int?>(null)
  /**
   * Keeps the released row's index set while the settle animation runs, then is cleared.
   */
  var pendingIndex by mutableStateOf<Int?>(null)
    private set

  /**
   * How many rows, from the top, are draggable items (set by DragDropColumn); the rows below them
   * are neither dragged nor swapped with.
   */
  var draggableItemCount = 0

  private val itemAtCurrentIndex: LazyListItemInfo?
    get() = currentIndex?.let {
      lazyListState.findVisibleItem(it)
    }

  private fun findVisibleCurrentItem(): LazyListItemInfo? =
    with(lazyListState.layoutInfo.visibleItemsInfo) {
      find { it.index == currentIndex }
    }

  private var draggedItem by mutableStateOf<LazyListItemInfo?>(null)

  private val draggedItemBounds: Pair<Int, Int>? get() = draggedItem?.run { offset to endOffset }

  private var initialItemOffset by mutableStateOf(0)
  private var dragOffset by mutableStateOf(0f)

  /**
   * How far the moved row reaches past a viewport edge plus a 50px margin, or 0. Example:
   * endOffset 900, dragOffset 100, viewport end 1000 gives 900 + 100 - 1000 + 50 = 50.
   */
  val autoScrollDelta: Float
    get() = draggedItem?.let {
      val start = it.offset + dragOffset
      val end = it.endOffset + dragOffset
      when {
        dragOffset > 0 -> {
          val endThreshold = end - lazyListState.layoutInfo.viewportEndOffset + 50f
          if (endThreshold > 0) {
            endThreshold
          } else {
            null
          }
        }
        dragOffset < 0 -> {
          val startThreshold = start - lazyListState.layoutInfo.viewportStartOffset - 50f
          if (startThreshold < 0) {
            startThreshold
          } else {
            null
          }
        }
        else -> {
          null
        }
      }
    } ?: 0f

  /**
   * Translation for the held row at its current layout position. Example: start offset 200, drag
   * 150, row now laid out at 300 after a swap gives 200 + 150 - 300 = 50.
   */
  val itemOffsetDelta: Float
    get() = findVisibleCurrentItem()?.run {
      initialItemOffset + dragOffset - offset
    } ?: 0f

  fun onDrag(offset: Offset) {
    dragOffset += offset.y

    val draggedItemBounds = draggedItemBounds ?: return

    // Bounds come from the drag-start snapshot, so they shift with the total drag rather than with
    // later layouts.
    val startOffset = draggedItemBounds.first + dragOffset
    val endOffset = draggedItemBounds.second + dragOffset

    val currentItem = itemAtCurrentIndex ?: return

    val overlappingItems = lazyListState.layoutInfo.visibleItemsInfo
      .filter { !(it.endOffset < startOffset || it.offset > endOffset) && currentItem.index != it.index && it.index < draggableItemCount }

    with(overlappingItems) {
      // Moving down picks a row whose bottom has been passed; otherwise picks a row whose top has
      // been passed.
      val itemToSwap = if (startOffset - currentItem.offset > 0) {
        find { endOffset > it.endOffset }
      } else {
        find { startOffset < it.offset }
      }

      if (itemToSwap != null) {
        currentIndex?.let {
          scope.launch { onSwap(it, itemToSwap.index) }
        }
        // Updated at once, so the next onDrag measures against the swapped-to row.
        currentIndex = itemToSwap.index
      }
    }
  }

  fun onDragInterrupted() {
    if (currentIndex != null) {
      pendingIndex = currentIndex
      // Read before the resets below, since it depends on currentIndex and dragOffset.
      val releaseOffset = itemOffsetDelta
      scope.launch {
        animatable.snapTo(releaseOffset)
        animatable.animateTo(0f, animationSpec = tween(easing = FastOutSlowInEasing))
        // Clear the pending item once the settle animation has finished
        pendingIndex = null
      }
    }

    initialItemOffset = 0
    dragOffset = 0f
    currentIndex = null
    draggedItem = null
  }

  fun onDragStart(offset: Offset) {
    lazyListState.layoutInfo.visibleItemsInfo
      .firstOrNull {
        // Inclusive range, so a touch on a shared edge picks the earlier item. If no draggable item
        // is hit, no state is set and onDrag returns early.
        it.index < draggableItemCount && offset.y.toInt() in it.offset..(it.offset + it.size)
      }?.also {
        currentIndex = it.index
        draggedItem = it
        initialItemOffset = it.offset
      }
  }
}
