/*
 * Converts the networking entity classes into the app's model classes, and a few models (issue,
 * library entry, profile, publication) back into entities. Every mapper is a stateless top-level
 * extension function, and nested objects go through their own mappers: for example, toArticle
 * calls toIssue, toPublication and toMediaTrack, and toIssue calls toPublication in turn. Absent
 * optional values are mostly replaced with defaults such as false, 0, "" or an empty list. Only
 * two mappers touch anything outside their input: toAppCommonConfig reads the device's default
 * locale, and toSubscriptionOffer reports to CrashlyticsLogger.
 */
package entitymapper

import app.crashlytics.CrashlyticsLogger
import app.util.DateTimeUtils
import co.belrovel.android.PdfPageLink
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.model.Bundle
import co.belrovel.android.model.Game
import co.belrovel.android.model.IssueMinimal
import co.belrovel.android.model.CountryLocale
import co.belrovel.android.model.MediaPage
import co.belrovel.android.model.MediaPagePublication
import co.belrovel.android.model.Offer
import co.belrovel.android.model.OfferCapability
import co.belrovel.android.model.OfferCapabilityKind
import co.belrovel.android.model.OfferPlan
import co.belrovel.android.model.OfferPromotion
import co.belrovel.android.model.OfferTypeInformation
import co.belrovel.android.model.Offers
import co.belrovel.android.model.Profile
import co.belrovel.android.model.Review
import co.belrovel.android.model.ReviewFact
import co.belrovel.android.model.Subscription
import co.belrovel.android.model.SubscriptionOffer
import co.belrovel.android.model.Topic
import co.belrovel.android.model.Video
import co.belrovel.android.models.AccessibleFeatures
import co.belrovel.android.models.AppCommonConfig
import co.belrovel.android.models.AppConfig
import co.belrovel.android.models.AppUpdate
import co.belrovel.android.models.Article
import co.belrovel.android.models.ArticleContentElement
import co.belrovel.android.models.ArticleElement
import co.belrovel.android.models.ArticleImage
import co.belrovel.android.models.ArticleImageElement
import co.belrovel.android.models.ArticleStatus
import co.belrovel.android.models.ArticleSummary
import co.belrovel.android.models.ArticlesSelection
import co.belrovel.android.models.County
import co.belrovel.android.models.Edition
import co.belrovel.android.models.Experience
import co.belrovel.android.models.I18nString
import co.belrovel.android.models.Issue
import co.belrovel.android.models.IssueAssetInfo
import co.belrovel.android.models.IssueLibrary
import co.belrovel.android.models.IssueReading
import co.belrovel.android.models.IssueSummary
import co.belrovel.android.models.IssueUrl
import co.belrovel.android.models.MediaTrack
import co.belrovel.android.models.MultiEditionPublication
import co.belrovel.android.models.OptIn
import co.belrovel.android.models.PaginatedContent
import co.belrovel.android.models.Partner
import co.belrovel.android.models.PartnerButton
import co.belrovel.android.models.PartnerButtonType
import co.belrovel.android.models.PendingUser
import co.belrovel.android.models.Publication
import co.belrovel.android.models.PublicationAvailability
import co.belrovel.android.models.PublicationAvailabilityStatus
import co.belrovel.android.models.PublicationReleaseFrequency
import co.belrovel.android.models.PublisherAffiliation
import co.belrovel.android.models.Store
import co.belrovel.android.models.StoreLocale
import co.belrovel.android.models.User
import co.belrovel.android.models.UserCredentials
import co.belrovel.android.models.Variation
import co.belrovel.android.networking.entity.AppCommonConfigEntity
import co.belrovel.android.networking.entity.AppConfigEntity
import co.belrovel.android.networking.entity.AppUpdateEntity
import co.belrovel.android.networking.entity.ArticleContentElementEntity
import co.belrovel.android.networking.entity.ArticleElementEntity
import co.belrovel.android.networking.entity.ArticleEntity
import co.belrovel.android.networking.entity.ArticleImageElementEntity
import co.belrovel.android.networking.entity.ArticleImageEntity
import co.belrovel.android.networking.entity.ArticleStatusEntity
import co.belrovel.android.networking.entity.ArticleSummaryEntity
import co.belrovel.android.networking.entity.ArticlesSelectionEntity
import co.belrovel.android.networking.entity.BundleEntity
import co.belrovel.android.networking.entity.CountyEntity
import co.belrovel.android.networking.entity.EditionEntity
import co.belrovel.android.networking.entity.ExperienceEntity
import co.belrovel.android.networking.entity.GameEntity
import co.belrovel.android.networking.entity.I18nStringEntity
import co.belrovel.android.networking.entity.IssueAssetInfoEntity
import co.belrovel.android.networking.entity.IssueEntity
import co.belrovel.android.networking.entity.IssueLibraryEntity
import co.belrovel.android.networking.entity.IssueMinimalEntity
import co.belrovel.android.networking.entity.IssueReadingEntity
import co.belrovel.android.networking.entity.IssueSummaryEntity
import co.belrovel.android.networking.entity.IssueUrlEntity
import co.belrovel.android.networking.entity.LocaleEntity
import co.belrovel.android.networking.entity.MediaPageEntity
import co.belrovel.android.networking.entity.MediaPagePublicationEntity
import co.belrovel.android.networking.entity.MediaTrackEntity
import co.belrovel.android.networking.entity.MultiEditionPublicationEntity
import co.belrovel.android.networking.entity.OfferCapabilityEntity
import co.belrovel.android.networking.entity.OfferEntity
import co.belrovel.android.networking.entity.OffersResponseEntity
import co.belrovel.android.networking.entity.OptInEntity
import co.belrovel.android.networking.entity.PageLinkEntity
import co.belrovel.android.networking.entity.PaginatedContentEntity
import co.belrovel.android.networking.entity.PartnerButtonEntity
import co.belrovel.android.networking.entity.PartnerEntity
import co.belrovel.android.networking.entity.PendingUserEntity
import co.belrovel.android.networking.entity.PlanEntity
import co.belrovel.android.networking.entity.ProfileEntity
import co.belrovel.android.networking.entity.PromotionEntity
import co.belrovel.android.networking.entity.PublicationAvailabilityEntity
import co.belrovel.android.networking.entity.PublicationEntity
import co.belrovel.android.networking.entity.PublicationReleaseFrequencyEntity
import co.belrovel.android.networking.entity.PublisherAffiliationEntity
import co.belrovel.android.networking.entity.ReviewEntity
import co.belrovel.android.networking.entity.ReviewFactEntity
import co.belrovel.android.networking.entity.StoreEntity
import co.belrovel.android.networking.entity.StoreLocaleEntity
import co.belrovel.android.networking.entity.SubscriptionEntity
import co.belrovel.android.networking.entity.SubscriptionOfferEntity
import co.belrovel.android.networking.entity.TopicEntity
import co.belrovel.android.networking.entity.TypeInformationEntity
import co.belrovel.android.networking.entity.UserCredentialsEntity
import co.belrovel.android.networking.entity.UserEntity
import co.belrovel.android.networking.entity.VariationEntity
import co.belrovel.android.networking.entity.VideoEntity
import java.util.Date
import java.util.Locale
import java.time.ZoneId

