/*
 * Exposes a single Partner value to whatever implements this contract.
 */
package partner

import co.belrovel.android.models.Partner

interface PartnerProvider {
    val partner: Partner
}
