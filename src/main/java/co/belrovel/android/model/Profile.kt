package co.belrovel.android.model

data class Profile(
    val profileId: Int,
    val nickname: String,
    val isAdmin: Boolean,
    val isSupervised: Boolean? = null,
    val birthYear: Int? = null,
    val gender: Int = 0,
    val localeIds: List<String> = emptyList(),
    val conceptPreferences: LinkedHashMap<String, Int> = linkedMapOf(),
    val onBoardingCompleted: Boolean = false,
) {
    // Compares the entries of both maps in insertion order
    private fun <K, V> LinkedHashMap<K, V>.entriesEqual(other: LinkedHashMap<K, V>) =
        entries.toList() == other.entries.toList()

    /**
     * Equality depends on order for conceptPreferences: the same entries inserted in another order
     * make the profiles unequal.
     */
    override fun equals(other: Any?): Boolean {
        // If the other object is not of the same type, they are not equal
        if (other !is Profile) return false
        // Compare all the properties of the two objects
        return (profileId == other.profileId) &&
            (nickname == other.nickname) &&
            (isAdmin == other.isAdmin) &&
            (isSupervised == other.isSupervised) &&
            (birthYear == other.birthYear) &&
            (localeIds == other.localeIds) &&
            (gender == other.gender) &&
            (conceptPreferences.entriesEqual(other.conceptPreferences)) &&
            (onBoardingCompleted == other.onBoardingCompleted)
    }

    /**
     * Must stay consistent with equals; the map hash ignores order, which still holds because
     * order-equal maps are also equal.
     */
    override fun hashCode(): Int {
        // Use a prime number to generate a semi-unique hash code
        var result = profileId
        result = 31 * result + nickname.hashCode()
        result = 31 * result + isAdmin.hashCode()
        result = 31 * result + (isSupervised?.hashCode() ?: 0)
        result = 31 * result + (birthYear?.hashCode() ?: 0)
        // gender is already an Int, so it is added directly; Int overflow wraps silently.
        result = 31 * result + gender
        result = 31 * result + localeIds.hashCode()
        result = 31 * result + conceptPreferences.hashCode()
        result = 31 * result + onBoardingCompleted.hashCode()
        return result
    }
}
