/*
 * Injection entry point that fills the dependencies of a CustomOneReaderArticlesActivity.
 */
package fr.dratetro.onereader;

public interface ArticlesActivityInjector {
  void injectArticlesActivity(CustomOneReaderArticlesActivity customOneReaderArticlesActivity);
}
