package fr.dratetro.useCases.searchRoot.categoriesNew;

/**
 * Injects the @Inject members of IssuesPagerActivity: Hilt_IssuesPagerActivity casts its component to this type; the activity component
 * implements it.
 */
public interface IssuesPagerActivityComponent {
    void inject(IssuesPagerActivity activity);
}