/**
 * The raw integer expiresIn is kept as expires_in and is also turned into the model's expiresIn
 * through UserCredentials.expiresInInstantFromInt, so both forms reach the model.
 */
fun UserCredentialsEntity.toUserCredentials() = UserCredentials(
    accessToken = accessToken,
    expires_in = expiresIn,
    tokenType = tokenType,
    refreshToken = refreshToken,
    userGroup = userGroup,
    expiresIn = UserCredentials.expiresInInstantFromInt(expiresIn),
    redirectURL = redirectURL,
    reconnectUrl = reconnectUrl,
)

/**
 * A non-null overrideTemplateId wins over the entity's own templateId; the default null keeps the
 * entity value. Nested optional objects are mapped only when present, and elements are mapped one
 * by one in their original order.
 */
fun ArticleEntity.toArticle(overrideTemplateId: Int? = null) =
    Article(
        id = id,
        releaseDate = releaseDate,
        isoReleaseDate = isoReleaseDate,
        primeImage = primeImage?.toArticleImage(),
        title = title,
        surTitle = surTitle,
        subTitle = subTitle,
        author = author,
        theme = theme,
        subTheme = subTheme,
        preview = preview,
        formattedUrl = formattedUrl,
        language = language,
        elements = elements.map { it.toArticleElement() },
        readingTime = readingTime,
        templateId = overrideTemplateId ?: this.templateId,
        abstractLayout = abstractLayout,
        issueId = issueId,
        issue = issue?.toIssue(),
        articleNumber = articleNumber,
        pages = pages,
        publicationId = publicationId,
        publication = publication?.toPublication(),
        mediaTrack = mediaTrack?.toMediaTrack(),
        mediaTrackId = mediaTrackId,
        status = status?.toArticleStatus(),
    )

private fun ArticleImageEntity.toArticleImage() =
    ArticleImage(
        url = url,
        caption = caption,
        width = width,
        height = height
    )

/**
 * This when has no else branch yet is used as a value, so it compiles only because the two
 * branches cover every ArticleElementEntity subtype. Adding a subtype therefore needs a new branch
 * here. Content elements carry a type and a value; image elements carry a type, URL, caption and
 * size.
 */
