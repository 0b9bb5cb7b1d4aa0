/*
 * Callbacks a search list model sends to its host: the all button, an issue tap, and issue
 * settings clicks.
 */
package fr.dratetro.useCases.searchRoot.search;

import android.view.View;

import co.belrovel.android.actionView.issue.IssueActionViewContext;

import fr.dratetro.model.LKIssue;

public interface OnSearchItemClickListener {

    void onPublicationsItemClickListener();

    /**
     * Called just before the model opens the tapped issue.
     */
    void onIssueItemClickListener();

    void onClickSettings(LKIssue issue, View view, IssueActionViewContext actionViewContext);
}
