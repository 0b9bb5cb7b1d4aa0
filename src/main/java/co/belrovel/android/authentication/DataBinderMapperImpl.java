/*
 * Maps data-binding layouts and binding ids for this package, whose tables are empty apart from
 * binding id 0. collectDependencies returns seven new mapper instances. Both getDataBinder
 * overloads look up a per-layout tag flag, then either throw or return null. getLayoutId and
 * convertBrIdToString read static holder classes that initialize on first use.
 */
package co.belrovel.android.authentication;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.c_2;
import androidx.databinding.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends c_2 {
  /**
   * Empty, so get() returns its default 0 for every layout id.
   */
  private static final SparseIntArray viewTagFlags = new SparseIntArray(0);

  @Override
  public List<c_2> collectDependencies() {
    ArrayList<c_2> result = new ArrayList<c_2>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.belrovel.android.DataBinderMapperImpl());
    result.add(new co.belrovel.android.analytics.DataBinderMapperImpl());
    result.add(new co.belrovel.android.core.common.DataBinderMapperImpl());
    result.add(new co.belrovel.android.core.domain.DataBinderMapperImpl());
    result.add(new co.belrovel.android.models.DataBinderMapperImpl());
    result.add(new co.belrovel.android.networking.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(d_2 component, View view,
      int layoutId) {
    int localizedLayoutId = viewTagFlags.get(layoutId);
    // Keeps the low 8 bits of the stored value. For example, any layoutId gives 0 & 0xff = 0, so
    // the tag check is skipped and null is returned.
    int tagFlag = localizedLayoutId & 0xff;
    if (tagFlag > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(d_2 component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup. Otherwise only the tag of views[0] is
    // checked.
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
    if (tag == null) {
      return 0;
    }
    // The map is empty, so any non-null tag also yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 maps to "_all". SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  /**
   * Its static block runs when convertBrIdToString first touches sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
