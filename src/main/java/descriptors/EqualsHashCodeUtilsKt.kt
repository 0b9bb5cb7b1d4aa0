/*
 * Decides whether a callable is equals, hashCode or toString in a class whose isSealed flag is
 * set. The name picks the case, and the parameter shape then confirms it.
 */
package descriptors

/**
 * Only the first parameter is examined. It passes when its type is a ClassifierType whose
 * classifier is a ClassDescriptor with classFqName "java.lang.Object". No parameter, another
 * classifier or a null FqName gives false.
 */
private fun isEqualsWithAnyParameter(function: FunctionDescriptor): Boolean
{
	val parameterType = function.valueParameters.firstOrNull()?.type

	return (parameterType as? ClassifierType)?.classifier
		?.let { parameterClass -> (parameterClass as? ClassDescriptor)?.classFqName }
		?.asString()
		?.let { fqName -> fqName == "java.lang.Object" }
		?: false
}

/**
 * hashCode and toString match only with zero parameters, and equals uses the check above; any
 * other name gives false.
 */
private fun matchesEqualsHashCodeOrToString(function: FunctionDescriptor) = when (function.name.asString())
{
	"equals" -> isEqualsWithAnyParameter(function)
	"hashCode", "toString" -> function.valueParameters.isEmpty()
	else -> false
}

// True for equals(Object), hashCode() or toString() declared in a class whose isSealed flag is set
fun CallableDescriptor.isEqualsHashCodeFunction() = containingClass.isSealed && this is FunctionDescriptor &&
	matchesEqualsHashCodeOrToString(this)
