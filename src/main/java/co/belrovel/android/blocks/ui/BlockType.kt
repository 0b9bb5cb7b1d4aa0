package co.belrovel.android.blocks.ui

import co.belrovel.android.blocks.BlockFakeDataFactory
import model.CollectionData
import n6.ArticleList

/** What a fake block (BlockFakeDataFactory) holds: issues, collections or a list of articles. */
sealed class BlockType {
    data class BlockIssues(val count: Int, val issuesCollection: List<BlockFakeDataFactory.FakeIssue>) : BlockType()

    data class BlockCollections(val collections: CollectionData) : BlockType()

    data class BlockCollectionItem(val count: Int, val listContent: ArticleList) : BlockType()
}

/** A fake block's layout: the axis its items are laid along. */
data class BlockConfig(val orientation: BlockOrientation = BlockOrientation.Horizontal)
