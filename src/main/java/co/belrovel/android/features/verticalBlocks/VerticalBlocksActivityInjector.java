/*
 * Declares the single method that injects dependencies into a VerticalBlocksActivity.
 */
package co.belrovel.android.features.verticalBlocks;

public interface VerticalBlocksActivityInjector {
  void inject(VerticalBlocksActivity activity);
}
