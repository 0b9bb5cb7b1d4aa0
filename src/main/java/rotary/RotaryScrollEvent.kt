/*
 * Holds one rotary input reading, with equality across all four fields and a readable text form.
 */
package rotary

class RotaryScrollEvent(
    val verticalScrollPixels: Float,
    val horizontalScrollPixels: Float,
    val uptimeMillis: Long,
    val inputDeviceId: Int
) {
    override fun equals(other: Any?): Boolean {
        if (other !is RotaryScrollEvent) return false
        // All four fields must match, so two events that differ only in uptimeMillis are unequal.
        return other.verticalScrollPixels == verticalScrollPixels &&
            other.horizontalScrollPixels == horizontalScrollPixels &&
            other.uptimeMillis == uptimeMillis &&
            other.inputDeviceId == inputDeviceId
    }

    override fun hashCode(): Int {
        // Combines the same four fields that equals compares, using a multiplier of 31, so equal
        // events hash alike.
        var result = verticalScrollPixels.hashCode()
        result = 31 * result + horizontalScrollPixels.hashCode()
        result = 31 * result + uptimeMillis.hashCode()
        result = 31 * result + inputDeviceId.hashCode()
        return result
    }

    override fun toString(): String {
        // The device id is printed under the shorter label deviceId.
        return "RotaryScrollEvent(verticalScrollPixels=$verticalScrollPixels," +
            "horizontalScrollPixels=$horizontalScrollPixels," +
            "uptimeMillis=$uptimeMillis," +
            "deviceId=$inputDeviceId)"
    }
}
