/*
 * Declares a javax.inject qualifier annotation, usable on parameters, methods and fields.
 */
package app.di.qualifiers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface QualifierA {
}