private fun ArticleElementEntity.toArticleElement(): ArticleElement =
    when (this) {
        is ArticleContentElementEntity -> ArticleContentElement(
            type = type,
            value = value
        )

        is ArticleImageElementEntity -> ArticleImageElement(
            type = type,
            url = url,
            caption = caption,
            width = width,
            height = height
        )
    }

/**
 * Each nested article goes through toArticle without a template override, so it keeps its own
 * templateId.
 */
fun ArticlesSelectionEntity.toArticlesSelection(): ArticlesSelection =
    ArticlesSelection(
        id = id,
        title = title,
        description = description,
        articles = articles.map { it.toArticle() },
    )

/**
 * A lighter form of the article: it keeps the prime image and publication but has no elements,
 * issue or media track.
 */
fun ArticleSummaryEntity.toArticleSummary(): ArticleSummary =
    ArticleSummary(
        id = id,
        title = title,
        releaseDate = releaseDate,
        preview = preview,
        theme = theme,
        formattedUrl = formattedUrl,
        readingTime = readingTime,
        mediaTrackId = mediaTrackId,
        page = page,
        publication = publication?.toPublication(),
        primeImage = primeImage?.toArticleImage(),
    )

fun ArticleStatusEntity.toArticleStatus(): ArticleStatus =
    ArticleStatus(
        read = read,
        liked = liked,
        id = id,
    )

fun BundleEntity.toBundle() = Bundle(
    id = id,
    publicationIds = publicationIds,
    localeIds = localeIds
)

private fun CountyEntity.toCounty(): County =
    County(
        id = id,
        regionId = regionId,
        code = code,
        name = name
    )

fun EditionEntity.toEdition(): Edition =
    Edition(
        id = id,
        publicationId = publicationId,
        displayName = displayName,
        isRootPublication = isRootPublication,
    )

/**
 * A null target becomes "". A begin or end date that is missing or that DateTimeUtils.parseDate
 * cannot read becomes new Date(), the moment of mapping. With both dates unreadable, begin and end
 * are therefore set to almost the same instant.
 */
fun ExperienceEntity.toExperience(): Experience =
    Experience(
        id = id,
        target = target ?: "",
        variation = variation.toVariation(),
        beginDate = DateTimeUtils.parseDate(beginDate) ?: Date(),
        endDate = DateTimeUtils.parseDate(endDate) ?: Date(),
    )

/**
 * Each localized key is optional and stays null when the entity has none.
 */
fun GameEntity.toGame() = Game(
    id = id,
    titleKey = titleKey?.toI18nString(),
    descriptionKey = descriptionKey?.toI18nString(),
    rulesKey = rulesKey?.toI18nString(),
    ctaKey = ctaKey?.toI18nString(),
    logoUrl = logoUrl,
)

fun I18nStringEntity.toI18nString() = I18nString(
    raw = raw,
    key = key
)

private fun IssueAssetInfoEntity.toIssueAssetInfo(): IssueAssetInfo =
    IssueAssetInfo(
        pageCount = pageCount,
        ratio = ratio,
        pdfEncryptionVersion = pdfEncryptionVersion,
    )

/**
 * The model has one release date. It uses paperReleaseDate when present and releaseDate otherwise.
 * Each is a local date-time interpreted in the device's current default zone, so the same entity
 * gives different instants on devices set to different zones. A null isPurchased or isNew becomes
 * false.
 */
fun IssueEntity.toIssue(): Issue =
    Issue(
        id = id,
        title = title,
        isFree = isFree,
        coverUrl = coverUrl,
        coverHDUrl = coverHDUrl,
        assetInfo = assetInfo?.toIssueAssetInfo(),
        publication = publication?.toPublication(),
        publicationId = publicationId,
        releaseDate = paperReleaseDate?.let { Date.from(it.atZone(ZoneId.systemDefault()).toInstant()) }
            ?: releaseDate?.let { Date.from(it.atZone(ZoneId.systemDefault()).toInstant()) },
        issueNumber = issueNumber,
        freePagesRanges = freePagesRanges,
        hasArticles = hasArticles,
        isPurchased = isPurchased ?: false,
        isNew = isNew ?: false,
        editions = editions?.map { it.toEdition() },
        navigationDirection = navigationDirection,
        freePagePattern = freePagePattern,
        onReadTrackingUrls = onReadTrackingUrls,
        adPageNumber = adPageNumber,
        adDuration = adDuration,
    )

/**
 * The nested issue is not optional here; it is always mapped through toIssue.
 */
fun IssueLibraryEntity.toIssueLibrary(): IssueLibrary =
    IssueLibrary(
        userProfileId = userProfileId,
        creationDate = creationDate,
        issueId = issueId,
        issue = issue.toIssue(),
        isRented = isRented,
    )

