/*
 * Declares the base type descriptor, which gets its annotations from AnnotatedDescriptor.
 */
package descriptors

interface KotlinType : AnnotatedDescriptor
