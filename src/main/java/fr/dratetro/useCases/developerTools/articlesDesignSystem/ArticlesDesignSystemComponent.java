package fr.dratetro.useCases.developerTools.articlesDesignSystem;

/**
 * Injects the @Inject members of LKArticlesDesignSystemActivity: Hilt_LKArticlesDesignSystemActivity casts its component to this type; the activity component
 * implements it.
 */
public interface ArticlesDesignSystemComponent {
    void injectLKArticlesDesignSystemActivity(LKArticlesDesignSystemActivity activity);
}