/**
 * Goes the other way from toIssueLibrary, with the nested issue converted by toIssueEntity.
 */
fun IssueLibrary.toIssueLibraryEntity(): IssueLibraryEntity =
    IssueLibraryEntity(
        creationDate = creationDate,
        isRented = isRented,
        userProfileId = userProfileId,
        issueId = issueId,
        issue = issue.toIssueEntity(),
    )

/**
 * Missing last and max read pages both become 0. The reading date stays null when parseDate
 * returns null.
 */
fun IssueReadingEntity.toIssueReading(): IssueReading =
    IssueReading(
        issue = issue.toIssue(),
        lastReadPage = lastReadPage ?: 0,
        maxReadPage = maxReadPage ?: 0,
        readingDate = DateTimeUtils.parseDate(readingDate),
        lastReadArticleId = lastReadArticleId,
    )

fun IssueSummaryEntity.toIssueSummary(): IssueSummary =
    IssueSummary(
        issueId = issueId,
        creationDate = creationDate,
        isRented = isRented,
    )

/**
 * Page links keep the server's order, and each becomes a PdfPageLink.
 */
fun IssueUrlEntity.toIssueUrl(): IssueUrl =
    IssueUrl(
        issue = issue.toIssue(),
        pagesLink = pagesLink.map { it.toPageLink() },
        isOnlyFreePage = isOnlyFreePage,
        onReadTrackingUrls = onReadTrackingUrls,
        columnsUrl = columnsUrl,
        encryptionKey = encryptionKey,
    )

/**
 * Segments are mapped in list order. The type object is optional, while its id is copied
 * separately from mediaTrackTypeId.
 */
fun MediaTrackEntity.toMediaTrack() =
    MediaTrack(
        id = id,
        title = title,
        description = description,
        mediaFileSegments = mediaFileSegments.map { it.toMediaFileSegment() },
        mediaTrackType = mediaTrackType?.toMediaTrackType(),
        mediaTrackTypeId = mediaTrackTypeId
    )

private fun MediaTrackEntity.MediaTrackTypeEntity.toMediaTrackType() =
    MediaTrack.MediaTrackType(
        id = id,
        name = name,
        code = code
    )

private fun MediaTrackEntity.MediaFileSegmentEntity.toMediaFileSegment() =
    MediaTrack.MediaFileSegment(
        id = id,
        creationDate = creationDate,
        name = name,
        url = url,
        duration = duration,
        format = format,
        order = order,
        mediaTrackId = mediaTrackId,
    )

fun MultiEditionPublicationEntity.toMultiEditionPublication(): MultiEditionPublication =
    MultiEditionPublication(
        id = id,
        name = name,
        isRootPublication = isRootPublication,
        rootPublicationId = rootPublicationId,
        subEditions = subEditions?.map { it.toEdition() },
    )

/**
 * The kind string is resolved through OfferCapabilityKind.fromSerializedName; the parameter is
 * copied unchanged.
 */
fun OfferCapabilityEntity.toOfferCapability() =
    OfferCapability(
        kind = OfferCapabilityKind.fromSerializedName(kind),
        parameter = parameter,
    )

/**
 * The offer's own id is passed to each plan, so every OfferPlan records which offer it belongs to.
 * A null capabilities list becomes an empty list.
 */
fun OfferEntity.toOffer(): Offer =
    Offer(
        plans = plans.map { it.toPlan(id) },
        id = id,
        name = name,
        typeInformation = typeInformation.toTypeInformation(),
        capabilities = capabilities?.map { it.toOfferCapability() } ?: listOf(),
        bundle = bundle?.toBundle(),
        popinImageUrl = popinImageUrl,
    )

/**
 * The nested access code, event and winback objects are reduced to their ids. Each id is null when
 * its object is absent.
 */
fun OffersResponseEntity.toOffersResponse() =
    Offers(
        offers = offers.map { it.toOffer() },
        accessCodeId = accessCode?.id,
        eventId = event?.id,
        winbackId = winback?.id,
        winbackPartnerId = winbackPartnerId,
        winbackHubPartnerName = winbackHubPartnerName,
    )

fun OptInEntity.toOptIn() =
    OptIn(
        byEmail = byEmail,
        byPush = byPush
    )

fun PageLinkEntity.toPageLink(): PdfPageLink =
    PdfPageLink(
        pageNumber = pageNumber,
        pdfUrl = pdfUrl,
    )

/**
 * The type is matched exactly and case-sensitively against three strings. Anything else, including
 * null or "Redirect" with a capital R, becomes PartnerButtonType.NONE.
 */
