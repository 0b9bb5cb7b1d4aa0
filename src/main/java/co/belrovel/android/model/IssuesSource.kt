/*
 * Tells whether listed issues come from downloads or from the user's library.
 */
package co.belrovel.android.model

enum class IssuesSource {
    DOWNLOADS,
    USER_LIBRARY;
}
