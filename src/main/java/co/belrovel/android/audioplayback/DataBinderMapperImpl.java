/*
 * Maps data-binding ids for the audioplayback module. Its seven dependency mappers include the ui
 * module's mapper, which the analytics list lacks. Everything else resolves against empty or
 * one-entry tables: the binder is null, every tag gives layout id 0, and only id 0 has a name,
 * "_all".
 */
package co.belrovel.android.audioplayback;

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
    // The capacity of 7 matches the seven add calls. The list is rebuilt on each call, so each
    // caller gets its own list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.belrovel.android.DataBinderMapperImpl());
    result.add(new co.belrovel.android.core.common.DataBinderMapperImpl());
    result.add(new co.belrovel.android.core.model.DataBinderMapperImpl());
    result.add(new co.belrovel.android.models.DataBinderMapperImpl());
    result.add(new co.belrovel.android.networking.DataBinderMapperImpl());
    result.add(new co.belrovel.android.ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // layouts listed in tagCheckIds need a tagged root view
    if (tagCheckIds.get(layoutId) > 0) {
      // Example: if tagCheckIds held layoutId 5 with value 1, getDataBinder(c, v, 5) would throw
      // for a view whose getTag() is null. With value 0 or no entry, it returns null.
      if (view.getTag() == null) {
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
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
    /**
     * Sized for the single entry put in the static block, which runs when convertBrIdToString
     * first touches this class.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
