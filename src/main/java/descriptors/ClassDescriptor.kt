/*
 * Describes a class through collections of nested classifiers and names, supertypes, static-scope
 * receivers and constructors. It also gives a nullable outer class, flags such as data, sealed,
 * inline, fun and expect, and a nullable FqName and light-class origin. The isSealed flag is what
 * isEqualsHashCodeFunction tests on a member's containing class.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

interface ClassDescriptor : ClassifierDescriptor, ModifiedDescriptor, GenericDescriptor
{
	val staticScopeTypes: Collection<ReceiverParameter>
	val declaredProperties: Collection<ConstructorDescriptor>
	val constructorList: Collection<FunctionDescriptor>
	val nestedClassifiers: Collection<ClassifierType>
	val nestedNames: Collection<Name>
	val superTypeList: Collection<PropertyDescriptor>
	val supertypes: Collection<ClassifierType>
	val outerClass: ClassDescriptor?
	val isCompanion: Boolean
	val isData: Boolean
	val isExpect: Boolean
	val isFun: Boolean
	val isInline: Boolean
	val isSealed: Boolean
	val lightClassOrigin: LightClassOriginKind?
	val classFqName: FqName?
}
