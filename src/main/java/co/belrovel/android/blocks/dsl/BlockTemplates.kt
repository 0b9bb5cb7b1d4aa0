/*
 * Builds in-memory sample content for block-based screens with the BlockFakeDataFactory builders:
 * lists of collections, lists of issues, and lists of blocks that embed those lists through
 * BlockType variants. The issue and collection values are built first and then passed by reference
 * into the block lists, so several blocks can share one underlying list. All values are top-level
 * properties, which Kotlin initializes once, in source order, when the file's class is first
 * loaded. Any random image numbers are therefore fixed for the life of the process, not re-rolled
 * on each read.
 */
package co.belrovel.android.blocks.dsl

import android.graphics.Color
import co.belrovel.android.blocks.BlockFakeDataFactory
import co.belrovel.android.blocks.IssueKind
import co.belrovel.android.blocks.ui.BlockConfig
import co.belrovel.android.blocks.ui.BlockOrientation
import co.belrovel.android.blocks.ui.BlockType
import n6.Article
import n6.ArticleList
import model.CollectionData

/**
 * Three collections with fixed image numbers and the same color, so screens built from this value
 * look the same on every run. Five blocks in blocksFakeData read this value, so it must stay
 * declared above that list.
 */
private val collectionsFakeData1 = BlockFakeDataFactory.collections {
    collection {
        id(1)
        title("Collection test 1")
        count(1)
        imageUrl("https://picsum.photos/id/231/300")
        color(Color.RED)
    }
    collection {
        id(1)
        title("Collection test 2")
        count(5)
        imageUrl("https://picsum.photos/id/233/300")
        color(Color.RED)
    }
    collection {
        id(3)
        title("Collection test 3")
        count(10)
        imageUrl("https://picsum.photos/id/237/300")
        color(Color.RED)
    }
}

/**
 * Same titles and counts as collectionsFakeData1, but each image number is drawn at random, so the
 * pictures differ between app launches.
 */
private val collectionsFakeData2 = BlockFakeDataFactory.collections {
    collection {
        id(0)
        title("Collection test 1")
        count(1)
        // (0..200) is an inclusive IntRange, so random() can return any value from 0 through 200.
        // If it returns 42, the URL's id segment becomes 42. It is evaluated once, while this
        // property initializes.
        imageUrl("https://picsum.photos/id/${(0..200).random()}/300")
        color(Color.RED)
    }
    collection {
        id(1)
        title("Collection test 2")
        count(5)
        imageUrl("https://picsum.photos/id/${(0..200).random()}/300")
        color(Color.RED)
    }
    collection {
        id(3)
        title("Collection test 3")
        count(10)
        imageUrl("https://picsum.photos/id/${(0..200).random()}/300")
        color(Color.RED)
    }
}


/**
 * A single issue with a hosted cover image. blocksFakeData22 reads it, so it has to be declared
 * before that list.
 */
private val issuesFakeData = BlockFakeDataFactory.issues {
    issue {
        id(21720905)
        publicationId(1658142)
        date(20210504)
        title("Le Quotidien")
        coverUrl("https://cdn.media.example/Public/Publications/1658142/21720905/Images/med1.jpg?v=1")
        isRead(false)
        progress(0.67)
        isDownloaded(true)
        isLocked(false)
        isNew(false)
        priority(0)
    }
}

/**
 * Unlike the other sample values in this file, this one has no private modifier, so code outside
 * the file can read it. Its three issues differ only in title, cover image and IssueKind. Every
 * other field is identical.
 */
val issuesFakeData2 = BlockFakeDataFactory.issues {
    issue {
        id(21720905)
        publicationId(1658142)
        date(20210504)
        title("Issue 1")
        coverUrl("https://picsum.photos/id/261/300")
        // The three entries use First, Second and Third in turn, so one list shows each of these
        // kinds.
        kind(IssueKind.First)
        isRead(false)
        progress(0.67)
        isDownloaded(true)
        isLocked(false)
        isNew(false)
        priority(0)
    }
    issue {
        id(21720905)
        publicationId(1658142)
        date(20210504)
        title("Issue 2")
        coverUrl("https://picsum.photos/id/250/300")
        kind(IssueKind.Second)
        isRead(false)
        progress(0.67)
        isDownloaded(true)
        isLocked(false)
        isNew(false)
        priority(0)
    }
    issue {
        id(21720905)
        publicationId(1658142)
        date(20210504)
        title("Issue 3")
        coverUrl("https://picsum.photos/id/231/300")
        kind(IssueKind.Third)
        isRead(false)
        progress(0.67)
        isDownloaded(true)
        isLocked(false)
        isNew(false)
        priority(0)
    }
}

/**
 * Eight issues that alternate between the titles Caviar and Ski, with kinds First and Second. None
 * sets coverUrl, so the cover is whatever the issue builder produces when it receives no URL.
 */
