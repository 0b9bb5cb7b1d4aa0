/*
 * Base type with overridable id, title, publication type id and description.
 */
package fr.dratetro.domain.model

abstract class CNPublicationAbstract(open var id: Int? = null, open var title: String? = null) {
    open var publicationTypeId: Int? = null
    open var description: String? = null
}
