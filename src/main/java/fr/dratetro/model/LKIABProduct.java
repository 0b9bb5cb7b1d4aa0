/*
 * Pairs a catalogue product with its store SKU details and, once bought, the wallet purchase, so
 * the two sides can be handled together. Only the product is set at construction; the SKU details
 * and purchase are attached later through their setters.
 */
package fr.dratetro.model;

import fr.dratetro.utils.IabHelperBilling.IabSkuDetails;

import java.io.Serializable;

/**
 * Product Object to binding IAB Product and Kiosk Product
 */

public class LKIABProduct implements Serializable {

    //region --- Properties

    private LKProduct lkProduct;

    /**
     * Null until setSkuDetails is called.
     */
    private IabSkuDetails skuDetails;

    /**
     * Null until setWalletPurchase is called.
     */
    private LKWalletPurchase walletPurchase;

    //endregion --- Properties

    //region --- Lifecycle

    public LKIABProduct(LKProduct lkProduct) {
        super();

        setLkProduct(lkProduct);
    }

    //endregion --- Lifecycle

    //region --- Accessors

    public LKProduct getLkProduct() {
        return lkProduct;
    }

    public IabSkuDetails getSkuDetails() {
        return skuDetails;
    }

    public LKWalletPurchase getWalletPurchase() {
        return walletPurchase;
    }

    public void setLkProduct(LKProduct lkProduct) {
        this.lkProduct = lkProduct;
    }

    public boolean isSubscription() {
        // True only when the product is an LKOffer; a null product gives false.
        return this.lkProduct instanceof LKOffer;
    }

    public void setSkuDetails(IabSkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public void setWalletPurchase(LKWalletPurchase walletPurchase) {
        this.walletPurchase = walletPurchase;
    }
    //endregion --- Accessors
}