private val issuesFakeData3 = BlockFakeDataFactory.issues {
    issue {
        id(21720905)
        publicationId(1658142)
        date(20210504)
        title("Caviar")
        kind(IssueKind.First)
        isRead(false)
        progress(0.67)
        isDownloaded(true)
        isLocked(false)
        isNew(false)
        priority(0)
    }
    issue {
        id(21720905)
        publicationId(1658142)
        date(20210504)
        title("Ski")
        kind(IssueKind.Second)
        isRead(false)
        progress(0.67)
        isDownloaded(true)
        isLocked(false)
        isNew(false)
        priority(0)
    }
    issue {
        id(21720905)
        publicationId(1658142)
        date(20210504)
        title("Caviar")
        kind(IssueKind.First)
        isRead(false)
        progress(0.67)
        isDownloaded(true)
        isLocked(false)
        isNew(false)
        priority(0)
    }
    issue {
        id(21720905)
        publicationId(1658142)
        date(20210504)
        title("Ski")
        kind(IssueKind.Second)
        isRead(false)
        progress(0.67)
        isDownloaded(true)
        isLocked(false)
        isNew(false)
        priority(0)
    }
    issue {
        id(21720905)
        publicationId(1658142)
        date(20210504)
        title("Caviar")
        kind(IssueKind.First)
        isRead(false)
        progress(0.67)
        isDownloaded(true)
        isLocked(false)
        isNew(false)
        priority(0)
    }
    issue {
        id(21720905)
        publicationId(1658142)
        date(20210504)
        title("Ski")
        kind(IssueKind.Second)
        isRead(false)
        progress(0.67)
        isDownloaded(true)
        isLocked(false)
        isNew(false)
        priority(0)
    }
    issue {
        id(21720905)
        publicationId(1658142)
        date(20210504)
        title("Caviar")
        kind(IssueKind.First)
        isRead(false)
        progress(0.67)
        isDownloaded(true)
        isLocked(false)
        isNew(false)
        priority(0)
    }
    issue {
        id(21720905)
        publicationId(1658142)
        date(20210504)
        title("Ski")
        kind(IssueKind.Second)
        isRead(false)
        progress(0.67)
        isDownloaded(true)
        isLocked(false)
        isNew(false)
        priority(0)
    }
}

/**
 * Two blocks: one issue block backed by issuesFakeData2 and one collection block with
 * CollectionData.Empty as its content.
 */
private val blocksFakeData11 = BlockFakeDataFactory.blocks {
    block {
        title("Test sub collection 1")
        type(
            BlockType.BlockIssues(
                count = 0,
                issuesCollection = issuesFakeData2
            )
        )
    }
    // Passing CollectionData.Empty gives the block a collection type without any collection
    // entries from this file.
    block {
        title("Block collection 1")
        type(
            BlockType.BlockCollections(
                collections = CollectionData.Empty
            )
        )
    }
}

/**
 * Same shape as blocksFakeData11, except that the issue block is backed by the single-issue list
 * issuesFakeData.
 */
private val blocksFakeData22 = BlockFakeDataFactory.blocks {
    block {
        title("Test sub collection 1")
        type(
            BlockType.BlockIssues(
                count = 0,
                issuesCollection = issuesFakeData
            )
        )
    }
    block {
        title("Block collection 1")
        type(
            BlockType.BlockCollections(
                collections = CollectionData.Empty
            )
        )
    }
}

/**
 * The fullest block list. It mixes issue blocks, an empty collection block, vertical article
 * blocks and five collection blocks. Its blocks refer to values declared earlier, such as
 * issuesFakeData2, issuesFakeData3 and collectionsFakeData1, which are already initialized because
 * top-level properties initialize in source order.
 */
