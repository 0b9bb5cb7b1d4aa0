/*
 * Describes one issue's purchase state for the user: whether it is bought, the user's credit
 * count, eligibility, and two credit-purchase flags. It is built either from a server JSON object
 * or, all false or zero, for anonymous mode. The credit cost is not stored here but read from the
 * issue's publication.
 */
package fr.dratetro.model;

import org.json.JSONObject;

public class LKIssuePurchaseInfo extends LKModel {
    /** Serial version unique identifier */
    private static final long serialVersionUID = 0L;

    // -------------------------------------------------------------------------
    // Class methods
    // -------------------------------------------------------------------------

    public static LKIssuePurchaseInfo purchaseInfoForAnonymousMode(LKIssue issue) {
        // The only code here that sets the issue reference. The result always reports not
        // purchased, not eligible and zero credits, whatever the issue is.
        LKIssuePurchaseInfo info = new LKIssuePurchaseInfo();
        info.issue = issue;
        info.isPurchased = false;
        info.userIsEligible = false;
        info.userCreditCount = 0;
        return info;
    }

    // -------------------------------------------------------------------------
    // Properties
    // -------------------------------------------------------------------------

    public LKIssue issue = null;
    public boolean isPurchased = false;
    public int userCreditCount = 0;
    public boolean userIsEligible = false;

    /**
     * Neither the factory nor the no-argument constructor sets these, so they stay false unless
     * JSON supplies them.
     */
    public boolean automaticCreditPurchase;
    public boolean pushCreditPurchase;

    /** The credits the issue costs: its publication's credit price (0 when it has none). */
    public int getIssueCreditPrice() {
        return issue != null && issue.publication != null ? issue.publication.creditPrice : 0;
    }


    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    public LKIssuePurchaseInfo() {
        super();
    }

    // -------------------------------------------------------------------------
    // Overrides
    // -------------------------------------------------------------------------

    @Override
    public String toString() {
        return "<LKIssuePurchaseInfo>";
    }

    /**
     * Only a JSONObject is read; null or any other type keeps every default, and issue stays null
     * either way. Absent keys come back as false or 0, and the keys "creditCount" and "isEligible"
     * fill userCreditCount and userIsEligible.
     */
    public LKIssuePurchaseInfo(Object objJson) {

        if (objJson != null && objJson instanceof JSONObject) {
            JSONObject json = (JSONObject) objJson;

            this.isPurchased = json.optBoolean("isPurchased");
            this.userCreditCount = json.optInt("creditCount");
            this.userIsEligible = json.optBoolean("isEligible");
            this.automaticCreditPurchase = json.optBoolean("automaticCreditPurchase");
            this.pushCreditPurchase = json.optBoolean("pushCreditPurchase");
        }
    }
}
