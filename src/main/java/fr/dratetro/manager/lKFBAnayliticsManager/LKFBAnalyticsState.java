/*
 * Analytics event states whose toString gives the event name, e.g. FBAnalyticsOfferPurchased
 * prints "offer_purchased"; LKPurchaseIssueManager tracks that one with the offer's first price.
 */
package fr.dratetro.manager.lKFBAnayliticsManager;

public enum LKFBAnalyticsState {

    /**
     * State App Launched.
     */
    FBAnalyticsAppLaunched {
        @Override
        public String toString() {
            return "app_launched";
        }
    },

    /**
     * State Screen Opening.
     */
    FBAnalyticsScreenOpened {
        @Override
        public String toString() {
            return "screen_opened";
        }
    },

    /**
     * The Offer purchased.
     */
    FBAnalyticsOfferPurchased {
        @Override
        public String toString() {
            return "offer_purchased";
        }
    }

}