private val blocksFakeData = BlockFakeDataFactory.blocks {
    block {
        title("Test sub collection 1")
        type(
            BlockType.BlockIssues(
                count = 0,
                issuesCollection = issuesFakeData2,
            )
        )
    }
    // Same title as the block above, but backed by the eight-issue list, so the two blocks differ
    // only in their data.
    block {
        title("Test sub collection 1")
        type(
            BlockType.BlockIssues(
                count = 0,
                issuesCollection = issuesFakeData3,
            )
        )
    }
    block {
        title("Les articles à lire ce matin")
        type(
            BlockType.BlockCollections(
                collections = CollectionData.Empty
            )
        )
    }
    // This block overrides the layout through config, unlike the issue and collection blocks in
    // this list, which call only title and type.
    block {
        title("Block article full")
        // Vertical orientation is the only BlockConfig argument given. Any other settings keep the
        // constructor defaults.
        config(
            config = BlockConfig(
                orientation = BlockOrientation.Vertical,
            )
        )
        // BlockCollectionItem carries its articles directly through ArticleList.ArticleListContent
        // instead of a list from the factory. Here the list holds exactly one Article.
        type(
            BlockType.BlockCollectionItem(
                count = 0,
                listContent = ArticleList.ArticleListContent(
                    articleList = listOf(
                        Article(
                            id = "5c094c6efeb3980629ff21dc4d108265",
                            title = "Couvre-feu à 18 heures ...",
                            description = "",
                            source = "fofofo",
                            imageUrl = "https://picsum.photos/id/${(0..200).random()}/300",
                        )
                    )
                )
            )
        )
    }
    // Same config and type as the block above, but with three articles, so the same layout can be
    // seen with several items.
    block {
        title("Block article full 2")
        config(
            config = BlockConfig(
                orientation = BlockOrientation.Vertical,
            )
        )
        // All three Article entries share one id and an empty description. Only the title and the
        // randomly numbered image differ.
        type(
            BlockType.BlockCollectionItem(
                count = 0,
                listContent = ArticleList.ArticleListContent(
                    articleList = listOf(
                        Article(
                            id = "5c094c6efeb3980629ff21dc4d108265",
                            title = "Réouverture des restaurants : Claire Dubois, la porte-voix des femmes",
                            description = "",
                            source = "fofofo",
                            imageUrl = "https://picsum.photos/id/${(0..200).random()}/300",
                        ),
                        Article(
                            id = "5c094c6efeb3980629ff21dc4d108265",
                            title = "COMPLOTISME : Les réseaux sociaux à l’heure du grand ménage?",
                            description = "",
                            source = "fofofo",
                            imageUrl = "https://picsum.photos/id/${(0..200).random()}/300",
                        ),
                        Article(
                            id = "5c094c6efeb3980629ff21dc4d108265",
                            title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                            description = "",
                            source = "fofofo",
                            imageUrl = "https://picsum.photos/id/${(0..200).random()}/300",
                        )
                    )
                )
            )
        )
    }
    // Three articles with short identical titles. It is the third vertical BlockCollectionItem
    // block in this list, after the one-article and three-article blocks above.
    block {
        title("Block article Medium")
        config(
            config = BlockConfig(
                orientation = BlockOrientation.Vertical,
            )
        )
        type(
            BlockType.BlockCollectionItem(
                count = 0,
                listContent = ArticleList.ArticleListContent(
                    articleList = listOf(
                        Article(
                            id = "5c094c6efeb3980629ff21dc4d108265",
                            title = "Title Title",
                            description = "",
                            source = "fofofo",
                            imageUrl = "https://picsum.photos/id/${(0..200).random()}/300",
                        ),
                        Article(
                            id = "5c094c6efeb3980629ff21dc4d108265",
                            title ="Title Title",
                            description = "",
                            source = "fofofo",
                            imageUrl = "https://picsum.photos/id/${(0..200).random()}/300",
                        ),
                        Article(
                            id = "5c094c6efeb3980629ff21dc4d108265",
                            title ="Title Title",
                            description = "",
                            source = "fofofo",
                            imageUrl = "https://picsum.photos/id/${(0..200).random()}/300",
                        )
                    )
                )
            )
        )
    }
    // This and the next four blocks are identical and all point to the same collectionsFakeData1
    // instance, so the list ends with five repeated collection rows.
    block {
        title("Block collection 1")
        type(
            BlockType.BlockCollections(
                collections = collectionsFakeData1
            )
        )
    }
    block {
        title("Block collection 1")
        type(
            BlockType.BlockCollections(
                collections = collectionsFakeData1
            )
        )
    }
    block {
        title("Block collection 1")
        type(
            BlockType.BlockCollections(
                collections = collectionsFakeData1
            )
        )
    }
    block {
        title("Block collection 1")
        type(
            BlockType.BlockCollections(
                collections = collectionsFakeData1
            )
        )
    }
    block {
        title("Block collection 1")
        type(
            BlockType.BlockCollections(
                collections = collectionsFakeData1
            )
        )
    }
}

/**
 * Five collections that set only title, image and count. Id and color are left to whatever the
 * collection builder produces when they are not set, unlike the earlier collection lists, which
 * set both.
 */
private val collectionUpdate = BlockFakeDataFactory.collections {
    collection {
        // The titles here are full headline-style sentences rather than the "Collection test"
        // labels used above, so longer text can be seen in a collection cell.
        title("Oubliez le bus et le métro, place au taxi volant !")
        imageUrl("https://picsum.photos/id/50/300")
        count(5)
    }
    collection {
        title("La ligue des champions : le PSG rompt la malédiction")
        imageUrl("https://picsum.photos/id/100/300")
        count(2)
    }
    collection {
        title("Le sport boost le système immunitaire")
        imageUrl("https://picsum.photos/id/120/300")
        count(8)
    }
    collection {
        title("2022 : ils y pensent déjà...")
        imageUrl("https://picsum.photos/id/190/300")
        count(9)
    }
    // Same title and image as the previous entry but with a count of 3 instead of 9, so the two
    // entries can be told apart only by their count.
    collection {
        title("2022 : ils y pensent déjà...")
        imageUrl("https://picsum.photos/id/190/300")
        count(3)
    }
}
