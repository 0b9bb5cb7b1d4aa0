/*
 * Wraps a darkIcons Boolean in a value class, with Light holding false and Dark holding true.
 */
package statusicons

@JvmInline
value class SystemIcons(val darkIcons: Boolean) {
    companion object {
        val Light = SystemIcons(false)
        val Dark = SystemIcons(true)
    }
}
