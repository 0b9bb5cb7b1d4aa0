/*
 * Mapper for this module with no layouts of its own; it only points the data binding library at
 * the base adapters mapper. With empty tables, getLayoutId returns 0, both getDataBinder methods
 * return null, and convertBrIdToString names only id 0.
 */
package co.belrovel.android.utils;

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
   * It is empty, so get yields the default 0 for every layout id and no tag is ever demanded of a
   * view.
   */
  private static final SparseIntArray tagRequired = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int id = layoutId;
    int tag = 0;
    if ((tag = tagRequired.get(id)) > 0) {
      if(view.getTag() == null) { throw new RuntimeException("view must have a tag"); }
    }
      return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read. Otherwise the result is still null,
    // because no layout is registered.
    if(views == null || views.length == 0) { return null; }
    int tag = tagRequired.get(layoutId);
    if (tag > 0) {
      if(views[0].getTag() == null) { throw new RuntimeException("view must have a tag"); }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = NameIds.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 gives "_all"; every other id is absent and returns null.
    String tmpVal = IdNames.names.get(localId);
    return tmpVal;
  }

  private static class IdNames {
    static final SparseArray<String> names = new SparseArray<String>(1);

    static {
      names.put(0, "_all");
    }
  }

  private static class NameIds {
    static final HashMap<String,Integer> ids = new HashMap<String,Integer>(0);
  }
}
