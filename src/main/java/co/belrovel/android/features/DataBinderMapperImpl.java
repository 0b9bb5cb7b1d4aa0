/*
 * Maps layouts and binding ids for this module's data binding, and lists the mappers of the
 * modules it depends on. Both lookup tables here are empty, so getDataBinder here always returns
 * null and layout work falls to the mappers from collectDependencies. getLayoutId and
 * convertBrIdToString read tables held in the nested classes LayoutIdLookup and BrIdLookup, which
 * Java builds the first time each holder is touched.
 */
package co.belrovel.android.features;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing is ever put into this table, so get returns SparseIntArray's default of 0 for every
   * layout id.
   */
  private static final SparseIntArray layoutTagIds;

  static {
    layoutTagIds = new SparseIntArray(0);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies(
      ) {
    // The capacity of 20 matches the twenty mappers added below, so the list never grows; callers
    // see them in the order they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(20);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.belrovel.android.DataBinderMapperImpl());
    result.add(new co.belrovel.android.ab_testing.DataBinderMapperImpl());
    result.add(new co.belrovel.android.analytics.DataBinderMapperImpl());
    result.add(new co.belrovel.android.audioplayback.DataBinderMapperImpl());
    result.add(new co.belrovel.android.audioplayer.DataBinderMapperImpl());
    result.add(new co.belrovel.android.authentication.DataBinderMapperImpl());
    result.add(new co.belrovel.android.billing.DataBinderMapperImpl());
    result.add(new co.belrovel.android.blocks.DataBinderMapperImpl());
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
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // With the table empty, any layoutId, for example 5, gives 0, so the > 0 test fails and the
    // tag check is skipped.
    int localizedLayoutId = layoutTagIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 instead of throwing; an unknown tag also gives 0 because the table is
    // empty.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is present and maps to "_all"; SparseArray.get returns null for any other id, and
    // that null is returned as is.
    String tmpVal = BrIdLookup.brIds.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutTagIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class BrIdLookup {
    static final SparseArray<String> brIds;
    static {
      brIds = new SparseArray<>(1);
      brIds.put(0, "_all");
    }
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIds;
    static {
      layoutIds = new HashMap<>(0);
    }
  }
}
