package fr.dratetro.application;

import co.belrovel.android.audioplayer.ui.widget.MediaSeekBarWidget;

import fr.dratetro.useCases.issueActionView.LKIssueActionView;

/**
 * Entry point for the two custom views. A concrete subclass supplies both inject methods, matching
 * the two injector interfaces listed.
 */
public abstract class ViewInjector implements co.belrovel.android.audioplayer.ui.widget.MediaSeekBarWidgetInjector, yn.e_2, eo.a_2, fr.dratetro.useCases.issueActionView.LKIssueActionViewInjector  {
    @Override
    public abstract void injectLKIssueActionView(LKIssueActionView view);

    @Override
    public abstract void injectMediaSeekBarWidget(MediaSeekBarWidget widget);
}
