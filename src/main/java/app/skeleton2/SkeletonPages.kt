/*
 * Declares fixed PageEntity trees, built once when the object is first accessed, for local
 * screens. They are single-block pages for the news feed media and library screens, a
 * feature-toggle list mixing a must-see section with two scheduled article selections, and a home
 * section holding six preset blocks. Most entities use a rich header, and many attach a tracking
 * map whose InternalLocation, SectionLocation or LabelBlock keys take values from AnalyticScreens,
 * AnalyticSections or literal labels. Property initializers run top to bottom, so private helpers
 * must stay declared above the public lists that reference them.
 */
package app.skeleton2

import app.analytics.AnalyticScreens
import app.analytics.AnalyticSections
import app.util.createIsoFormat
import co.belrovel.android.blocks.ui.DataType
import co.belrovel.android.networking.entity.LocalParamsDataEntity
import co.belrovel.android.networking.entity.OneTimeEventEntity
import co.belrovel.android.networking.entity.PageEntity
import co.belrovel.android.networking.entity.ParamsDataEntity
import co.belrovel.android.networking.entity.RepeatedEventEntity
import co.belrovel.android.networking.entity.ScheduledEntity
import co.belrovel.android.networking.entity.SequenceEntity
import co.belrovel.android.networking.entity.SequenceItemEntity
import co.belrovel.android.uimodels.PushSolicitationSource

/**
 * Helper to build simple Pages and Blocks to be displayed
 *
 * Written against an older PageEntity; in the current one, header viewStyle is its type,
 * customTitle its title, title/subtitle keys and callToAction its titleKey/subtitleKey and
 * moreDeeplink; analyticsProperties are the tracking, blocks the content, slug the content
 * identifier, issueId the id, dataCuratedParams the paramsData. The older image/version flags,
 * header scope and push solicitation isVerticalAlign have no field in the current entity.
 */
object SkeletonPages {

    /**
     * Shared empty list of pages; it holds no entity and allocates nothing per use.
     */
    val emptyPages = emptyList<PageEntity>()

    /**
     * NewsFeed Media Page
     */
    val newsFeedMediaPages = listOf(
        PageEntity(
            header = PageEntity.Header(
                type = "rich"
            ),
            type = PageEntity.ContentType.FEED_MEDIA.type,
            tracking = hashMapOf<String?, Any?>(
                "InternalLocation" to AnalyticScreens.mediaPageScreen.value
            ),
        )
    )

    /**
     * Issues library for one publication, tracked under the library screen and the issue-library
     * section. The downloaded variant below differs only in content type and in reporting the
     * download-library section.
     */
    val issuesLibraryPublicationPages = listOf(
        PageEntity(
            header = PageEntity.Header(
                type = "rich"
            ),
            type = PageEntity.ContentType.ISSUES_LIBRARY_PUBLICATION.type,
            tracking = hashMapOf<String?, Any?>(
                "InternalLocation" to AnalyticScreens.libraryScreen.value,
                "SectionLocation" to AnalyticSections.issueLibrarySection.value
            )
        )
    )

    val issuesDownloadedPublicationPages = listOf(
        PageEntity(
            header = PageEntity.Header(
                type = "rich"
            ),
            type = PageEntity.ContentType.ISSUES_DOWNLOADED_PUBLICATION.type,
            tracking = hashMapOf<String?, Any?>(
                "InternalLocation" to AnalyticScreens.libraryScreen.value,
                "SectionLocation" to AnalyticSections.downloadLibrarySection.value
            )
        )
    )

    /**
     * Carries the same tracking as the publication issues page but is typed ISSUES_LIBRARY_USER,
     * so the two differ only by content type.
     */
    val userLibraryIssuesPages = listOf(
        PageEntity(
            header = PageEntity.Header(
                type = "rich"
            ),
            type = PageEntity.ContentType.ISSUES_LIBRARY_USER.type,
            tracking = hashMapOf<String?, Any?>(
                "InternalLocation" to AnalyticScreens.libraryScreen.value,
                "SectionLocation" to AnalyticSections.issueLibrarySection.value
            )
        )
    )

