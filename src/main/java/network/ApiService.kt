/*
 * Declares the HTTP endpoints the app calls for articles, issues, searches, user accounts,
 * profiles, readings, purchases, subscriptions and sports data, as suspend functions that Retrofit
 * turns into requests. Every method takes its full address through @Url, so callers build the path
 * and Retrofit resolves it against the base URL only when it is relative. Methods typed
 * Response<...> give the caller the status code and body to check. Methods typed with a bare
 * entity return the parsed body and throw HttpException on a non-2xx answer. No state is kept, so
 * calls are independent and may run in any order.
 */
package network

import co.belrovel.android.networking.entity.HomePageEntity
import co.belrovel.android.networking.entity.CategoryEntity
import co.belrovel.android.model.body.SearchIssueBody
import co.belrovel.android.models.User
import co.belrovel.android.models.body.GoogleTransactionBody
import co.belrovel.android.models.body.LoginBody
import co.belrovel.android.models.body.RefreshTokenBody
import co.belrovel.android.models.body.SearchQuery
import co.belrovel.android.models.body.UpdatePasswordBody
import co.belrovel.android.models.body.UpdateReadingsBody
import co.belrovel.android.models.result.ValidateProductResultBody
import co.belrovel.android.networking.entity.AppConfigEntity
import co.belrovel.android.networking.entity.AppUpdateEntity
import co.belrovel.android.networking.entity.ArticleEntity
import co.belrovel.android.networking.entity.ArticleSummaryEntity
import co.belrovel.android.networking.entity.ArticlesEntity
import co.belrovel.android.networking.entity.ArticlesSelectionEntity
import co.belrovel.android.networking.entity.ArticlesSelectionsCollectionEntity
import co.belrovel.android.networking.entity.BlocksEntity
import co.belrovel.android.networking.entity.ExperienceEntity
import co.belrovel.android.networking.entity.IssueArticlesEntity
import co.belrovel.android.networking.entity.IssueEntity
import co.belrovel.android.networking.entity.IssueLibraryEntity
import co.belrovel.android.networking.entity.IssueMinimalEntity
import co.belrovel.android.networking.entity.IssueReadingEntity
import co.belrovel.android.networking.entity.IssueSelectionEntity
import co.belrovel.android.networking.entity.IssueSummaryEntity
import co.belrovel.android.networking.entity.IssueUrlEntity
import co.belrovel.android.networking.entity.IssuesEntity
import co.belrovel.android.networking.entity.LocaleEntity
import co.belrovel.android.networking.entity.MediaPageEntity
import co.belrovel.android.networking.entity.MediaTrackEntity
import co.belrovel.android.networking.entity.OffersResponseEntity
import co.belrovel.android.networking.entity.PaginatedContentEntity
import co.belrovel.android.networking.entity.PaginationCollectionEntity
import co.belrovel.android.networking.entity.PartnerRedirectUrlEntity
import co.belrovel.android.networking.entity.PendingUserEntity
import co.belrovel.android.networking.entity.ProfileEntity
import co.belrovel.android.networking.entity.PublicationEntity
import co.belrovel.android.networking.entity.PublisherAffiliationEntity
import co.belrovel.android.networking.entity.RecommendationConceptEntity
import co.belrovel.android.networking.entity.RecommendedArticleEntity
import co.belrovel.android.networking.entity.RegionEntity
import co.belrovel.android.networking.entity.ServerSideEventsEntity
import co.belrovel.android.networking.entity.StoreEntity
import co.belrovel.android.networking.entity.SubscriptionEntity
import co.belrovel.android.networking.entity.TopicEntity
import co.belrovel.android.networking.entity.UserCredentialsEntity
import co.belrovel.android.networking.entity.UserEntity
import co.belrovel.android.networking.entity.result.SearchArticlesResultEntity
import co.belrovel.android.networking.entity.result.SearchResultEntity

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    /**
     * The Response wrapper lets the caller read the status code and error body instead of catching
     * an exception.
     */
    @GET
    suspend fun getArticleList(@Url url: String): Response<List<ArticleEntity>>

    @GET
    suspend fun getArticle(@Url url: String): Response<ArticleEntity>

    /**
     * Offset and limit go out as from and size; for the third page of 20 items pass offset 40 and
     * limit 20, giving ?from=40&size=20.
     */
    @GET
    suspend fun getArticleSummaries(
        @Url url: String,
        @Query("from") offset: Int,
        @Query("size") limit: Int,
    ): Response<PaginationCollectionEntity<ArticleSummaryEntity>>

    @GET
    suspend fun getArticles(@Url url: String): Response<ArticlesEntity>

    /**
     * The parsed result comes back directly, so a non-2xx answer throws instead of returning. The
     * SearchQuery is written into the request body by the Retrofit converter.
     */
    @POST
    suspend fun postSearch(@Url url: String, @Body query: SearchQuery): SearchResultEntity

    /**
     * The list query is repeated once per element, so concepts ["a", "b"] yields
     * concept=a&concept=b, and an empty list adds no concept parameter. The capitalised Type name
     * is sent as written.
     */
    @GET
    suspend fun getArticlesByStore(
        @Url url: String,
        @Query("storeId") storeId: Int,
        @Query("Type") type: Int,
        @Query("concept") concepts: List<String>,
    ): Response<List<ArticleEntity>>

    /**
     * The RequestBody is sent unchanged, with whatever media type the caller gave it, and it
     * bypasses the converter used for the other bodies.
     */
    @POST
    suspend fun postArticlesRaw(@Url url: String, @Body body: RequestBody): List<ArticleEntity>

    @POST
    suspend fun searchArticles(@Url url: String, @Body body: SearchQuery): SearchArticlesResultEntity

    /**
     * This call combines a POST body with paging query parameters; from and size work as in
     * getArticleSummaries.
     */
    @POST
    suspend fun searchIssuesPaged(
        @Url url: String,
        @Body body: SearchIssueBody,
        @Query("from") offset: Int,
        @Query("size") limit: Int,
    ): Response<PaginationCollectionEntity<IssueMinimalEntity>>

    @GET
    suspend fun getArticlesSelection(@Url url: String): ArticlesSelectionEntity

    @GET
    suspend fun getArticlesSelections(@Url url: String): ArticlesSelectionsCollectionEntity

    @GET
    suspend fun getIssue(@Url url: String): IssueEntity

    /**
     * The baseValue header is set to the given string on this request only.
     */
    @GET
    suspend fun getIssueUrl(
        @Url url: String,
        @Header("baseValue") baseValue: String,
    ): IssueUrlEntity

    @GET
    suspend fun getIssueArticles(@Url url: String): Response<IssueArticlesEntity>

    @GET
    suspend fun getIssueDetail(@Url url: String): IssueEntity

    @GET
    suspend fun getIssueList(@Url url: String): List<IssueEntity>

    @GET
    suspend fun getRecommendedArticles(@Url url: String): Response<List<RecommendedArticleEntity>>

    @GET
    suspend fun getIssueSummaries(@Url url: String): List<IssueSummaryEntity>

    @GET
    suspend fun getIssuesPage(@Url url: String): IssuesEntity

    /**
     * Unit tells Retrofit to discard the response body, so only the status code reaches the
     * caller.
     */
    @POST
    suspend fun postTrigger(@Url url: String): Response<Unit>

    @GET
    suspend fun getRecommendationConcepts(@Url url: String): List<RecommendationConceptEntity>

    @GET
    suspend fun getInfo(@Url url: String): co.belrovel.android.networking.entity.IssuePurchaseInfoEntity

    @POST
    suspend fun createUserProfile(
        @Url url: String,
        @Body body: co.belrovel.android.models.body.CreateUserProfileBody,
    ): Response<co.belrovel.android.networking.entity.UserProfileEntity>

    @HTTP(method = "DELETE")
    suspend fun deleteUserProfile(@Url url: String): Response<Unit>

    @GET
    suspend fun getMediaPages(@Url url: String): List<MediaPageEntity>

    @GET
    suspend fun getMediaPage(@Url url: String): MediaPageEntity

    @GET
    suspend fun getMediaTrack(@Url url: String): MediaTrackEntity

    @GET
    suspend fun getPublications(@Url url: String): Response<List<PublicationEntity>>

    @GET
    suspend fun getTopics(@Url url: String): List<TopicEntity>

    @GET
    suspend fun getPaginatedContent(@Url url: String): Response<PaginatedContentEntity>

    @GET
    suspend fun getBlocks(@Url url: String): BlocksEntity

    /**
     * All reading updates go out in a single PUT body, and an empty list is still sent as an empty
     * collection.
     */
    @PUT
    suspend fun putReadings(
        @Url url: String,
        @Body body: List<UpdateReadingsBody>,
    ): Response<Unit>

    /**
     * This call is the same as getIssueReadings except that the status is left to the caller;
     * getIssueReadings throws on a non-2xx answer.
     */
    @GET
    suspend fun getIssueReadingsResult(@Url url: String): Response<List<IssueReadingEntity>>

    @GET
    suspend fun getIssueReadings(@Url url: String): List<IssueReadingEntity>

    /**
     * Although the name says patch, this request goes out as PUT with the string list as its body,
     * and the updated profile comes back.
     */
    @PUT
    suspend fun patchProfile(
        @Url url: String,
        @Body body: List<String>,
    ): Response<ProfileEntity>

    @PUT
    suspend fun updateProfile(
        @Url url: String,
        @Body profile: ProfileEntity,
    ): Response<ProfileEntity>

    /**
     * The request is also a PUT; the server answers with the resulting concept list rather than a
     * profile.
     */
    @PUT
    suspend fun patchConcepts(
        @Url url: String,
        @Body concepts: List<String>,
    ): Response<List<String>>

    /**
     * The concepts with their weights; the server answers with the updated profile.
     */
    @PUT
    suspend fun updateProfileConcepts(
        @Url url: String,
        @Body concepts: Map<String, Int>,
    ): Response<ProfileEntity>

    @PUT
    suspend fun patchFollowedTopics(
        @Url url: String,
        @Body body: List<String>,
    ): Response<Unit>

    @GET
    suspend fun getProfiles(@Url url: String): List<ProfileEntity>

    @GET
    suspend fun getStores(@Url url: String): List<StoreEntity>

    /**
     * The whole event batch is sent in one body, and only the status code is returned to the
     * caller.
     */
    @POST
    suspend fun postEvents(
        @Url url: String,
        @Body body: ServerSideEventsEntity,
    ): Response<Unit>

    @GET
    suspend fun getAppConfig(@Url url: String): AppConfigEntity

    @GET
    suspend fun getAppUpdate(@Url url: String): AppUpdateEntity

    /**
     * All Google Play transactions are validated in one call. The results come back wrapped, so
     * the caller checks the status before reading the list.
     */
    @POST
    suspend fun validateGooglePurchases(
        @Url url: String,
        @Body body: List<GoogleTransactionBody>,
    ): Response<List<ValidateProductResultBody>>

    /**
     * Retrofit leaves out a query parameter whose value is null. A null countryCode therefore
     * sends only accessCode, and when both are null neither is sent.
     */
    @GET
    suspend fun getOffers(
        @Url url: String,
        @Query("countryCode") countryCode: String?,
        @Query("accessCode") accessCode: String?,
    ): OffersResponseEntity

    @GET
    suspend fun getExperiences(@Url url: String): Response<List<ExperienceEntity>>

    @GET
    suspend fun getPartnerRedirectUrl(@Url url: String): PartnerRedirectUrlEntity

    @GET
    suspend fun getSubscriptions(@Url url: String): List<SubscriptionEntity>

    /**
     * The Boolean is written as true or false in the query string. The answer is carried only by
     * the status code, because the body is discarded.
     */
    @GET
    suspend fun checkSubscriptionAccess(
        @Url url: String,
        @Query("authorizedNoSubUser") authorizedNoSubUser: Boolean,
    ): Response<Unit>

    @GET
    suspend fun getPublisherAffiliation(@Url url: String): PublisherAffiliationEntity

    @POST
    suspend fun postAction(@Url url: String): Response<Unit>

    @GET
    suspend fun getRegions(@Url url: String): List<RegionEntity>

    @GET
    suspend fun getLocales(@Url url: String): List<LocaleEntity>

    @GET
    suspend fun getUser(@Url url: String): UserEntity

    @GET
    suspend fun getUserCredentials(@Url url: String): Response<UserCredentialsEntity>

    /**
     * Unlike getUserCredentials, this call supplies the Authorization header per request. The
     * value is sent exactly as passed, so the string must already hold everything the header
     * needs.
     */
    @GET
    suspend fun getUserCredentialsWithAuthorization(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): Response<UserCredentialsEntity>

    @GET
    suspend fun checkAvailability(@Url url: String): Response<Unit>

    /** The legacy account of an e-mail: its login type and whether it must set a new password (404: none). */
    @GET
    suspend fun getLegacyUserInfos(@Url url: String): Response<com.brirorel.app.models.LegacyUserInfos>

    @POST
    suspend fun createPendingUser(
        @Url url: String,
        @Body body: User,
    ): Response<PendingUserEntity>

    /**
     * Only the status code is meaningful here, because the body is discarded.
     */
    @GET
    suspend fun getStatus(@Url url: String): Response<Unit>

    /**
     * The refresh token travels in the body. A rejected token shows up as a status on the returned
     * Response rather than as an exception.
     */
    @POST
    suspend fun refreshToken(
        @Url url: String,
        @Body refreshTokenBody: RefreshTokenBody,
    ): Response<UserCredentialsEntity>

    /**
     * The Authorization header and the login body are sent together on the same POST.
     */
    @POST
    suspend fun login(
        @Url url: String,
        @Header("Authorization") accessToken: String,
        @Body body: LoginBody,
    ): Response<UserCredentialsEntity>

    @PUT
    suspend fun putUser(
        @Url url: String,
        @Body body: User,
    ): Response<Unit>

    /**
     * Unlike postPassword, which returns nothing, this PUT gets an UpdatePasswordBody back from
     * the server.
     */
    @PUT
    suspend fun updatePassword(
        @Url url: String,
        @Body body: UpdatePasswordBody,
    ): Response<UpdatePasswordBody>

    @POST
    suspend fun postConfirm(@Url url: String): Response<Unit>

    @POST
    suspend fun postPassword(
        @Url url: String,
        @Body body: UpdatePasswordBody,
    ): Response<Unit>

    @POST
    suspend fun postAcknowledge(@Url url: String): Response<Unit>

    /**
     * The three issue-id calls that follow send the same List<Int> body, with PUT here, then POST,
     * then DELETE.
     */
    @PUT
    suspend fun putIssueIds(
        @Url url: String,
        @Body body: List<Int>,
    ): Response<Unit>

    @POST
    suspend fun postIssueIds(
        @Url url: String,
        @Body body: List<Int>,
    ): Response<Unit>

    @HTTP(method = "DELETE", hasBody = true)
    suspend fun deleteIssueIds(
        @Url url: String,
        @Body issuesIdsToRemove: List<Int>,
    ): Response<Unit>

    @GET
    suspend fun getIssueLibrary(@Url url: String): List<IssueLibraryEntity>

    /**
     * The same hasBody requirement applies here; the ids are strings rather than the integers used
     * for issues.
     */
    @HTTP(method = "DELETE", hasBody = true)
    suspend fun deleteTopics(
        @Url url: String,
        @Body ids: List<String>,
    ): Response<Unit>

    /**
     * The id list is sent with the same DELETE-with-body form as deleteIssueIds.
     */
    @HTTP(method = "DELETE", hasBody = true)
    suspend fun deleteIssues(
        @Url url: String,
        @Body ids: List<Int>,
    ): Response<Unit>

    @GET
    suspend fun getIssues(@Url url: String): List<IssueEntity>

    @GET
    suspend fun getIssueSelection(@Url url: String): IssueSelectionEntity

    @GET
    suspend fun getCategories(@Url url: String): List<CategoryEntity>

    @GET
    suspend fun getHomePage(@Url url: String): List<HomePageEntity>

    /**
     * Spends an access code; only the status code is read.
     */
    @POST
    suspend fun spendCode(@Url url: String): Response<Unit>

    /**
     * The issues of the user's favourite publications (the path is the caller's); the body may be empty.
     */
    @GET
    suspend fun getFavoriteIssues(@Url url: String): Response<List<IssueEntity>>

    /**
     * One sports event's detail (sports/{sportId}/eventDetail), as GameEventRepositoryImpl asks for it.
     */
    @GET
    suspend fun getEventDetail(
        @Url url: String,
        @Query("eventId") eventId: Int,
    ): co.belrovel.android.networking.entity.exhibition.TeamGameEventDetailEntity

    /**
     * A competition's calendar (sports/{sportId}/calendar); null rounds or season are left out of the query.
     */
    @GET
    suspend fun getGameEvents(
        @Url url: String,
        @Query("competitionId") competitionId: Int,
        @Query("roundIds") roundIds: List<Int>?,
        @Query("season") season: String?,
    ): List<co.belrovel.android.networking.entity.exhibition.TeamGameEventEntity>

    /**
     * A competition's rankings (sports/{sportId}/ranking); a null season is left out of the query.
     */
    @GET
    suspend fun getLeaderboards(
        @Url url: String,
        @Query("competitionId") competitionId: Int,
        @Query("season") season: String?,
    ): co.belrovel.android.networking.entity.exhibition.LeaderboardsEntity
}
