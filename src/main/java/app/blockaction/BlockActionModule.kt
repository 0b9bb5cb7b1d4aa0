package app.blockaction

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import fr.dratetro.useCases.blocks.BlocksNavigatorImpl

/**
 * The blocks fragments' action handler (not the bottom-sheet one of HandlerModule). Bound per
 * screen: BlocksNavigatorImpl opens deep links through the screen's own deep-link handler
 * (DeeplinkModule).
 */
@Module
@InstallIn(ActivityComponent::class)
object BlockActionModule {
    @Provides
    fun bindBlocksNavigator(impl: BlocksNavigatorImpl): BlockActionHandler = impl
}
