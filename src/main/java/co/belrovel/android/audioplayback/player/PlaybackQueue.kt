/*
 * Wraps a mutable list of media descriptions as a MutableList, forwards each list operation to the
 * backing list, and adds lookups by index and by media id. The navigation helpers compare items by
 * their description text and return the index of an item whose text differs from the current one.
 * This lets a skip jump over a run of items with the same text. Out-of-range indexes throw in get
 * and in the navigation helpers, while mediaIdAt and titleAt return null instead.
 */
package co.belrovel.android.audioplayback.player

import android.support.v4.media.MediaDescriptionCompat

/**
 * Mutable list over the media-session queue, with title-based navigation helpers.
 */
class PlaybackQueue(
    private val items: MutableList<MediaDescriptionCompat>,
) : MutableList<MediaDescriptionCompat> {

    fun count(): Int = items.size

    override fun contains(element: MediaDescriptionCompat): Boolean =
        items.contains(element)

    override fun containsAll(elements: Collection<MediaDescriptionCompat>): Boolean =
        items.containsAll(elements)

    override fun get(index: Int): MediaDescriptionCompat = items[index]

    override fun indexOf(element: MediaDescriptionCompat): Int =
        items.indexOf(element)

    override fun isEmpty(): Boolean = items.isEmpty()

    override fun iterator(): MutableIterator<MediaDescriptionCompat> = items.iterator()

    override fun lastIndexOf(element: MediaDescriptionCompat): Int =
        items.lastIndexOf(element)

    override fun listIterator(): MutableListIterator<MediaDescriptionCompat> =
        items.listIterator()

    override fun listIterator(index: Int): MutableListIterator<MediaDescriptionCompat> =
        items.listIterator(index)

    fun indexOfElement(element: MediaDescriptionCompat): Int = items.indexOf(element)

    fun lastIndexOfElement(element: MediaDescriptionCompat): Int =
        items.lastIndexOf(element)

    fun removeElement(element: MediaDescriptionCompat): Boolean = items.remove(element)

    fun removeItemAt(index: Int): MediaDescriptionCompat = items.removeAt(index)

    fun insertDescription(index: Int, description: MediaDescriptionCompat) {
        items.add(index, description)
    }

    fun containsElement(element: MediaDescriptionCompat): Boolean =
        items.contains(element)

    /**
     * getOrNull gives null past either end. An item that is present but has a null mediaId yields
     * the text "null" through mediaIdOf.
     */
    fun mediaIdAt(index: Int): String? = items.getOrNull(index)?.let(::mediaIdOf)

    fun titleAt(index: Int): String? = items.getOrNull(index)?.let(::titleOf)

    /**
     * Index of the first item from [currentIndex] on whose title differs from the title at
     * [currentIndex], or -1 if there is none.
     */
    fun indexOfNextTitle(currentIndex: Int): Int {
        // Throws IndexOutOfBoundsException when currentIndex lies outside the list.
        val currentTitle = titleOf(items[currentIndex])
        // The sublist starts at currentIndex itself, which is skipped because its title matches.
        // For example, titles [A, A, B, B, C] at index 1 give B at 2.
        val matchingItem = items.subList(currentIndex, items.size)
            .firstOrNull { titleOf(it) != currentTitle }
            ?: return -1

        // indexOf returns the first element equal to the match, so an equal element earlier in the
        // list would be returned instead.
        return items.indexOf(matchingItem)
    }

    /**
     * Index of the first item carrying the nearest title before [currentIndex] that differs
     * from the title at [currentIndex], or -1 if there is none.
     */
    fun indexOfPreviousTitle(currentIndex: Int): Int {
        val currentTitle = titleOf(items[currentIndex])
        // Walks backward from currentIndex - 1. For titles [A, A, B, B, C] at index 3, the
        // reversed prefix is B, A, A, and the first differing title is A.
        val matchingItemTitle = items.subList(0, currentIndex)
            .reversed()
            .map { titleOf(it) }
            .firstOrNull { it != currentTitle }
            ?: return -1

        // Searches the whole list from the start, so the result is the first item with that title
        // anywhere. For example, [A, B, A, C] at index 3 gives 0, not 2.
        val matchingItem = items.firstOrNull { titleOf(it) == matchingItemTitle }
            ?: return -1

        return items.indexOf(matchingItem)
    }

    /**
     * Compares mediaId directly rather than through mediaIdOf. Returns -1 when there is no match.
     */
    fun indexOfMediaId(mediaId: String): Int = items.indexOfFirst { it.mediaId == mediaId }

    /**
     * The description field, not title, serves as the title for navigation grouping; a null value
     * becomes the text "null".
     */
    private fun titleOf(description: MediaDescriptionCompat): String =
        "${description.description}"

    private fun mediaIdOf(description: MediaDescriptionCompat): String =
        "${description.mediaId}"

    /**
     * Delegates to count(), so both report the backing list's size.
     */
    override val size: Int
        get() = count()

    override fun add(element: MediaDescriptionCompat): Boolean = items.add(element)

    override fun add(index: Int, element: MediaDescriptionCompat) {
        items.add(index, element)
    }

    override fun addAll(elements: Collection<MediaDescriptionCompat>): Boolean =
        items.addAll(elements)

    override fun addAll(
        index: Int,
        elements: Collection<MediaDescriptionCompat>
    ): Boolean = items.addAll(index, elements)

    override fun clear() = items.clear()

    /**
     * Routed through removeElement, so both removal paths behave the same.
     */
    override fun remove(element: MediaDescriptionCompat): Boolean = removeElement(element)

    override fun removeAt(index: Int): MediaDescriptionCompat = removeItemAt(index)

    override fun removeAll(elements: Collection<MediaDescriptionCompat>): Boolean =
        items.removeAll(elements)

    override fun retainAll(elements: Collection<MediaDescriptionCompat>): Boolean =
        items.retainAll(elements)

    override fun set(index: Int, element: MediaDescriptionCompat): MediaDescriptionCompat =
        items.set(index, element)

    /**
     * Returns a view backed by the list, so changes made through it change this queue.
     */
    override fun subList(
        fromIndex: Int,
        toIndex: Int
    ): MutableList<MediaDescriptionCompat> =
        items.subList(fromIndex, toIndex)
}
