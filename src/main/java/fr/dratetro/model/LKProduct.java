package fr.dratetro.model;

/**
 * Product Object base class to binding IAB Product and Kiosk Product
 */
public class LKProduct extends LKModel {

    //region --- Lifecycle

    public LKProduct() {

    }

    //endregion --- Lifecycle

    //region --- Utility

    public String lekioskProductId() {
        // Base value. Subclasses such as LKOffer override both ids.
        return "";
    }

    public String googleWalletProductId() {
        return "";
    }

    //endregion --- Utility
}
