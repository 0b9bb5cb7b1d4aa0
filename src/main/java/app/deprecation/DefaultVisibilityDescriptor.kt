package app.deprecation

/**
 * Deprecation whose hidden state comes from [isHiddenByDefault], which is false unless overridden.
 */
abstract class DefaultVisibilityDescriptor : DeprecationOrdered() {
    /**
     * Subclasses can change visibility by overriding only isHiddenByDefault.
     */
    override fun isHidden(): Boolean = isHiddenByDefault()
    open fun isHiddenByDefault(): Boolean = false
}