fun PartnerButtonEntity.toPartnerButton(): PartnerButton =
    PartnerButton(
        partnerId = partnerId,
        logoUrl = logoUrl,
        name = name,
        redirectUrl = redirectUrl,
        welcomeLogoUrl = welcomeLogoUrl,
        type = when (this.type) {
            "redirect" -> PartnerButtonType.REDIRECT
            "featured" -> PartnerButtonType.FEATURED
            "sso" -> PartnerButtonType.SSO
            else -> PartnerButtonType.NONE
        }
    )

/**
 * The entity's id becomes partnerId. A null hasSpecificTerm or askForCGV becomes false.
 */
fun PartnerEntity.toPartner(): Partner =
    Partner(
        partnerId = id,
        alias = alias,
        hasSpecificTerm = hasSpecificTerm ?: false,
        name = name,
        welcomeLogoUrl = welcomeLogoUrl,
        storeIds = storeIds,
        liveFeed = liveFeed,
        askForCGV = askForCGV ?: false,
        authenticationExpiration = authenticationExpiration,
    )

/**
 * Each of the four fixed opt-ins becomes a default OptIn() when absent. Feature strings that
 * AccessibleFeatures.fromString returns null for are dropped, so unknown names never reach the
 * list. A null feature list gives an empty list.
 */
fun UserEntity.toUser(): User =
    User(
        acceptGcs = acceptGcs,
        creationDate = creationDate,
        email = email,
        newsletter = newsletter?.toOptIn() ?: OptIn(),
        offers = offers?.toOptIn() ?: OptIn(),
        personalized = personalized?.toOptIn() ?: OptIn(),
        partnerships = partnerships?.toOptIn() ?: OptIn(),
        storeId = storeId,
        userId = userId,
        hasFakeEmail = hasFakeEmail ?: false,
        optIn = optIn.toOptInMap(),
        accessibleFeatures = accessibleFeatures?.mapNotNull { AccessibleFeatures.fromString(it) } ?: listOf(),
    )

fun PendingUserEntity.toPendingUser(): PendingUser =
    PendingUser(
        email = email,
        userId = userId,
        secret = secret,
    )

/**
 * The preferences are copied into a new LinkedHashMap. That map keeps the order in which the
 * source map iterated its entries, and later changes to the model's map do not touch the entity's
 * map. A null gender becomes 0.
 */
fun ProfileEntity.toProfile() = Profile(
    profileId = profileId,
    nickname = nickname,
    isAdmin = isAdmin,
    isSupervised = isSupervised,
    birthYear = birthYear,
    gender = gender ?: 0,
    localeIds = localeIds,
    conceptPreferences = LinkedHashMap<String, Int>().apply { putAll(conceptPreferences) },
    onBoardingCompleted = onBoardingCompleted,
)

/**
 * The reverse mapping of toProfile; here gender and the preferences map are passed through as they
 * are.
 */
fun Profile.toProfileEntity() = ProfileEntity(
    profileId = profileId,
    nickname = nickname,
    isAdmin = isAdmin,
    isSupervised = isSupervised,
    birthYear = birthYear,
    gender = gender,
    localeIds = localeIds,
    conceptPreferences = conceptPreferences,
    onBoardingCompleted = onBoardingCompleted,
)

/**
 * The status is derived from both the integer status and the end date together, and the raw
 * endDate is also kept on the model.
 */
fun PublicationAvailabilityEntity.toPublicationAvailability(): PublicationAvailability =
    PublicationAvailability(
        endDate = endDate,
        status = PublicationAvailabilityStatus.fromIntAndEndDate(status, endDate),
        displayHomepageBanner = displayHomepageBanner
    )

/**
 * The nested release frequency, multi-edition data and availability are mapped only when present,
 * while counties must be a non-null list. A null archived or hasMainLogo becomes false.
 */
fun PublicationEntity.toPublication(): Publication =
    Publication(
        id = id,
        releaseFrequency = releaseFrequency?.toPublicationReleaseFrequency(),
        archived = archived ?: false,
        hasMainLogo = hasMainLogo ?: false,
        mainLogoUrl = mainLogoUrl,
        secondaryLogoUrl = secondaryLogoUrl,
        trimedLogoUrl = trimedLogoUrl,
        urlFormattedTitle = urlFormattedTitle,
        publicationTypeId = publicationTypeId,
        title = title,
        description = description,
        creditPrice = creditPrice,
        multiEditionPublication = multiEditionPublication?.toMultiEditionPublication(),
        counties = counties.map { it.toCounty() },
        isFree = isFree,
        availability = availability?.toPublicationAvailability(),
        mediaPageId = mediaPageId,
        categories = categories?.map { mapper.toCategory(it) },
    )

/**
 * Only the flat fields listed are copied back. Release frequency, counties, multi-edition data,
 * availability and categories are not carried over into the entity.
 */