    val issuesDownloadedPages = listOf(
        PageEntity(
            header = PageEntity.Header(
                type = "rich"
            ),
            type = PageEntity.ContentType.ISSUES_DOWNLOADED.type,
            tracking = hashMapOf<String?, Any?>(
                "InternalLocation" to AnalyticScreens.libraryScreen.value,
                "SectionLocation" to AnalyticSections.downloadLibrarySection.value
            )
        )
    )

    /**
     * Unlike its neighbours this page sets no tracking map, so it carries no InternalLocation or
     * SectionLocation.
     */
    val issuesPublicationPages = listOf(
        PageEntity(
            header = PageEntity.Header(
                type = "rich"
            ),
            type = PageEntity.ContentType.ISSUES_PUBLICATION.type,
        )
    )

    /**
     * Shares the library screen location but reports the article-library section instead of the
     * issue or download sections.
     */
    val savedArticlesPages = listOf(
        PageEntity(
            header = PageEntity.Header(
                type = "rich"
            ),
            type = PageEntity.ContentType.SAVED_ARTICLES.type,
            tracking = hashMapOf<String?, Any?>(
                "InternalLocation" to AnalyticScreens.libraryScreen.value,
                "SectionLocation" to AnalyticSections.articleLibrarySection.value
            )
        )
    )

    /**
     * Must See Card
     */
    private val mustSeePages = listOf(
        PageEntity(
            header = PageEntity.Header(
                type = "rich",
                title = "A ne pas manquer",
            ),
            type = "section",
            contentIdentifier = "must see",
            content = listOf(
                PageEntity(
                    type = "mustSee",
                )
            )
        )
    )

    /**
     * Article Selection Card
     */
    private val contentALaUne = PageEntity.ContentType.ARTICLE_SELECTION.type
    /**
     * One-time window from 09:30 to 21:30 UTC, 12 hours in all, parsed from ISO strings ending in
     * Z. A fresh formatter from createIsoFormat is used for each of the two dates.
     */
    private val articleSelection = PageEntity(
        header = PageEntity.Header(
            type = "rich",
            title = "One time scheduled event",
        ),
        type = contentALaUne,
        id = 12106,
        scheduled = ScheduledEntity(
            oneTimeEvent = OneTimeEventEntity(
                startingDate = createIsoFormat().parse("2023-03-10T09:30:00Z"),
                endingDate = createIsoFormat().parse("2023-03-10T21:30:00Z"),
            )
        ),
    )

    /**
     * Times are plain HH:mm strings with no date or zone, unlike the one-time event's parsed
     * dates. The same list instance is reused for all seven weekdays below, so editing it changes
     * every day at once.
     */
    private val repeatScheduleWindows = listOf(
        SequenceItemEntity(
            startingTime = "15:00",
            endingTime = "23:00",
        ),
        SequenceItemEntity(
            startingTime = "00:00",
            endingTime = "04:00",
        ),
        SequenceItemEntity(
            startingTime = "15:00",
            endingTime = "19:30",
        ),
    )

    /**
     * Uses the same content type as the one-time entry but carries a different id and a repeated
     * schedule in place of a one-time one.
     */
    private val articleSelectionRepeatSchedule =
        PageEntity(
            header = PageEntity.Header(
                type = "rich",
                title = "Repeated scheduled event",
            ),
            type = contentALaUne,
            id = 14080,
            scheduled = ScheduledEntity(
                repeatedEvent = RepeatedEventEntity(
                    // The built sequence lists windows per weekday: the daily window and the two
                    // timezone windows stand on every day.
                    sequence = repeatScheduleWindows.let { windows ->
                        SequenceEntity(
                            monday = windows,
                            tuesday = windows,
                            wednesday = windows,
                            thursday = windows,
                            friday = windows,
                            saturday = windows,
                            sunday = windows,
                        )
                    },
                ),
            ),
        )

    /**
     * Holds three entries in this order: the must-see section, then the one-time and the repeated
     * article selections. The + operator builds a new list and leaves mustSeePages as it is.
     */
    val featureTogglePages = mustSeePages + listOf(
        articleSelection,
        articleSelectionRepeatSchedule
    )

