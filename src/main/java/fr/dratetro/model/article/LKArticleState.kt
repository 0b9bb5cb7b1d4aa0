package fr.dratetro.model.article

import java.io.Serializable

/**
 * LKArticleState: state of an article on an issue.
 * An article can be opened or ignored. By default, neither state is set.
 */
data class LKArticleState(var isOpened: Boolean? = null, var isIgnored: Boolean? = null) : Serializable
