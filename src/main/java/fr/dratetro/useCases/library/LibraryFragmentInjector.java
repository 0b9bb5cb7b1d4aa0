/*
 * Entry point the fragment's Hilt component uses to fill LibraryFragment's members.
 */
package fr.dratetro.useCases.library;

public interface LibraryFragmentInjector {
  void inject(LibraryFragment libraryFragment);
}
