/*
 * Names each backend service the legacy networking layer can call, covering login, user account,
 * issues, stores, articles, public-device profiles, purchases and activation codes.
 */
package co.belrovel.android.networking.legacy

internal enum class CNService {
    ServiceLogin,
    ServiceLogout,
    ServiceLoginWithSocial,
    ServiceLoginWithPartner,
    ServiceUser,
    ServiceUserCheckEmailValidity,
    ServiceUserResendConfirmationEmail,
    ServiceUserValidation,
    ServiceUserRefreshToken,
    ServiceUserInfo,
    ServiceUserProfile,
    ServiceUserOffers,
    ServiceIssueReadingInfos,
    ServiceAppConfig,
    ServiceCheckNewVersion,
    ServiceUserOffersSubscription,
    ServiceAllUserADFARSubscription,
    ServiceIssuePurchaseInfos,
    ServiceIssue,
    ServiceStores,
    ServiceStore,
    ServiceTopArticles,
    ServiceArticles,
    ServiceIssueArticles,
    ServiceRecommendedArticles,
    /**
     * Add, delete and list profiles on a public device.
     */
    ServicePublicDeviceAddNewProfile,
    ServicePublicDeviceDeleteProfile,
    ServicePublicDeviceGetListProfile,
    /**
     * Card registration and purchases paid by credit or by card.
     */
    ServiceAddCreditCard,
    ServicePurchaseWithCredit,
    ServicePurchaseWithCreditCard,
    ServiceCheckActivationCode,
    ServiceSpendActivationCode,
    ServiceGetPublicationIssues
}
