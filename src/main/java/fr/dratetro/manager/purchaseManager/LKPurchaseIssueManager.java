/*
 * Runs one issue or offer purchase at a time and reports the outcome through
 * LKPurchaseIssueManagerObserver notifications. startPurchase handles free issues with a
 * confirmation dialog, while purchaseIssue and purchaseOffer pay with a saved card through
 * CardPaymentProvider. They share the fields purchaseInProgress, purchaseInfo, offer, context and
 * purchaseMethod; success, failure and cancel paths end in resetState, which clears them so
 * another purchase can begin. Each start sets either purchaseInfo or offer and clears the other,
 * and notifications prefer the issue when both could apply.
 */
package fr.dratetro.manager.purchaseManager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;

import androidx.appcompat.app.AlertDialog;

import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;
import co.belrovel.android.models.Offer;
import co.belrovel.android.models.StatusCode;

import entrypoints.AppEvents;

import fr.dratetro.R;
import fr.dratetro.activity.AlertDialogBuilder;
import fr.dratetro.activity.BaseActivity;
import fr.dratetro.application.AppConfigurator;
import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.fragments.FragmentNavigator;
import fr.dratetro.manager.lKFBAnayliticsManager.FBAnalyticsTracker;
import fr.dratetro.manager.lKFBAnayliticsManager.LKFBAnalyticsState;
import fr.dratetro.model.LKIssuePurchaseInfo;
import fr.dratetro.utils.ToastUtils;

import events.IssueEvents;
import fr.dratetro.model.LKCreditCard;
import fr.dratetro.utils.ResourceUtils;
import cardpayment.CardPaymentProvider;
import dagger.hilt.android.EntryPointAccessors;

public class LKPurchaseIssueManager {

    /**
     * toString gives the lowercase label of each method; None prints "unknow".
     */
    public enum PurchaseMethod {
        None {
            @Override
            public String toString() {
                return "unknow";
            }
        },
        Free {
            @Override
            public String toString() {
                return "free";
            }
        },
        Money {
            @Override
            public String toString() {
                return "money";
            }
        },
        Unlimited {
            @Override
            public String toString() {
                return "unlimited";
            }
        },
        Credits {
            @Override
            public String toString() {
                return "credits";
            }
        }
    }

    public enum MoneyType {
        None,
        CreditCard
    }

    public enum PurchaseType {
        ISSUE,
        OFFER
    }

    /**
     * Both handlers are looked up through Hilt entry points when an instance is built, including
     * the static instance at class load.
     */
    private final StoresHandlerImpl storesHandler = EntryPointAccessors.fromApplication(AppConfigurator.getInstance(), AppEvents.StoresHandlerComponent.class).getStoresHandler();
    private final UserHandlerImpl userHandler = EntryPointAccessors.fromApplication(AppConfigurator.getInstance(), AppEvents.UserHandlerComponent.class).getUserHandler();

    /**
     * Blocks a second purchase; set when one starts, cleared by resetState and
     * onConfigurationChanged.
     */
    private boolean purchaseInProgress;
    private LKIssuePurchaseInfo purchaseInfo;
    private Offer offer;
    private Context context;

    private AlertDialog dialog;
    private PurchaseMethod purchaseMethod;
    public static LKPurchaseIssueManager instance = new LKPurchaseIssueManager();

    public LKPurchaseIssueManager() {
        purchaseMethod = PurchaseMethod.None;
    }



    /**
     * Reads the message from the stored context, so it only works between startPurchase and
     * resetState.
     */
    private LKNetworkError createNetworkError() {
        String description = this.context.getString(R.string.network_error_generic);
        return new LKNetworkError(StatusCode.Unknown, description, null);
    }

    private void dismissProcessingDialog() {
        Dialog progressDialog = this.dialog;
        if (progressDialog != null) {
            progressDialog.cancel();
            this.dialog = null;
        }
    }




    /**
     * Sends the issue notification if an issue is pending, otherwise the offer one; with neither,
     * nothing is sent but state is still reset.
     */
    private void notifyPurchaseCancelled() {
        LKIssuePurchaseInfo purchaseInfo = this.purchaseInfo;
        if (purchaseInfo != null) {
            LKPurchaseIssueManagerObserver.notifyIssuePurchaseCancelled(purchaseInfo);
        } else {
            Offer offer = this.offer;
            if (offer != null) {
                LKPurchaseIssueManagerObserver.notifyOfferPurchaseCancelled(offer);
            }
        }
        resetState();
    }

