/*
 * Declares the fragment-scoped Dagger subcomponent that performs members injection for the app's
 * fragments and gives Hilt what it needs to build their ViewModel factories. Each inject method
 * overrides the matching method of an implemented injector interface and fills that fragment's
 * @Inject members from this subcomponent and the components above it. The nested module registers
 * AbstractApplicationLifecycle as a child for views hosted in fragments, and that child is reached
 * through viewWithFragmentComponentBuilder.
 */
package fr.dratetro.application;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import co.belrovel.android.audioplayer.ui.AudioPlayerFragment;
import co.belrovel.android.audioplayer.ui.PlayerItemFragment;
import co.belrovel.android.blocks.ui.BlocksFragment;
import co.belrovel.android.developertools.ui.featuretoggle.FeatureToggleActivity;
import co.belrovel.android.developertools.ui.root.DeveloperSettingsFragment;
import co.belrovel.android.features.catalog.CatalogFragment;

import fr.dratetro.fragments.AutoTrialDialogFragment;
import fr.dratetro.fragments.PartnerWelcomeDialogFragment;
import fr.dratetro.useCases.games.GamesListFragment;
import fr.dratetro.useCases.homepage.ExploreFragment;
import fr.dratetro.useCases.library.LibraryFragment;
import fr.dratetro.useCases.mocha.MyHomeFragment;
import fr.dratetro.useCases.partnerLegals.PartnerLegalsCGVFragment;
import fr.dratetro.useCases.partnerLegals.PartnerLegalsPushFragment;
import fr.dratetro.useCases.resetPassword.ResetPasswordInputEmailFragment;
import fr.dratetro.useCases.resetPassword.ResetPasswordSuccessFragment;
import fr.dratetro.useCases.resetPassword.UpdatePasswordFragment;
import fr.dratetro.useCases.searchRoot.SearchRootFragment;
import fr.dratetro.useCases.searchRoot.categoriesNew.categories.CNCategoriesFragment;
import fr.dratetro.useCases.searchRoot.search.LKSearchFilterFragment;
import fr.dratetro.useCases.searchRoot.search.LKSearchFragment;
import fr.dratetro.useCases.settings.subscriptions.SettingsSubscriptionsFragment;

@Subcomponent(modules = FragmentInjector.ViewWithFragmentCBuilderModule.class)
@dagger.hilt.android.scopes.FragmentScoped
public abstract class FragmentInjector implements co.belrovel.android.audioplayer.ui.AudioPlayerFragmentInjector, co.belrovel.android.audioplayer.ui.PlayerItemFragmentInjector, co.belrovel.android.blocks.ui.BlocksFragmentComponent, co.belrovel.android.developertools.ui.featuretoggle.FeatureToggleFragmentComponent, co.belrovel.android.developertools.ui.root.DeveloperSettingsFragmentComponent, co.belrovel.android.features.catalog.CatalogFragmentInjector, dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.android.internal.managers.ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, fr.dratetro.fragments.AutoTrialDialogFragmentComponent, fr.dratetro.fragments.HiltFragmentComponent, fr.dratetro.useCases.games.GamesListFragmentInjector, fr.dratetro.useCases.sports.GameDetailFragmentInjector, fr.dratetro.useCases.homepage.ExploreFragmentInjector, fr.dratetro.useCases.library.LibraryFragmentInjector, fr.dratetro.useCases.mocha.MyHomeFragmentInjector, fr.dratetro.useCases.partnerLegals.PartnerLegalsCGVFragmentInjector, fr.dratetro.useCases.partnerLegals.PartnerLegalsPushFragmentInjector, fr.dratetro.useCases.resetPassword.ResetPasswordInputEmailFragmentInjector, fr.dratetro.useCases.resetPassword.ResetPasswordSuccessFragmentInjector, fr.dratetro.useCases.resetPassword.UpdatePasswordFragmentInjector, fr.dratetro.useCases.searchRoot.SearchRootFragmentInjector, fr.dratetro.useCases.searchRoot.categoriesNew.categories.CNCategoriesFragmentInjector, fr.dratetro.useCases.searchRoot.search.SearchFilterFragmentComponent, fr.dratetro.useCases.searchRoot.search.SearchFragmentComponent, fr.dratetro.useCases.settings.subscriptions.SettingsSubscriptionsFragmentInjector, fr.dratetro.useCases.signinPartner.CNSigninPartnerFragmentInjector, fr.dratetro.useCases.settings.myAccount.SettingsAccountFragmentInjector, fr.dratetro.useCases.offers.CNLandingPageFragmentInjector, fr.dratetro.useCases.issueList.LKIssueListFragmentInjector, fr.dratetro.useCases.signup.SignUpFragmentInjector, fr.dratetro.useCases.signup.PersonalDataFragmentInjector, fr.dratetro.useCases.signup.CountriesSelectionFragmentInjector, fr.dratetro.useCases.signup.ConceptFragmentInjector, fr.dratetro.useCases.signup.TitlesSelectionFragmentInjector, fr.dratetro.fragments.LKBaseFragmentInjector, fr.dratetro.fragments.LKFeedCountryFragmentInjector, fr.dratetro.useCases.library.LibraryPagesInjector, fr.dratetro.useCases.offers.LKUnBounceOffersFragmentInjector, fr.dratetro.useCases.searchRoot.categoriesNew.CNIssuesPagerFragmentInjector, co.belrovel.android.collections.reader.CollectionArticleReaderFragmentInjector, co.belrovel.android.collections.reader.backcover.CollectionBackCoverFragmentInjector, fr.dratetro.useCases.newsFeed.NewsFeedFragmentInjector, fr.dratetro.useCases.homepage.HomePageFragmentInjector, fr.dratetro.fragments.reader.smart.LKArticlePageFragmentInjector, fr.dratetro.fragments.reader.LKReaderFragmentInjector, fr.dratetro.useCases.product.ProductPageFragmentInjector  {
    // Lets Hilt's DefaultViewModelFactories, through FragmentEntryPoint, build the ViewModel
    // factory used by fragments injected here, so their ViewModels can draw on this graph.
    @Override
    public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    // Sets the fragment's @Inject members; they stay unset until this runs, so the fragment must
    // be injected before it reads any of them.
    @Override
    public abstract void injectResetPasswordInputEmailFragment(ResetPasswordInputEmailFragment fragment);

