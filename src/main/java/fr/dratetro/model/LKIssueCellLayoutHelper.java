/*
 * Holds the display settings for one issue cell: which single kind of extra info to show, on/off
 * flags for the cell's parts, and the action view context. Everything starts off or at its
 * default, so a caller turns on only what it needs, and copyFrom lets one helper take on another's
 * whole setup.
 */
package fr.dratetro.model;

import co.belrovel.android.actionView.issue.IssueActionViewContext;

public class LKIssueCellLayoutHelper {
    /**
     * Picks the one kind of extra information a cell shows; infoMode starts at None.
     */
    public enum InfoMode {
        None,
        Date,
        Category,
        IssueCount
    }

    public InfoMode infoMode = InfoMode.None;
    public boolean showTitle = false;
    public boolean showSubtitle = false;
    public boolean showCover = false;
    public boolean showPrice = false;
    public boolean showProgress = false;
    public boolean showBadge = false;
    public boolean showIcon = false;
    public boolean showDivider = false;
    public boolean showCategory = false;
    public boolean showIssueCount = false;
    public boolean showFooter = false;

    public IssueActionViewContext actionViewContext = IssueActionViewContext.Default;

    public LKIssueCellLayoutHelper() {
        super();
    }

    /**
     * Overwrites every setting, including infoMode and actionViewContext, with the given helper's
     * values. A null argument returns at once and leaves this helper unchanged.
     */
    public void copyFrom(LKIssueCellLayoutHelper layoutHelper) {
        if (layoutHelper == null) {
            return;
        }

        this.infoMode = layoutHelper.infoMode;
        this.showTitle = layoutHelper.showTitle;
        this.showSubtitle = layoutHelper.showSubtitle;
        this.showCover = layoutHelper.showCover;
        this.showPrice = layoutHelper.showPrice;
        this.showProgress = layoutHelper.showProgress;
        this.showBadge = layoutHelper.showBadge;
        this.showIcon = layoutHelper.showIcon;
        this.showDivider = layoutHelper.showDivider;
        this.showCategory = layoutHelper.showCategory;
        this.showIssueCount = layoutHelper.showIssueCount;
        this.actionViewContext = layoutHelper.actionViewContext;
        this.showFooter = layoutHelper.showFooter;
    }
}
