/*
 * Entry point the fragment's Hilt component uses to fill MyHomeFragment's members.
 */
package fr.dratetro.useCases.mocha;

public interface MyHomeFragmentInjector {
  void inject(MyHomeFragment myHomeFragment);
}
