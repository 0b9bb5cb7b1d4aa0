package annotation

import java.lang.annotation.Annotation
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile

/**
 * An implementation of [SourceElement] that wraps an annotation.
 *
 * This class represents a source element associated with a specific annotation,
 * providing the ability to access the annotation and retrieve the containing source file.
 *
 * @param annotation The annotation associated with this source element.
 */
class AnnotationSourceElement(val annotation: Annotation) : SourceElement {

    /**
     * Returns the [SourceFile] containing this source element.
     *
     * @return Always returns [SourceFile.NO_SOURCE_FILE].
     */
    override fun getContainingFile(): SourceFile {
        return SourceFile.NO_SOURCE_FILE
    }
}