    private void notifyPurchaseFailed(LKNetworkError networkError) {
        notifyPurchaseError(networkError, true);
    }

    /**
     * A null error is replaced by the generic one, so observers always get an error object; the
     * toast shows its localized description.
     */
    private void notifyPurchaseError(LKNetworkError networkError, boolean showErrorMessage) {
        LKNetworkError error = networkError != null ? networkError : createNetworkError();
        if (showErrorMessage) {
            String toastMessage = error.getLocalizedDescription();
            ToastUtils.INSTANCE.showToast(toastMessage);
        }

        LKIssuePurchaseInfo purchaseInfo = this.purchaseInfo;
        if (purchaseInfo != null) {
            LKPurchaseIssueManagerObserver.notifyIssuePurchaseFailed(purchaseInfo, error);
        } else {
            Offer offer = this.offer;
            if (offer != null) {
                LKPurchaseIssueManagerObserver.notifyOfferPurchaseFailed(offer, error);
            }
        }
        resetState();
    }

    /**
     * For an issue, it marks it purchased, stores it in PurchaseStore only for Money purchases,
     * notifies and refreshes the user. For an offer, it refreshes the user, tracks analytics and
     * notifies.
     */
    private void onPurchaseSucceeded() {
        LKIssuePurchaseInfo purchaseInfo = this.purchaseInfo;
        if (purchaseInfo != null) {
            purchaseInfo.isPurchased = true;
            switch (this.purchaseMethod) {
                case Money:
                    PurchaseStore.savePurchase(this.purchaseInfo);
                    break;
            }
            LKPurchaseIssueManagerObserver.notifyIssuePurchaseSucceeded(this.purchaseInfo);
            userHandler.fetchUser(false);
        } else if (this.offer != null) {
            userHandler.fetchUser(false);
            // Uses the first price of the offer, so the offer is expected to have at least one
            // price here.
            FBAnalyticsTracker.getInstance(context).track(LKFBAnalyticsState.FBAnalyticsOfferPurchased, this.offer.getPrices().get(0).getPrice());
            LKPurchaseIssueManagerObserver.notifyOfferPurchaseSucceeded(this.offer);

            if (this.offer != null && this.offer.getPartner() != null) {
                userHandler.fetchUser(false);

                // Partner offers also open the fragment navigator, but only when the current
                // activity is a BaseActivity.
                if (AppConfigurator.currentActivity != null && AppConfigurator.currentActivity.get() instanceof BaseActivity) {
                    FragmentNavigator.show(((BaseActivity) AppConfigurator.currentActivity.get()).getSupportFragmentManager());
                }
            }
        }
        resetState();
    }

    /**
     * A null message falls back to the default title; the dialog is kept in the field so
     * dismissProcessingDialog and resetState can close it.
     */
    private void showProcessingDialog(String message) {
        String dialogTitle = message == null ? context.getString(R.string.manager_purchase_default_processing_title) : message;
        dismissProcessingDialog();
        AlertDialog.Builder builder = new AlertDialogBuilder(context);
        builder.setTitle(dialogTitle);
        builder.setMessage(context.getString(R.string.manager_purchase_processing_message));
        builder.setCancelable(false);
        this.dialog = builder.create();
        dialog.show();
    }


    /**
     * Confirmation for a free issue: accepting tracks the issue event and succeeds at once without
     * any payment call, and onPurchaseSucceeded's reset closes the processing dialog just shown;
     * refusing reports a cancel.
     */
    private void showFreeOfferDialog() {

        AlertDialog.Builder builder = new AlertDialogBuilder(context);
        builder.setTitle(context.getString(R.string.manager_purchase_free_alert_title));
        builder.setMessage(context.getString(R.string.manager_purchase_free_alert_message));
        builder.setCancelable(false);

        builder.setPositiveButton(context.getString(R.string.manager_purchase_free_alert_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i1) {

                IssueEvents.create(LKPurchaseIssueManager.this.purchaseInfo.issue).track();
                showProcessingDialog(context.getString(R.string.manager_purchase_free_processing_title));

                onPurchaseSucceeded();
            }
        });

