/*
 * Declares the per-activity Dagger subcomponent that injects the app's activities and hands out
 * child builders for fragments, views and view models. An activity's base class obtains it from
 * its ActivityComponentManager, casts it to its own injector interface and calls one inject
 * overload, as Hilt_RootActivity.inject() does with RootActivityInjector. The parent
 * ActivityRetainedComponentBase creates it through the nested Builder, so it sees that parent's
 * bindings as well as its own modules. Fragment and view components hang below it through the two
 * nested modules, and view models reach ApplicationMapConfig through
 * getViewModelComponentBuilder().
 */
package fr.dratetro.application;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;


import co.belrovel.android.billing.ui.SubscriptionPaywallActivity;
import co.belrovel.android.developertools.ui.DeveloperToolsBaseActivity;
import co.belrovel.android.developertools.ui.apicurls.ApiHostSettingsActivity;
import co.belrovel.android.developertools.ui.appinfo.AppInfoActivity;
import co.belrovel.android.developertools.ui.featurebranch.FeatureBranchActivity;
import co.belrovel.android.developertools.ui.featuretoggle.FeatureToggleActivity;
import co.belrovel.android.developertools.ui.lokaliseLiveTest.LokaliseLiveTestActivity;
import co.belrovel.android.developertools.ui.root.DeveloperSettingsActivity;
import co.belrovel.android.features.authentication.AuthenticationActivity;
import co.belrovel.android.features.cookies.CookiesPreferencesActivity;
import co.belrovel.android.features.dailydigest.DailyDigestActivity;
import co.belrovel.android.features.games.container.GameActivity;
import co.belrovel.android.features.interestpreferences.InterestPreferencesActivity;
import co.belrovel.android.features.issuePage.IssuePageActivity;
import co.belrovel.android.features.issues.IssuesActivity;
import co.belrovel.android.features.mediapage.MediaPageActivity;
import co.belrovel.android.features.onboarding.OnboardingActivity;
import co.belrovel.android.features.profile.personalData.PersonalDataActivity;
import co.belrovel.android.features.publicdevice.PublicDeviceActivity;
import co.belrovel.android.features.settings.SettingsActivity;
import co.belrovel.android.features.settings.cancellation.CancellationActivity;
import co.belrovel.android.features.space.SpaceActivity;
import co.belrovel.android.features.tutorial.TutorialActivity;
import co.belrovel.android.features.verticalBlocks.VerticalBlocksActivity;
import co.belrovel.android.shortvideoplayer.ui.ShortVideoScreenActivity;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

import fr.dratetro.activity.LKWebViewActivity;
import fr.dratetro.activity.TitlesSelectionActivity;
import fr.dratetro.activity.home.RootActivity;
import fr.dratetro.onereader.CustomOneReaderActivity;
import fr.dratetro.onereader.CustomOneReaderArticlesActivity;
import fr.dratetro.useCases.common.LKBottomSheetActivity;
import fr.dratetro.useCases.common.LKSideBarActivity;
import fr.dratetro.useCases.developerTools.ComposeDesignSystemActivity;
import fr.dratetro.useCases.developerTools.LKToastBoxActivity;
import fr.dratetro.useCases.partnerLegals.PartnerLegalsActivity;
import fr.dratetro.useCases.payment.LKPaymentSuccessActivity;
import fr.dratetro.useCases.resetPassword.ResetPasswordActivity;
import fr.dratetro.useCases.searchRoot.LKSearchActivity;
import fr.dratetro.useCases.settings.LKHostSettingsActivity;
import fr.dratetro.useCases.settings.subscriptions.SettingsRestoreSubscriptionsActivity;
import fr.dratetro.useCases.settings.subscriptions.SettingsSubscriptionsActivity;
import fr.dratetro.useCases.signup.LKEmailConfirmationInvitationActivity;
import fr.dratetro.useCases.signup.offer.OnBoardingOfferActivity;
import fr.dratetro.useCases.splash.SplashScreenActivity;
import fr.dratetro.useCases.splash.WelcomeScreenActivity;

import java.util.Set;

