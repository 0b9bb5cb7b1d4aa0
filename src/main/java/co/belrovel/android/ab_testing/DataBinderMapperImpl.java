/*
 * Maps data-binding ids for the ab_testing module. collectDependencies returns a new list of eight
 * mappers from other modules, the root mapper among them. convertBrIdToString, getLayoutId and
 * both getDataBinder overloads work only from the two static lookup tables and tagCheckIds, all of
 * which are fixed when the class loads.
 */
package co.belrovel.android.ab_testing;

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

  private static final SparseIntArray tagCheckIds = new SparseIntArray(0);
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.belrovel.android.DataBinderMapperImpl());
    result.add(new co.belrovel.android.config.DataBinderMapperImpl());
    result.add(new co.belrovel.android.core.common.DataBinderMapperImpl());
    result.add(new co.belrovel.android.core.model.DataBinderMapperImpl());
    result.add(new co.belrovel.android.developertools.DataBinderMapperImpl());
    result.add(new co.belrovel.android.models.DataBinderMapperImpl());
    result.add(new co.belrovel.android.networking.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so only id 0 maps to a name,
    // "_all"; any other id yields null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // layouts listed in tagCheckIds need a tagged root view
    if (tagCheckIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map lookup, which is the same value an unknown tag
    // gets below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read, since reading it from an empty
    // array would throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // layouts listed in tagCheckIds need a tagged root view
    if (tagCheckIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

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