fun Publication.toPublicationEntity(): PublicationEntity =
    PublicationEntity(
        id = id,
        archived = archived,
        hasMainLogo = hasMainLogo,
        mainLogoUrl = mainLogoUrl,
        trimedLogoUrl = trimedLogoUrl,
        secondaryLogoUrl = secondaryLogoUrl,
        urlFormattedTitle = urlFormattedTitle,
        publicationTypeId = publicationTypeId,
        creditPrice = creditPrice,
        title = title,
        description = description,
        isFree = isFree,
        mediaPageId = mediaPageId,
    )

/**
 * An IssueAssetInfoEntity is built even when the model has no assetInfo; its three fields are then
 * all null. Passing such an entity back through toIssue therefore gives a non-null IssueAssetInfo
 * holding null fields. Both releaseDate and paperReleaseDate are set from the single model date in
 * the default zone. As a result, toIssue reads back the same instant while the device zone has not
 * changed.
 */
fun Issue.toIssueEntity(): IssueEntity =
    IssueEntity(
        id = id,
        title = title,
        isFree = isFree,
        coverUrl = coverUrl,
        coverHDUrl = coverHDUrl,
        assetInfo = IssueAssetInfoEntity(
            pageCount = assetInfo?.pageCount,
            ratio = assetInfo?.ratio,
            pdfEncryptionVersion = assetInfo?.pdfEncryptionVersion,
        ),
        publication = publication?.toPublicationEntity(),
        publicationId = publicationId,
        releaseDate = releaseDate?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDateTime(),
        paperReleaseDate = releaseDate?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDateTime(),
        issueNumber = issueNumber,
        freePagesRanges = freePagesRanges,
        hasArticles = hasArticles,
        isNew = isNew,
        isPurchased = isPurchased,
        navigationDirection = navigationDirection,
    )

fun PublicationReleaseFrequencyEntity.toPublicationReleaseFrequency(): PublicationReleaseFrequency =
    PublicationReleaseFrequency(
        id = id,
        frequency = frequency
    )

/**
 * The receiver may be null, and a null map yields an empty HashMap. A non-null map gets each value
 * converted with toOptIn under the same key, and the source map is left untouched.
 */
fun HashMap<String, OptInEntity>?.toOptInMap(): HashMap<String, OptIn> =
    HashMap<String, OptIn>().apply {
        // Inside apply, this is the new map, so the qualified label is needed to reach the source
        // map.
        this@toOptInMap?.forEach {
            this[it.key] = it.value.toOptIn()
        }
    }

/**
 * The one plan name string is used both as the raw text and as the key of the StringKey. The
 * parent offer id comes from the caller rather than from the plan entity.
 */
private fun PlanEntity.toPlan(idOffer: Int): OfferPlan =
    OfferPlan(
        idOffer = idOffer,
        idPlan = id,
        name = RawStringOrStringRes.StringKey(rawString = name, key = name),
        googleBillingId = googleBillingId,
        googleSubscriptionGroupId = googleSubscriptionGroupId,
        promotion = promotion?.toPromotion(),
    )

fun PromotionEntity.toPromotion(): OfferPromotion =
    OfferPromotion(
        id = id,
        name = name,
        googleBillingPromotionId = googleBillingPromotionId,
    )

fun PublisherAffiliationEntity.toPublisherAffiliation(): PublisherAffiliation =
    PublisherAffiliation(
        publisherId = publisherId,
        caption = caption,
        imageUrl = imageUrl,
        affiliationUrl = affiliationUrl,
        logoUrl = logoUrl,
    )

/**
 * Returns the part before the first hyphen: "fr-FR" gives "fr", and a string without a hyphen is
 * returned whole. split always gives at least one element, so first() cannot throw. A null locale
 * gives "".
 */
private fun String?.getLanguage() = this?.split("-")?.first() ?: ""

fun StoreEntity.toStore(): Store =
    Store(
        id = id,
        storeName = storeName,
        urlFormattedName = urlFormattedName,
        locale = locale?.toStoreLocale(),
        allowUnitPurchase = allowUnitPurchase,
        faqUrl = faqUrl,
        baseUrl = baseUrl,
        feedAvailable = feedAvailable,
        partnerButtons = partnerButtons?.map { it.toPartnerButton() },
    )

/**
 * The language field is not sent by the server; it is derived from the locale string with
 * getLanguage.
 */
fun StoreLocaleEntity.toStoreLocale(): StoreLocale =
    StoreLocale(
        id = id,
        locale = locale,
        flag = flag,
        language = locale.getLanguage(),
    )

/**
 * The plan is mapped with the subscription offer's id as its parent id, the same way toOffer
 * passes its own id.
 */
fun SubscriptionEntity.toSubscription(): Subscription =
    Subscription(
        id = id,
        offer = offer.toSubscriptionOffer(),
        plan = plan?.toPlan(offer.id),
        promotion = promotion?.toPromotion(),
    )

