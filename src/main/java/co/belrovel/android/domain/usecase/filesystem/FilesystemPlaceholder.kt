/*
 * Declares an empty class with no members or behaviour.
 */
package co.belrovel.android.domain.usecase.filesystem

class FilesystemPlaceholder
