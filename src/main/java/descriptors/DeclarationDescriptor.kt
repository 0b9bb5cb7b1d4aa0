package descriptors

/**
 * The root of this package's descriptor interfaces (AnnotatedDescriptor, NamedDeclaration,
 * GenericDescriptor...); it declares nothing of its own.
 */
interface DeclarationDescriptor
