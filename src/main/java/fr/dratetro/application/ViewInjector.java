/*
 * Declares the view-scoped Dagger subcomponent that injects LKIssueActionView and
 * MediaSeekBarWidget. Each inject call sets that view's @Inject members, and @ViewScoped bindings
 * are shared only among views injected through the same instance.
 */
package fr.dratetro.application;

import dagger.Subcomponent;

import co.belrovel.android.audioplayer.ui.widget.MediaSeekBarWidget;

import fr.dratetro.useCases.issueActionView.LKIssueActionView;

@Subcomponent
@dagger.hilt.android.scopes.ViewScoped
public abstract class ViewInjector implements co.belrovel.android.audioplayer.ui.widget.MediaSeekBarWidgetInjector, dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent, fr.dratetro.useCases.issueActionView.LKIssueActionViewInjector  {
    @Override
    public abstract void injectLKIssueActionView(LKIssueActionView view);

    @Override
    public abstract void injectMediaSeekBarWidget(MediaSeekBarWidget widget);

    @Subcomponent.Builder
    public interface Builder extends dagger.hilt.android.internal.builders.ViewComponentBuilder {
    }
}
