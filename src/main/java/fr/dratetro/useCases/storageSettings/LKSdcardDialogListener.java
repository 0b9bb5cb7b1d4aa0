/*
 * Receives taps on the cancel text of LKSdcardDialog, one call per tap.
 */
package fr.dratetro.useCases.storageSettings;

public interface LKSdcardDialogListener {

    void onClickCancelButton();

}