    // A dialog fragment is injected like any other fragment; the @Inject members declared on its
    // type decide what this call sets.
    @Override
    public abstract void injectPartnerWelcomeDialogFragment(PartnerWelcomeDialogFragment fragment);

    // AudioPlayerFragment and PlayerItemFragment take members from the same scope, so a
    // @FragmentScoped binding that both request is shared only when both are injected through one
    // FragmentInjector instance.
    @Override
    public abstract void injectAudioPlayerFragment(AudioPlayerFragment fragment);

    @Override
    public abstract void injectLKSearchFragment(LKSearchFragment fragment);

    @Override
    public abstract void injectCNCategoriesFragment(CNCategoriesFragment fragment);

    @Override
    public abstract void injectSettingsSubscriptionsFragment(SettingsSubscriptionsFragment fragment);

    @Override
    public abstract void injectCatalogFragment(CatalogFragment fragment);

    // Satisfied by the @Binds in ViewWithFragmentCBuilderModule; each call gives a new builder for
    // a child that also sees this fragment's bindings.
    @Override
    public abstract dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    @Override
    public abstract void injectPlayerItemFragment(PlayerItemFragment fragment);

    @Override
    public abstract void injectMyHomeFragment(MyHomeFragment fragment);

    @Override
    public abstract void injectCNLandingPageFragment(fr.dratetro.useCases.offers.CNLandingPageFragment fragment);

    // FeatureToggleFragment is nested inside FeatureToggleActivity, yet it is injected here as a
    // fragment and not through any activity component.
    @Override
    public abstract void injectFeatureToggleFragment(FeatureToggleActivity.FeatureToggleFragment fragment);

    @Override
    public abstract void injectExploreFragment(ExploreFragment fragment);

    @Override
    public abstract void injectUpdatePasswordFragment(UpdatePasswordFragment fragment);

    @Override
    public abstract void injectPartnerLegalsPushFragment(PartnerLegalsPushFragment fragment);

    // Developer-tool fragments go through this same subcomponent, so they see the same bindings as
    // the user-facing screens.
    @Override
    public abstract void injectDeveloperSettingsFragment(DeveloperSettingsFragment fragment);

    @Override
    public abstract void injectGamesListFragment(GamesListFragment fragment);

    @Override
    public abstract void injectResetPasswordSuccessFragment(ResetPasswordSuccessFragment fragment);

    @Override
    public abstract void injectLKSearchFilterFragment(LKSearchFilterFragment fragment);

    @Override
    public abstract void injectSearchRootFragment(SearchRootFragment fragment);

    @Override
    public abstract void injectPartnerLegalsCGVFragment(PartnerLegalsCGVFragment fragment);

    @Override
    public abstract void injectLibraryFragment(LibraryFragment fragment);

    // Like the other dialog fragment above, AutoTrialDialogFragment takes its members from the
    // fragment scope of the instance that injects it.
    @Override
    public abstract void injectAutoTrialDialogFragment(AutoTrialDialogFragment fragment);

    @Override
    public abstract void injectBlocksFragment(BlocksFragment fragment);

    // Declares no methods of its own; its building methods come from Hilt's
    // FragmentComponentBuilder, and Dagger implements it to create FragmentInjector instances.
    @Subcomponent.Builder
    public interface Builder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    }

    // Registers AbstractApplicationLifecycle as a child subcomponent, so Dagger can build it from
    // here with access to the fragment-scoped bindings.
    @Module(subcomponents = AbstractApplicationLifecycle.class)
    public interface ViewWithFragmentCBuilderModule {
        @Binds
        dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder bind(AbstractApplicationLifecycle.Builder builder);
    }
}
