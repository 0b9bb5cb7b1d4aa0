/*
 * Adds protobuf extension readers that return null instead of a value: one checks that the
 * extension is present before reading it, and the other checks the index against the count of a
 * repeated extension.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionOrNull(extension: GeneratedMessageLite.GeneratedExtension<M, T>): T? {
    return if (hasExtension(extension)) getExtension(extension) else null
}

fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionAtOrNull(extension: GeneratedMessageLite.GeneratedExtension<M, List<T>>, index: Int): T? {
    return if (index < getExtensionCount(extension)) getExtension(extension, index) else null
}
