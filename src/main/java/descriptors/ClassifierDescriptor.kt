package descriptors

/**
 * What a ClassifierType points at: a class (ClassDescriptor) or a type parameter
 * (TypeParameterUpperBounds).
 */
interface ClassifierDescriptor : DeclarationDescriptor
