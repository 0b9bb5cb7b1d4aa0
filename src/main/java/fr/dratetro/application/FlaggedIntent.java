/*
 * Extends Intent so that each constructor delegates to the matching Intent constructor and then
 * sets FLAG_ACTIVITY_NO_ANIMATION.
 */
package fr.dratetro.application;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intent whose started activity opens without a transition animation.
 */
public class FlaggedIntent extends Intent {
  public FlaggedIntent(Context context, Class<?> cls) {
    super(context, cls);
    setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
  }

  public FlaggedIntent(String action, Uri uri, Context packageContext, Class<?> cls) {
    super(action, uri, packageContext, cls);
    setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
  }

  public FlaggedIntent() {
    setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
  }

  public FlaggedIntent(Intent o) {
    super(o);
    // setFlags replaces the flags rather than adding to them, so flags copied from o are dropped
    // here. Call addFlags afterwards to combine them.
    setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
  }

  public FlaggedIntent(String action) {
    super(action);
    setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
  }

  public FlaggedIntent(String action, Uri uri) {
    super(action, uri);
    setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
  }

}
