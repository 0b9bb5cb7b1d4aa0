/*
 * LKBottomSheetHiltActivity casts the component returned by generatedComponent() to this type and
 * passes itself to injectBottomSheet.
 */
package fr.dratetro.useCases.common;

public interface BottomSheetInjector {
    void injectBottomSheet(LKBottomSheetActivity activity);
}