/**
 * The offer's partner, bundle and type information are required and always mapped.
 */
fun SubscriptionOfferEntity.toSubscriptionOffer(): SubscriptionOffer {
    // Missing capabilities do not stop the mapping. A NullPointerException is built only so it can
    // be recorded as a non-fatal report, and the capabilities list later falls back to empty.
    if (capabilities == null) {
        CrashlyticsLogger.recordException(
            NullPointerException("Capabilities is null for subscription id=$id")
        )
    }
    return SubscriptionOffer(
        id = id,
        name = name,
        partner = partner.toPartner(),
        bundle = bundle.toBundle(),
        typeInformation = typeInformation.toTypeInformation(),
        useSsoLogin = useSsoLogin,
        marketSegment = marketSegment,
        capabilities = capabilities?.map { it.toOfferCapability() } ?: listOf(),
    )
}

/**
 * Sub-topics are mapped recursively through toTopics, to whatever depth the entity nests them. The
 * entity's secondaryId becomes secondaryTopicId.
 */
fun TopicEntity.toTopic(): Topic =
    Topic(
        id = id,
        name = name.toI18nString(),
        icon = icon,
        color = color,
        subTopics = subTopics?.toTopics(),
        parentIds = parentIds,
        secondaryTopicId = secondaryId
    )

/**
 * Null certifications become an empty list. The digital and PDF lists are required and mapped in
 * order.
 */
fun MediaPageEntity.toMediaPage(): MediaPage =
    MediaPage(
        mediaPageId = mediaPageId,
        name = name,
        color = color,
        logoUrl = logoUrl,
        description = description,
        certifications = this.certifications ?: emptyList(),
        digital = digital.map { it.toMediaPagePublication() },
        pdf = pdf.map { it.toMediaPagePublication() },
    )

fun MediaPagePublicationEntity.toMediaPagePublication(): MediaPagePublication =
    MediaPagePublication(
        multiEditions = multiEdition?.toMultiEditionPublication(),
        publicationId = publicationId,
        name = name,
    )

private fun TypeInformationEntity.toTypeInformation() =
    OfferTypeInformation(
        type = type,
    )

/**
 * Used both for top-level topic lists and, from toTopic, for nested sub-topics.
 */
fun List<TopicEntity>.toTopics(): List<Topic> =
    map { it.toTopic() }

fun AppConfigEntity.toAppConfig() =
    AppConfig(
        partner = partner.toPartner(),
        commonConfig = commonConfig?.toAppCommonConfig()
    )

/**
 * Both legal URLs are templates whose placeholder is filled from the device's country. The other
 * URLs are copied unchanged.
 */
fun AppCommonConfigEntity.toAppCommonConfig(): AppCommonConfig {
    // The region comes from the JVM default locale at call time, so a later locale change gives a
    // different result on the next call. A locale with no region gives "", which falls to the else
    // branch.
    val country = Locale.getDefault().country.lowercase()
    // Only these countries have their own pages; every other one falls back to "fr"
    val locale = when (country) {
        "fr", "it", "nl", "uk" -> country
        "gb" -> "uk"
        else -> "fr"
    }
    // Every occurrence of the placeholder is replaced, so a template segment
    // "/__UrlFormattedName__/" on a device set to "gb" becomes "/uk/". A null template becomes ""
    // rather than null.
    val policyUrl = policyUrl?.replace(
        "__UrlFormattedName__",
        locale
    ) ?: ""
    val cgvUrl = cgvUrl?.replace(
        "__UrlFormattedName__",
        locale
    ) ?: ""


    return AppCommonConfig(
        faqUrl = faqUrl,
        legalBaseUrls = legalBaseUrls,
        sharingArticlePlaceholderBaseUrl = sharingArticlePlaceholderBaseUrl,
        sharingIssuePlaceholderBaseUrl = sharingIssuePlaceholderBaseUrl,
        smartReaderFontsUrl = smartReaderFontsUrl,
        policyUrl = policyUrl,
        cgvUrl = cgvUrl
    )
}

fun AppUpdateEntity.toAppUpdate() =
    AppUpdate(
        mandatory = mandatory,
        upgrade = upgrade,
    )

/**
 * The name is mapped only when present. Its raw text defaults to "", and hyphens in its key become
 * underscores, so "fr-BE" becomes "fr_BE". The key stays null when the entity has none, and the
 * StringKey uses NoPrefix.
 */
fun LocaleEntity.toLocale(): CountryLocale =
    CountryLocale(
        id = id,
        name = name?.let {
            RawStringOrStringRes.StringKey(
                RawStringOrStringRes.Prefix.NoPrefix,
                it.raw ?:"",
                it.key?.replace( "-", "_")
            )
        },
        flag = flag,
    )

