package app.fragments;

import android.content.Context;

import dagger.hilt.internal.Preconditions;

import java.util.Set;

import dagger.hilt.android.EntryPointAccessors;

/**
 * Reads whether the fragment {@code getContext()} fix is enabled.
 */
public final class FragmentContextFix {

  /** Entry point providing the values bound for the flag. */
  public interface FlagProvider {
    public Set<Boolean> getValues();
  }

  /** Enabled unless the flag is bound; binding it more than once is an error. */
  public static boolean isFragmentGetContextFixEnabled(Context context) {
    Set<Boolean> values = EntryPointAccessors.fromApplication(context, FlagProvider.class).getValues();
    // Several bound values would be ambiguous, and set order is undefined, so this fails instead
    // of choosing one.
    Preconditions.checkState(
            values.size() <= 1,
            "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
    if (values.isEmpty()) {
      return true;
    }
    // Exactly one value is present here, and it decides the result directly.
    return values.iterator().next();
  }
}
