package app.device

/** Something that holds resources until it is destroyed; destroying it closes what it holds. */
interface Destroyable {
    fun destroy() = close()

    fun close() {}
}