@Subcomponent(modules = {
        ActivityInjectorBase.FragmentCBuilderModule.class,
        ActivityInjectorBase.ViewCBuilderModule.class,
        dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule.class,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
        deeplink.DeeplinkModule.class,
        app.blockaction.BlockActionModule.class
})
@dagger.hilt.android.scopes.ActivityScoped
public abstract class ActivityInjectorBase implements co.belrovel.android.billing.ui.SubscriptionPaywallActivityInjector,
        co.belrovel.android.developertools.ui.DeveloperToolsBaseActivityInjector,
        co.belrovel.android.developertools.ui.apicurls.ApiHostSettingsActivityInjector,
        co.belrovel.android.developertools.ui.appinfo.AppInfoActivityInjector,
        co.belrovel.android.developertools.ui.featurebranch.FeatureBranchActivityInjector,
        co.belrovel.android.developertools.ui.featuretoggle.FeatureToggleActivityInjector,
        co.belrovel.android.developertools.ui.lokaliseLiveTest.LokaliseLiveTestActivityInjector,
        co.belrovel.android.developertools.ui.root.DeveloperSettingsActivityInjector,
        co.belrovel.android.features.authentication.AuthenticationActivityInjector,
        co.belrovel.android.features.cookies.CookiesPreferencesActivityInjector,
        co.belrovel.android.features.dailydigest.DailyDigestActivityInjector,
        co.belrovel.android.features.games.container.GameActivityInjector,
        co.belrovel.android.features.interestpreferences.InterestPreferencesActivityInjector,
        co.belrovel.android.features.issuePage.IssuePageActivityInjector,
        co.belrovel.android.features.issues.IssuesActivityInjector,
        co.belrovel.android.features.mediapage.MediaPageActivityInjector,
        co.belrovel.android.features.onboarding.OnboardingActivityInjector,
        co.belrovel.android.features.profile.personalData.PersonalDataActivityInjector,
        co.belrovel.android.features.publicdevice.PublicDeviceActivityInjector,
        co.belrovel.android.features.settings.SettingsActivityInjector,
        co.belrovel.android.features.settings.cancellation.CancellationActivityInjector,
        co.belrovel.android.features.space.SpaceActivityInjector,
        co.belrovel.android.features.tutorial.TutorialActivityInjector,
        co.belrovel.android.features.verticalBlocks.VerticalBlocksActivityInjector,
        co.belrovel.android.shortvideoplayer.ui.ShortVideoScreenActivityInjector, dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent,
        fr.dratetro.activity.LKWebViewActivityInjector, fr.dratetro.activity.TitlesSelectionActivityInjector,
        fr.dratetro.activity.home.RootActivityInjector,
        fr.dratetro.onereader.CustomOneReaderActivityInjector,
        fr.dratetro.onereader.CustomOneReaderArticlesActivityInjector,
        fr.dratetro.useCases.common.BottomSheetInjector,
        fr.dratetro.useCases.common.SideBarInjector,
        fr.dratetro.useCases.developerTools.ComposeDesignSystemActivityInjector,
        fr.dratetro.useCases.developerTools.LKToastBoxActivityInjector,
        fr.dratetro.useCases.partnerLegals.PartnerLegalsActivityInjector,
        fr.dratetro.useCases.payment.LKPaymentSuccessActivityInjector,
        fr.dratetro.useCases.resetPassword.ResetPasswordActivityInjector,
        fr.dratetro.useCases.searchRoot.LKSearchActivityInjector,
        fr.dratetro.useCases.settings.LKHostSettingsActivityInjector,
        fr.dratetro.useCases.settings.subscriptions.SettingsRestoreSubscriptionsActivityInjector,
        fr.dratetro.useCases.settings.subscriptions.SettingsSubscriptionsActivityInjector,
        fr.dratetro.useCases.signup.LKEmailConfirmationInvitationActivityInjector,
        fr.dratetro.useCases.signup.offer.OnBoardingOfferActivityInjector,
        fr.dratetro.useCases.splash.SplashScreenActivityInjector,
        fr.dratetro.useCases.splash.WelcomeScreenActivityInjector,
        fr.dratetro.activity.TransparentActivityComponent,
        fr.dratetro.activity.CNTutoReaderActivityComponent,
        fr.dratetro.activity.LKReaderActivitiesInjector,
        fr.dratetro.activity.LKRootActivityInjector,
        fr.dratetro.activity.LKPartnerLegalsActivityInjector,
        fr.dratetro.onereader.OneReaderActivityInjector,
        fr.dratetro.onereader.ArticlesActivityInjector,
        fr.dratetro.useCases.auth.AuthScreenActivityInjector,
        fr.dratetro.useCases.splash.FirstScreenComponent,
        fr.dratetro.useCases.offers.PageHandler,
        fr.dratetro.useCases.offers.CNLandingPageComponent,
        fr.dratetro.useCases.payment.LKPaymentActivity_GeneratedInjector,
        fr.dratetro.useCases.payment.PaymentSuccessActivityInjector,
        fr.dratetro.useCases.settings.HostSettingsActivityInjector,
        fr.dratetro.useCases.settings.LKSettingsAlertActivity_GeneratedInjector,
        fr.dratetro.useCases.settings.optins.FavoritesArticlesHandler,
        fr.dratetro.useCases.settings.promoCode.LKSettingsPromoCodeComponent,
        fr.dratetro.useCases.settings.myAccount.SettingsAccountComponent,
        fr.dratetro.useCases.signin.LKSignInComponent,
        fr.dratetro.useCases.developerTools.articlesDesignSystem.ArticlesDesignSystemComponent,
        fr.dratetro.useCases.whatsNew.LKWhatsNewActivityInjector,
        fr.dratetro.useCases.signup.PageHandler,
        fr.dratetro.useCases.product.ProductPageComponent,
        fr.dratetro.useCases.publicDevice.FavoritesArticlesHandler,
        fr.dratetro.useCases.publicDevice.FirstScreenComponent,
        fr.dratetro.useCases.welcome.BrirorelWelcomeActivityInjector,
        fr.dratetro.useCases.digitalMedia.DigitalMediaSettingsComponent,
        co.belrovel.android.developertools.ui.apicurls.ApiV2HostSettingsActivity_HiltComponent,
        co.belrovel.android.developertools.ui.root.DeveloperSettingsActivityComponent,
        co.belrovel.android.developertools.ui.featuretoggle.FeatureToggleActivityComponent,
        co.belrovel.android.developertools.ui.lokaliseLiveTest.LokaliseLiveTestActivityComponent,
        co.belrovel.android.features.profile.countries.CountriesSelectionComponent,
        co.belrovel.android.features.settings.SettingsActivityComponent,
        co.belrovel.android.features.settings.cancellation.CancellationActivityComponent,
        co.belrovel.android.features.publicdevice.PublicDeviceActivityComponent,
        co.belrovel.android.features.cookies.CookiesPreferencesInjector,
        fr.dratetro.useCases.searchRoot.categoriesNew.IssuesPagerActivityComponent,
        fr.dratetro.useCases.settings.LKSettingsActivityComponent,
        co.belrovel.android.billing.ui.SubscriptionPaywallActivityComponent,
        fr.dratetro.useCases.settings.LKSettingsDefaultReaderActivityComponent {
    // Dagger implements this overload by assigning each @Inject field and method of
    // LKSideBarActivity and its superclasses from the bindings reachable in this component.
    @Override
    public abstract void inject(LKSideBarActivity activity);

    // Overloads are chosen at compile time from the argument's declared type, not its runtime
    // class. A reference typed only as Activity matches none of the overloads declared in this
    // class.
    @Override
    public abstract void inject(SplashScreenActivity activity);

    // Adding an injectable activity takes two steps: list its injector interface above and declare
    // its overload here. @Override fails if no supertype declares the method.
    @Override
    public abstract void inject(ComposeDesignSystemActivity activity);

    // Repeat calls are not ignored: each call assigns the fields again, possibly with new unscoped
    // instances. Callers therefore keep their own once-only flag.
    @Override
    public abstract void inject(ShortVideoScreenActivity activity);

    @Override
    public abstract void inject(LKBottomSheetActivity activity);

    @Override
    public abstract void inject(CookiesPreferencesActivity activity);

    @Override
    public abstract void inject(IssuePageActivity activity);

    // Hilt_RootActivity.inject() reaches this overload through its RootActivityInjector cast. Its
    // injected flag limits the call to once per activity instance.
    @Override
    public abstract void inject(RootActivity activity);

    @Override
    public abstract void inject(WelcomeScreenActivity activity);

    // SettingsSubscriptionsActivity and SettingsRestoreSubscriptionsActivity have separate
    // overloads, so each receives only the members its own class hierarchy declares.
    @Override
    public abstract void inject(SettingsSubscriptionsActivity activity);

    @Override
    public abstract void inject(PersonalDataActivity activity);

    @Override
    public abstract void inject(LKHostSettingsActivity activity);

    @Override
    public abstract void inject(ApiHostSettingsActivity activity);

    @Override
    public abstract void inject(SubscriptionPaywallActivity activity);

    @Override
    public abstract void inject(OnBoardingOfferActivity activity);

    @Override
    public abstract void inject(PartnerLegalsActivity activity);

    @Override
    public abstract void inject(DeveloperSettingsActivity activity);

    @Override
    public abstract void inject(CancellationActivity activity);

    @Override
    public abstract void inject(LKWebViewActivity activity);

    @Override
    public abstract void inject(CustomOneReaderActivity activity);

    // Returns the builder that ActivityRetainedComponentBase.ViewModelCBuilderModule binds to
    // ApplicationMapConfig.Builder, a binding inherited from that parent. Every build() gives a
    // fresh view-model component, so @ViewModelScoped objects are shared only within one view
    // model.
    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    // Backed by FragmentCBuilderModule below, which binds FragmentInjector.Builder. Fragment
    // components built from it are children of this one and can use its @ActivityScoped instances.
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    @Override
    public abstract void inject(SpaceActivity activity);

    @Override
    public abstract void inject(AuthenticationActivity activity);

    // Like fragmentComponentBuilder() and viewComponentBuilder(), this name is fixed by the
    // implemented interface; renaming it breaks the override.
    @Override
    public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    @Override
    public abstract void inject(SettingsActivity activity);

    @Override
    public abstract void inject(LKEmailConfirmationInvitationActivity activity);

    @Override
    public abstract void inject(TitlesSelectionActivity activity);

    @Override
    public abstract void inject(LKToastBoxActivity activity);

    @Override
    public abstract void inject(ResetPasswordActivity activity);

    @Override
    public abstract void inject(IssuesActivity activity);

    @Override
    public abstract void inject(AppInfoActivity activity);

    @Override
    public abstract void inject(VerticalBlocksActivity activity);

    @Override
    public abstract void inject(SettingsRestoreSubscriptionsActivity activity);

    // Dagger fills this map from the @HiltViewModelMap.KeySet multibinding, keyed by view-model
    // class. Hilt's factory is reached through getDefaultViewModelProviderFactory() in
    // Hilt_RootActivity. It builds only the classes found among these keys, through
    // ApplicationMapConfig, and leaves every other class to the delegate factory passed there.
    @Override
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public abstract java.util.Map<Class<?>, Boolean> getViewModelKeys();

    @Override
    public abstract void inject(FeatureToggleActivity activity);

    @Override
    public abstract void inject(CustomOneReaderArticlesActivity activity);

    @Override
    public abstract void inject(LKPaymentSuccessActivity activity);

    @Override
    public abstract void inject(DailyDigestActivity activity);

    @Override
    public abstract void inject(LokaliseLiveTestActivity activity);

    @Override
    public abstract void inject(FeatureBranchActivity activity);

    @Override
    public abstract void inject(LKSearchActivity activity);

    @Override
    public abstract void inject(OnboardingActivity activity);

    @Override
    public abstract void inject(GameActivity activity);

    @Override
    public abstract void inject(TutorialActivity activity);

    // A subclass of DeveloperToolsBaseActivity that has no overload of its own binds here at
    // compile time. Only members visible on DeveloperToolsBaseActivity and its superclasses get
    // injected, and fields declared in the subclass stay unset.
    @Override
    public abstract void inject(DeveloperToolsBaseActivity activity);

    @Override
    public abstract void inject(MediaPageActivity activity);

    @Override
    public abstract void inject(InterestPreferencesActivity activity);

    // Backed by ViewCBuilderModule below. View components built from it are children of this
    // activity component, not of any fragment component.
    @Override
    public abstract ViewComponentBuilder viewComponentBuilder();

    @Override
    public abstract void inject(PublicDeviceActivity activity);

    // ActivityRetainedComponentBase.ActivityCBuilderModule binds this builder, and that class's
    // activityComponentBuilder() returns it. Every activity component is therefore created as a
    // child of the retained component and inherits its bindings.
    @Subcomponent.Builder
    public interface Builder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    }

    // The subcomponents attribute makes FragmentInjector a child of this component, and the @Binds
    // method exposes its Builder as Hilt's FragmentComponentBuilder. Without either,
    // fragmentComponentBuilder() has no binding and the graph does not compile.
    @Module(subcomponents = FragmentInjector.class)
    public interface FragmentCBuilderModule {
        @Binds
        dagger.hilt.android.internal.builders.FragmentComponentBuilder bind(FragmentInjector.Builder builder);
    }

    // Follows the same pattern as FragmentCBuilderModule, making ViewInjector a child and backing
    // viewComponentBuilder().
    @Module(subcomponents = ViewInjector.class)
    public interface ViewCBuilderModule {
        @Binds
        dagger.hilt.android.internal.builders.ViewComponentBuilder bind(ViewInjector.Builder builder);
    }
}
