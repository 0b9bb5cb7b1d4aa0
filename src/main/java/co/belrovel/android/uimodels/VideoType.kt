/*
 * Single-value video type enum that implements java.io.Serializable.
 */
package co.belrovel.android.uimodels

import java.io.Serializable

enum class VideoType : Serializable {
    DATA_VIDEO,
}