/**
 * A null name becomes "", and a null isControl becomes false, so the variation is treated as
 * non-control.
 */
fun VariationEntity.toVariation(): Variation =
    Variation(
        name = name ?: "",
        isControl = isControl ?: false
    )

/**
 * Builds one mixed list from a page whose items can be of several entity kinds, keeping their
 * order. nextPageToken is passed through unchanged.
 */
fun PaginatedContentEntity.toPaginatedContent(): PaginatedContent {
    val items = items.mapNotNull {
        // Each supported entity type is sent to its own mapper.
        when (it) {
            is ArticleSummaryEntity -> {
                it.toArticleSummary()
            }

            is ReviewEntity -> {
                it.toReview()
            }

            is TopicEntity -> {
                it.toTopic()
            }

            is VideoEntity -> {
                it.toVideo()
            }

            is IssueMinimalEntity -> {
                it.toIssueMinimal()
            }

            is MediaPageEntity -> {
                it.toMediaPage()
            }

            else -> {
                // Items of any other type give null, and mapNotNull then drops them, so unknown
                // kinds disappear from the page silently.
                null
            }
        }
    }
    return PaginatedContent(
        nextPageToken = nextPageToken,
        items = items
    )
}

/**
 * Facts and articles are mapped in order; articles go through toArticle without a template
 * override.
 */
fun ReviewEntity.toReview(): Review {
    val facts = facts.map { it.toReviewFact() }
    val articles = articles.map { it.toArticle() }
    return Review(
        id = id,
        title = title,
        summary = summary,
        facts = facts,
        articles = articles
    )
}

fun ReviewFactEntity.toReviewFact(): ReviewFact {
    return ReviewFact(
        text = text
    )
}

/**
 * The entity's videoId becomes id. A null title, creators, summary or tags becomes "". The release
 * date is read in the device's default zone, the same way as in toIssue.
 */
fun VideoEntity.toVideo(): Video {
    return Video(
        id = videoId,
        title = title ?: "",
        creators = creators ?: "",
        summary = summary ?: "",
        releaseDate = releaseDate?.let { Date.from(it.atZone(ZoneId.systemDefault()).toInstant()) },
        duration = duration,
        tags = tags ?: "",
        previewImageUrl = previewImageUrl,
        videoUrl = videoUrl,
        publication = publication?.toPublication(),
    )
}

/**
 * mediaPageId is read from the nested publication and is null whenever the entity has no
 * publication.
 */
fun IssueMinimalEntity.toIssueMinimal(): IssueMinimal =
    IssueMinimal(
        id = id,
        publicationId = publicationId,
        title = title,
        cover = cover,
        releaseDate = releaseDate?.let { Date.from(it.atZone(ZoneId.systemDefault()).toInstant()) },
        issueNumber = issueNumber,
        mediaPageId = publication?.mediaPageId,
    )

/**
 * The purchase state of one issue in one store; the price the API also sends is not kept.
 */
fun co.belrovel.android.networking.entity.IssuePurchaseInfoEntity.toIssuePurchaseInfo() =
    co.belrovel.android.models.IssuePurchaseInfo(issueIsPurchased = issueIsPurchased)

/**
 * The id and display name are copied without change.
 */
fun co.belrovel.android.networking.entity.RecommendationConceptEntity.toRecommendationConcept() =
    co.belrovel.android.models.RecommendationConcept(id = id, displayName = displayName)

/**
 * The entity's collection is mapped article by article, without a template override, and the
 * wrapper is discarded.
 */
fun co.belrovel.android.networking.entity.ArticlesEntity.toArticles(): List<Article> = collection.map { it.toArticle() }

/**
 * The legacy publication model, field by field; the entity carries no categories.
 */
fun PublicationEntity.toCNPublication() = fr.dratetro.domain.model.CNPublication(
    id = id,
    releaseFrequency = releaseFrequency?.let {
        // The release frequency is rebuilt inline as the domain type rather than through
        // toPublicationReleaseFrequency.
        fr.dratetro.domain.model.CNPublicationReleaseFrequency(id = it.id, frequency = it.frequency)
    },
    archived = archived,
    hasMainLogo = hasMainLogo,
    mainLogoUrl = mainLogoUrl,
    trimedLogoUrl = trimedLogoUrl,
    secondaryLogoUrl = secondaryLogoUrl,
    urlFormattedTitle = urlFormattedTitle,
    publicationTypeId = publicationTypeId,
    creditPrice = creditPrice,
    title = title,
    description = description,
)

/**
 * The entity's userProfileId becomes the model's profileId.
 */
fun co.belrovel.android.networking.entity.UserProfileEntity.toUserProfile() =
    co.belrovel.android.models.UserProfile(creationDate = creationDate, name = name, profileId = userProfileId)
