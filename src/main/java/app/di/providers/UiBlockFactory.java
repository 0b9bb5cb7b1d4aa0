/*
 * Supplies an ArticleBottomSheetHandler by taking a BlockActionHandler from the wrapped provider
 * and passing it to HandlerModule.INSTANCE.bindBlocksUiHandler.
 */
package app.di.providers;

import co.belrovel.android.blocks.ui.ArticleBottomSheetHandler;
import co.belrovel.android.blocks.ui.BlockActionHandler;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UiBlockFactory implements Provider<ArticleBottomSheetHandler> {
  private final Provider<BlockActionHandler> provider;

  public UiBlockFactory(Provider<BlockActionHandler> provider) {
    this.provider = provider;
  }

  @Override
  public ArticleBottomSheetHandler get() {
    // The BlockActionHandler is fetched on every call; no instance is cached here.
    return provideUiBlock(provider.get());
  }

  public static UiBlockFactory create(Provider<BlockActionHandler> provider) {
    return new UiBlockFactory(provider);
  }

  public static ArticleBottomSheetHandler provideUiBlock(BlockActionHandler blocksHandlerImpl) {
    // Throws NullPointerException when the module returns null, instead of passing null on.
    return Preconditions.checkNotNullFromProvides(HandlerModule.INSTANCE.bindBlocksUiHandler(blocksHandlerImpl));
  }
}
