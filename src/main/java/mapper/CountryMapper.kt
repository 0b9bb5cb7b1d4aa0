package mapper

import co.belrovel.android.models.Store
import fr.dratetro.model.LKCountry

/**
 * A store of the stores handler as the older screens' country: its id, name, flag, code and language.
 */
object CountryMapper {

    fun toCountry(store: Store): LKCountry = LKCountry().apply {
        countryId = store.id
        store.storeName?.let { name = it }
        store.locale?.flag?.let { flagUrl = it }
        store.locale?.code?.let { code = it }
        store.locale?.language?.let { language = it }
    }
}