        builder.setNegativeButton(context.getString(R.string.common_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String.format("validation_%d_%s", purchaseInfo.issue.issueId, purchaseInfo.issue.title);

                notifyPurchaseCancelled();
                dialogInterface.cancel();
            }
        });
        builder.show();
    }

    /**
     * Also drops the context, so createNetworkError cannot be used until startPurchase sets a new
     * one.
     */
    public void resetState() {
        dismissProcessingDialog();

        purchaseInfo = null;
        offer = null;
        context = null;
        purchaseInProgress = false;
        purchaseMethod = PurchaseMethod.None;
    }

    /**
     * Only clears the in-progress flag; the pending issue or offer is kept until the next start or
     * reset overwrites it.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        purchaseInProgress = false;
    }

    /**
     * Pays the issue with the card through the card payment service; the outcome goes out through
     * LKPurchaseIssueManagerObserver. Ignored while another purchase runs.
     */
    public void purchaseIssue(LKCreditCard card, LKIssuePurchaseInfo issuePurchaseInfo, PurchaseMethod purchaseMethod) {
        // Returns silently, without any notification, when busy or when there is no issue.
        if (purchaseInProgress || issuePurchaseInfo == null || issuePurchaseInfo.issue == null) {
            return;
        }
        purchaseInProgress = true;
        purchaseInfo = issuePurchaseInfo;
        offer = null;
        this.purchaseMethod = purchaseMethod;
        payWithCard(card, "issue", issuePurchaseInfo.issue.issueId, issuePurchaseInfo.issue.price);
    }

    /**
     * Pays the offer (its first price) with the card through the card payment service.
     */
    public void purchaseOffer(LKCreditCard card, Offer purchasedOffer, PurchaseMethod purchaseMethod) {
        if (purchaseInProgress || purchasedOffer == null) {
            return;
        }
        purchaseInProgress = true;
        purchaseInfo = null;
        offer = purchasedOffer;
        this.purchaseMethod = purchaseMethod;
        // An offer without prices is charged 0; otherwise the first price is used, e.g. prices
        // [4.99, 9.99] charge 4.99.
        Double price = purchasedOffer.getPrices() == null || purchasedOffer.getPrices().isEmpty() ? null : purchasedOffer.getPrices().get(0).getPrice();
        payWithCard(card, "offer", purchasedOffer.getOfferId(), price == null ? 0 : price);
    }

    /**
     * A missing card counts as a cancel, not a failure. A refusal reason is not passed on:
     * observers get the generic error and the user sees its toast.
     */
    private void payWithCard(LKCreditCard card, String itemType, int itemId, double price) {
        if (card == null) {
            notifyPurchaseCancelled();
            return;
        }
        CardPaymentProvider.pay(card.creditCardId, itemType, itemId, price, new CardPaymentProvider.Result<Void>() {
            @Override
            public void onSuccess(Void value) {
                onPurchaseSucceeded();
            }

            @Override
            public void onRefused(String reason) {
                notifyPurchaseFailed(new LKNetworkError(StatusCode.Unknown, ResourceUtils.getString(R.string.network_error_generic), null));
            }
        });
    }

    /**
     * Returns true only when the free-issue dialog was shown; every other outcome returns false.
     */
    public boolean startPurchase(LKIssuePurchaseInfo issuePurchaseInfo, PurchaseMethod purchaseMethod, Context hostActivityContext) {
        if (purchaseInProgress) {
            ToastUtils.INSTANCE.showToast(hostActivityContext.getString(R.string.manager_purchase_in_progress));
            return false;
        }

        if (issuePurchaseInfo == null || issuePurchaseInfo.issue == null || hostActivityContext == null) {
            return false;
        }

        // An issue already bought is ignored with no toast and no notification.
        if (issuePurchaseInfo.isPurchased) {
            return false;
        }

        if (!userHandler.isLogged()) {
            ToastUtils.INSTANCE.showToast(hostActivityContext.getString(R.string.manager_purchase_alert_not_white_label_logged));
            return false;
        }

        // State is stored before the free check so that a rejected purchase can still report on
        // the issue and reset through notifyPurchaseFailed.
        purchaseInProgress = true;
        purchaseInfo = issuePurchaseInfo;
        offer = null;
        context = hostActivityContext;
        this.purchaseMethod = purchaseMethod;

        // Only a free issue with PurchaseMethod.Free goes on; a paid issue with Free, or a free
        // issue with Money, fails with the generic error and a toast.
        if (!issuePurchaseInfo.issue.isFree || purchaseMethod != PurchaseMethod.Free) {
            notifyPurchaseFailed(createNetworkError());
            return false;
        }

        showFreeOfferDialog();

        return true;
    }
}
