package fr.dratetro.utils.IabHelperBilling;

/**
 * A product's details as the billing service lists them (its SKU details JSON).
 */
public class IabSkuDetails {
    final String mJson;

    public IabSkuDetails(String jsonSkuDetails) {
        mJson = jsonSkuDetails;
    }
}
