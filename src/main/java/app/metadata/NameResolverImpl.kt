/*
 * Resolves names from a protobuf string table and qualified-name table by walking each entry's
 * parent chain until the parent index is -1. The private walk splits the chain into package
 * segments and class segments and notes whether any segment is local. The two public name methods
 * build on that walk, while getString reads the string table directly.
 */
package app.metadata

import java.util.LinkedList

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable.QualifiedName

class NameResolverImpl(
    private val strings: ProtoBuf.StringTable,
    private val qualifiedNames: ProtoBuf.QualifiedNameTable
) : NameResolver {

    // Returns the triple of (packageFqName, classRelativeName, isLocal)
    private fun resolveNameParts(index: Int): Triple<List<String>, List<String>, Boolean> {
        val packageFqNameParts = LinkedList<String>()
        val classNameParts = LinkedList<String>()
        var isLocal = false
        var current = index

        // Each step moves from a name to its parent, so the walk starts at the innermost name.
        // addFirst puts outer segments ahead of inner ones: the chain Inner, Outer, pkg yields
        // package [pkg] and classes [Outer, Inner].
        while (current != -1) {
            val name = qualifiedNames.getQualifiedName(current)
            val shortName = strings.getString(name.shortName)

            // kind!! throws if an entry has no kind. A LOCAL entry counts as a class segment and
            // marks the whole name as local.
            when (name.kind!!) {
                QualifiedName.Kind.PACKAGE -> packageFqNameParts.addFirst(shortName)
                QualifiedName.Kind.CLASS -> classNameParts.addFirst(shortName)
                QualifiedName.Kind.LOCAL -> {
                    classNameParts.addFirst(shortName)
                    isLocal = true
                }
                else -> {}
            }

            current = name.parentQualifiedName
        }

        return Triple(packageFqNameParts, classNameParts, isLocal)
    }

    override fun isLocalName(index: Int): Boolean = resolveNameParts(index).third

    override fun getQualifiedName(index: Int): String {
        val parts = resolveNameParts(index)
        val packageFqName = parts.first
        val className = parts.second.joinToString(separator = ".")

        // Package [a, b] with classes [C, D] gives "a/b/C.D"; with no package parts the result is
        // just "C.D".
        return if (packageFqName.isNotEmpty()) packageFqName.joinToString(separator = "/") + "/" + className else className
    }

    override fun getString(index: Int): String = strings.getString(index)
}
