/*
 * Converts a byte count into gigabytes or megabytes by updating this Serializable object and
 * returning it, while also keeping the raw count in sizePerByte.
 */
package co.belrovel.android.model

import java.io.Serializable
import kotlin.math.pow

class LKSizeUnitByte : Serializable {
    var size = 0.0f
    var sizePerByte = 0.0f
    var unitByte: LKUnitByte = LKUnitByte.GB

    fun getSizeUnit(issuesSize: Float): LKSizeUnitByte {
        this.sizePerByte = issuesSize
        // The conversion uses binary units. For example, 2147483648 bytes gives 2.0 GB, while
        // 536870912 bytes is under one GB and so gives 512.0 MB.
        val gb = (issuesSize / 1024.0.pow(3.0)).toFloat()

        if (gb >= 1) {
            this.size = gb
            this.unitByte = LKUnitByte.GB
        } else {
            this.size = (issuesSize / 1024.0.pow(2.0)).toFloat()
            this.unitByte = LKUnitByte.MB
        }

        return this
    }

    enum class LKUnitByte {
        GB,
        MB,
    }
}
