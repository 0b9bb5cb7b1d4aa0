/*
 * Injection entry point that fills the dependencies of a CustomOneReaderActivity.
 */
package fr.dratetro.onereader;

public interface OneReaderActivityInjector {
  void injectActivity(CustomOneReaderActivity customOneReaderActivity);
}
