/*
 * Carries a push solicitation's source and optional dismiss flag through Android Parcels.
 * writeToParcel and PushSolicitationCreator must handle the same fields in the same order. CREATOR
 * exposes the creator in the static field where Android looks for it.
 */
package app.uimodels2

import android.os.Parcel
import android.os.Parcelable
import co.belrovel.android.uimodels.PushSolicitationSource

data class PushSolicitationUIModel(val source: PushSolicitationSource, val canDismiss: Boolean?) :
    Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Stored by enum name and read back with valueOf, which throws if no constant matches.
            writeString(source.name)
            // Presence flag first, then the value itself
            if (canDismiss == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (canDismiss) 1 else 0)
            }
        }
    }

    class PushSolicitationCreator : Parcelable.Creator<PushSolicitationUIModel> {
        /**
         * Reads the flag first: false arrives as 1 then 0, and null as a lone 0.
         */
        override fun createFromParcel(source: Parcel): PushSolicitationUIModel =
            PushSolicitationUIModel(
                PushSolicitationSource.valueOf(source.readString()!!),
                if (source.readInt() == 0) null else source.readInt() != 0
            )

        override fun newArray(size: Int) =
            arrayOfNulls<PushSolicitationUIModel?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushSolicitationUIModel> = PushSolicitationCreator()
    }
}
