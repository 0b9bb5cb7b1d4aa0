/*
 * Maps layout tags and binding ids for data binding in this module, and lists the mappers of the
 * modules it depends on. Its own tables are minimal: the layout-id map and the view-type table are
 * empty, and the only binding id stored is 0. Lookups that miss fall back to 0 or null.
 */
package co.belrovel.android.blocks;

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
     * The tables sit in nested holder classes, so each is built only when first referenced.
     */
    private static class LayoutIdLookup {
        static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }
    private static class BrIdLookup {
        static final SparseArray<String> brStrings = new SparseArray<String>(1);
        static {
            brStrings.put(0, "_all");
        }
    }
    private static final SparseIntArray viewTypeCounts = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent componentRoot, View view,int layoutId)
    {
        // SparseIntArray.get returns 0 for an absent id, so only a stored positive value leads to
        // the tag check; with the table empty, every id falls through to return null.
        final int localizedLayoutId = viewTypeCounts.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent componentRoot, View[] views, int layoutId)
    {
        // A null or empty array returns null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        final int localizedLayoutId = viewTypeCounts.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 without touching the map; an unknown tag also gives 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is stored, so convertBrIdToString(0) gives "_all" and any other id gives null.
        String tmpVal = BrIdLookup.brStrings.get(localId);
        return tmpVal;
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list is built on each call; the capacity of 12 matches the twelve mappers added
        // below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new co.belrovel.android.DataBinderMapperImpl());
        result.add(new co.belrovel.android.ab_testing.DataBinderMapperImpl());
        result.add(new co.belrovel.android.config.DataBinderMapperImpl());
        result.add(new co.belrovel.android.core.common.DataBinderMapperImpl());
        result.add(new co.belrovel.android.core.domain.DataBinderMapperImpl());
        result.add(new co.belrovel.android.core.model.DataBinderMapperImpl());
        result.add(new co.belrovel.android.developertools.DataBinderMapperImpl());
        result.add(new co.belrovel.android.handlers.DataBinderMapperImpl());
        result.add(new co.belrovel.android.models.DataBinderMapperImpl());
        result.add(new co.belrovel.android.networking.DataBinderMapperImpl());
        result.add(new co.belrovel.android.ui.DataBinderMapperImpl());
        return result;
    }
}
