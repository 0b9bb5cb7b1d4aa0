/*
 * Maps data-binding layouts and binding ids for the billing package. collectDependencies returns a
 * fresh list of fourteen mapper instances, one per package it depends on. getDataBinder reads a
 * per-layout flag from an empty table, so it falls through to null. getLayoutId returns 0 for null
 * or unknown tags, and convertBrIdToString resolves only id 0.
 */
package co.belrovel.android.billing;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.c_2 {
  /**
   * Holds no entries, so every lookup returns 0.
   */
  private static final SparseIntArray viewTagFlags = new SparseIntArray(0);

  @Override
  public List<androidx.databinding.c_2> collectDependencies() {
    // Capacity 14 matches the mappers added below. Each call builds new instances rather than
    // reusing earlier ones.
    ArrayList<androidx.databinding.c_2> result = new ArrayList<androidx.databinding.c_2>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.belrovel.android.DataBinderMapperImpl());
    result.add(new co.belrovel.android.ab_testing.DataBinderMapperImpl());
    result.add(new co.belrovel.android.config.DataBinderMapperImpl());
    result.add(new co.belrovel.android.core.common.DataBinderMapperImpl());
    result.add(new co.belrovel.android.core.designsystem.DataBinderMapperImpl());
    result.add(new co.belrovel.android.core.domain.DataBinderMapperImpl());
    result.add(new co.belrovel.android.core.model.DataBinderMapperImpl());
    result.add(new co.belrovel.android.core.ui.DataBinderMapperImpl());
    result.add(new co.belrovel.android.developertools.DataBinderMapperImpl());
    result.add(new co.belrovel.android.handlers.DataBinderMapperImpl());
    result.add(new co.belrovel.android.models.DataBinderMapperImpl());
    result.add(new co.belrovel.android.networking.DataBinderMapperImpl());
    result.add(new co.belrovel.android.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.d_2 component, View view,
      int layoutId) {
    int localizedLayoutId = viewTagFlags.get(layoutId);
    // Only the low byte counts. With the empty table, 0 & 0xff = 0 for any layoutId, so the method
    // returns null without reading the tag.
    int tagFlag = localizedLayoutId & 0xff;
    if (tagFlag > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.d_2 component, View[] views,
      int layoutId) {
    // Guards the views[0] access below. The lookup is skipped and null is returned.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = viewTagFlags.get(layoutId);
    int tagFlag = localizedLayoutId & 0xff;
    if (tagFlag > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before touching the map.
    if (tag == null) {
      return 0;
    }
    // The map starts empty and nothing adds to it here, so this is null and the result is 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    String tmpVal = InnerBrLookup.sKeys.get(id);
    // Returns "_all" for id 0 and null for every other id.
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 1 fits the single entry put by the static block.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Loaded lazily on the first getLayoutId call with a non-null tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
