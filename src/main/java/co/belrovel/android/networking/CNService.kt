/*
 * Names backend operations: login and logout, user accounts, offers and subscriptions, issues and
 * articles, stores, public-device profiles, purchases and activation codes. Each constant is only
 * a name, with no URL or version attached here.
 */
package co.belrovel.android.networking

enum class CNService {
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
  ServicePublicDeviceAddNewProfile,
  ServicePublicDeviceDeleteProfile,
  ServicePublicDeviceGetListProfile,
  ServiceAddCreditCard,
  ServicePurchaseWithCredit,
  ServicePurchaseWithCreditCard,
  ServiceCheckActivationCode,
  ServiceSpendActivationCode,
  ServiceGetPublicationIssues
}
