/*
 * Builds fake block content through small builder scopes. Each top-level call creates a fresh list
 * builder and runs the given lambda on it. Each nested entry call creates a fresh entry builder,
 * whose fields start at zero, empty text, false or null, and appends the built entry. Entries keep
 * the order of the calls, and no state is shared between calls.
 */
package co.belrovel.android.blocks

import co.belrovel.android.blocks.ui.BlockConfig
import co.belrovel.android.blocks.ui.BlockType
import model.CollectionData
import model.CollectionUiModel

/**
 * Builders of fake block data, as the blocks' templates (blocks/dsl/BlockTemplates.kt) write it:
 * collections (the collections list's cards), issues and blocks, each set field by field; a field
 * left unset keeps its empty value.
 */
object BlockFakeDataFactory {

    /**
     * Unlike issues and blocks, which come back as plain lists, collections are wrapped in
     * CollectionData.Loaded, so an empty lambda still yields a loaded state with no cards.
     */
    fun collections(build: CollectionsBuilder.() -> Unit): CollectionData =
        CollectionData.Loaded(CollectionsBuilder().apply(build).collections)

    fun issues(build: IssuesBuilder.() -> Unit): List<FakeIssue> = IssuesBuilder().apply(build).issues

    fun blocks(build: BlocksBuilder.() -> Unit): List<FakeBlock> = BlocksBuilder().apply(build).blocks

    class CollectionsBuilder {
        internal val collections = mutableListOf<CollectionUiModel>()

        /**
         * A new CollectionBuilder per call keeps one card's fields from carrying over to the next;
         * a setter called twice keeps the last value.
         */
        fun collection(build: CollectionBuilder.() -> Unit) {
            collections += CollectionBuilder().apply(build).build()
        }
    }

    class CollectionBuilder {
        private var id = 0
        private var title = ""
        private var count = 0
        private var imageUrl: String? = null
        private var color = 0

        fun id(id: Int) { this.id = id }
        fun title(title: String) { this.title = title }
        fun count(count: Int) { this.count = count }
        fun imageUrl(imageUrl: String) { this.imageUrl = imageUrl }
        fun color(color: Int) { this.color = color }

        /**
         * The builder's title becomes the model's name and its color the background; imageUrl
         * stays null unless set.
         */
        internal fun build() = CollectionUiModel(id = id, name = title, count = count, imageUrl = imageUrl, background = color)
    }

    /** A fake issue: its date as yyyymmdd, its reading progress from 0 to 1. */
    data class FakeIssue(
        val id: Int,
        val publicationId: Int,
        val date: Int,
        val title: String,
        val coverUrl: String?,
        val kind: IssueKind?,
        val isRead: Boolean,
        val progress: Double,
        val isDownloaded: Boolean,
        val isLocked: Boolean,
        val isNew: Boolean,
        val priority: Int,
    )

    class IssuesBuilder {
        internal val issues = mutableListOf<FakeIssue>()

        /**
         * Each issue call appends one FakeIssue, so three calls give a list of three in call
         * order.
         */
        fun issue(build: IssueBuilder.() -> Unit) {
            issues += IssueBuilder().apply(build).build()
        }
    }

    class IssueBuilder {
        private var id = 0
        private var publicationId = 0
        private var date = 0
        private var title = ""
        private var coverUrl: String? = null
        private var kind: IssueKind? = null
        private var isRead = false
        private var progress = 0.0
        private var isDownloaded = false
        private var isLocked = false
        private var isNew = false
        private var priority = 0

        fun id(id: Int) { this.id = id }
        fun publicationId(publicationId: Int) { this.publicationId = publicationId }
        fun date(date: Int) { this.date = date }
        fun title(title: String) { this.title = title }
        fun coverUrl(coverUrl: String) { this.coverUrl = coverUrl }
        fun kind(kind: IssueKind) { this.kind = kind }
        fun isRead(isRead: Boolean) { this.isRead = isRead }
        /**
         * Nothing checks the 0-to-1 range, so a value such as 1.5 is stored as given.
         */
        fun progress(progress: Double) { this.progress = progress }
        fun isDownloaded(isDownloaded: Boolean) { this.isDownloaded = isDownloaded }
        fun isLocked(isLocked: Boolean) { this.isLocked = isLocked }
        fun isNew(isNew: Boolean) { this.isNew = isNew }
        fun priority(priority: Int) { this.priority = priority }

        /**
         * Arguments are passed by position, so they must follow FakeIssue's constructor order;
         * swapping id and publicationId would still compile, since both are Int.
         */
        internal fun build() =
            FakeIssue(id, publicationId, date, title, coverUrl, kind, isRead, progress, isDownloaded, isLocked, isNew, priority)
    }

    /** A fake block: its title, its content and, for the article blocks, its layout. */
    data class FakeBlock(val title: String, val type: BlockType?, val config: BlockConfig?)

    class BlocksBuilder {
        internal val blocks = mutableListOf<FakeBlock>()

        fun block(build: BlockBuilder.() -> Unit) {
            blocks += BlockBuilder().apply(build).build()
        }
    }

    /**
     * A block built with no type or config keeps both null; only title has a non-null default, the
     * empty string.
     */
    class BlockBuilder {
        private var title = ""
        private var type: BlockType? = null
        private var config: BlockConfig? = null

        fun title(title: String) { this.title = title }
        fun type(type: BlockType) { this.type = type }
        fun config(config: BlockConfig) { this.config = config }

        internal fun build() = FakeBlock(title, type, config)
    }
}

/** The place of an issue in a fake issues block (its first, second or third issue). */
enum class IssueKind { First, Second, Third }