    private val contentTypeSection = PageEntity.ContentType.SECTION.type
    private val contentTypeDailyDigest = PageEntity.ContentType.REVIEWS.type
    /**
     * The daily digest block uses the REVIEWS content type and has no header; its banner text
     * comes from title and description string keys rather than literal strings.
     */
    private val dailyDigestPageEntity = PageEntity(
        type = contentTypeDailyDigest,
        payload = PageEntity.Payload(
            banner = PageEntity.Banner(
                titleKey = "dailyDigest.title",
                subtitleKey = "dailyDigest.description"
            )
        ),
    )

    /**
     * Header text comes from string keys rather than literal titles. moreDeeplink carries a deep
     * link into the home publications route.
     */
    private val favoritesPublicationPageEntity = PageEntity(
        type = PageEntity.ContentType.FAVORITES_PUBLICATION.type,
        header = PageEntity.Header(
            type = "rich",
            titleKey = "block.myIssues.title",
            subtitleKey = "block.myIssues.subtitle",
            moreDeeplink = "belrovel://home/publications"
        ),
        tracking = hashMapOf<String?, Any?>(
            "LabelBlock" to "MyIssues"
        )
    )

    /**
     * Tagged with the HOME push solicitation source; canDismiss is left null rather than set to
     * true or false.
     */
    private val pushSolicitationPageEntity = PageEntity(
        type = PageEntity.ContentType.PUSH_SOLICITATION.type,
        header = PageEntity.Header(
            type = "rich",
        ),
        tracking = hashMapOf<String?, Any?>(
            "InternalLocation" to AnalyticScreens.myHomeScreen.value
        ),
        localParamsData = LocalParamsDataEntity.PushSolicitationParams(
            source = PushSolicitationSource.HOME.source,
            canDismiss = null,
        ),
    )

    /**
     * The only entity here with a full orientation and a paramsData; its data type is the id of
     * DataType.PreferredContent.
     */
    private val myArticlesPageEntity = PageEntity(
        type = PageEntity.ContentType.DATA_CURATED_ARTICLES.type,
        orientation = "full",
        header = PageEntity.Header(
            type = "rich",
            titleKey = "block.dataCurated.articles.title",
            subtitleKey = "block.dataCurated.articles.subtitle"
        ),
        tracking = hashMapOf<String?, Any?>(
            "LabelBlock" to "MyArticles"
        ),
        paramsData = ParamsDataEntity(
            type = DataType.PreferredContent.id,
        )
    )

    private val myMediasPageEntity = PageEntity(
        type = PageEntity.ContentType.FAVORITES_MEDIA.type,
        header = PageEntity.Header(
            type = "rich",
            titleKey = "block.myMedias.title",
            subtitleKey = "block.myMedias.subtitle"
        ),
        tracking = hashMapOf<String?, Any?>(
            "LabelBlock" to "MyMedias"
        ),
    )

    /**
     * Declared after the medias block but placed before it in the home section, so the content
     * list order, not the declaration order, sets where each block appears.
     */
    private val ongoingReadingsPageEntity = PageEntity(
        type = PageEntity.ContentType.CURRENT_READING.type,
        header = PageEntity.Header(
            type = "rich",
            titleKey = "library_current_reading",
            subtitleKey = "block.header.ongoing.readings.subtitle"
        ),
        tracking = hashMapOf<String?, Any?>(
            "LabelBlock" to "OngoingReadings"
        ),
    )

    /**
     * A single section whose content holds six blocks in the order listed. The outer entity has no
     * header or tracking of its own; each child carries its own where set.
     */
    val mochaHomePages = listOf(
        PageEntity(
            type = contentTypeSection,
            content = listOf(
                dailyDigestPageEntity,
                favoritesPublicationPageEntity,
                pushSolicitationPageEntity,
                myArticlesPageEntity,
                ongoingReadingsPageEntity,
                myMediasPageEntity,
            ),
        )
    )
}
