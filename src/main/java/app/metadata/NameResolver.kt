package app.metadata

/**
 * Resolves strings and qualified names by their index.
 */
interface NameResolver {

    /**
     * Returns true when the qualified name at the given index contains a local part.
     */
    fun isLocalName(index: Int): Boolean

    /**
     * Returns the raw entry of the string table, with no qualified-name joining.
     */
    fun getString(index: Int): String

    /**
     * Returns a string representation of the qualified _name_ at the given index: the package
     * parts separated by '/', then '/' and the class parts separated by '.'.
     *
     * Example: "somePackage/OuterClass.InnerClass"
     */
    fun getQualifiedName(index: Int): String
}
