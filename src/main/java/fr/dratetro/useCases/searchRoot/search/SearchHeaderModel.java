/*
 * Describes one Epoxy list model for the search screen's top header: it inflates
 * search_top_header_item into a SearchResultHolder and carries a single title string held in
 * SearchResultModelBase. Callers configure it through the SearchHeaderModelBuilder chain of id,
 * layout, visibility and titleString calls, and each call returns this same instance. The title
 * takes part in equals and hashCode, so Epoxy's diffing treats two headers with different titles
 * as changed and rebinds them. reset clears the title along with the base state so the instance
 * can be reused.
 */
package fr.dratetro.useCases.searchRoot.search;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import fr.dratetro.R;

public class SearchHeaderModel extends SearchResultModelBase
        implements GeneratedModel<SearchResultModelBase.SearchResultHolder>, SearchHeaderModelBuilder {

    /**
     * Returns an empty holder each time Epoxy needs a new view; the parent argument is not
     * consulted.
     */
    @Override
    protected SearchResultHolder createNewHolder(ViewParent parent) {
        return new SearchResultHolder();
    }

    @Override
    protected int getDefaultLayout() {
        // Epoxy uses this layout only when no layout(int) call has set another one on the model.
        return R.layout.search_top_header_item;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, SearchResultHolder object, int position) {

    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, SearchResultHolder object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);

    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, SearchResultHolder object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public void handlePostBind(SearchResultHolder object, int position) {

    }

    @Override
    public void unbind(SearchResultHolder searchHeaderHolder) {
        super.unbind(searchHeaderHolder);

    }

    @Override
    public SearchHeaderModel reset() {
        // The title is cleared before the base reset runs, so a reused model carries no stale
        // title and compares like a fresh header until titleString sets a new one.
        this.title = null;
        super.reset();
        return this;
    }

    @Override
    public SearchHeaderModel id(long id) {
        // Each id overload forwards to EpoxyModel and returns this typed as SearchHeaderModel, so
        // a chain such as id(3).titleString("Results") keeps the concrete type.
        super.id(id);
        return this;
    }

    @Override
    public SearchHeaderModel id(long startId, long idIncrement) {
        super.id(startId, idIncrement);
        return this;
    }

    @Override
    public SearchHeaderModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public SearchHeaderModel id(CharSequence id, long id2) {
        super.id(id, id2);
        return this;
    }

    @Override
    public SearchHeaderModel id(CharSequence id, CharSequence... otherIds) {
        super.id(id, otherIds);
        return this;
    }

    @Override
    public SearchHeaderModel id(Number... id) {
        super.id(id);
        return this;
    }

    @Override
    public SearchHeaderModel layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public SearchHeaderModel onVisibilityChanged(OnModelVisibilityChangedListener<SearchHeaderModel, SearchResultHolder> onVisibilityChanged) {
        onMutation();
        return this;
    }

    @Override
    public SearchHeaderModel onUnbind(OnModelUnboundListener<SearchHeaderModel, SearchResultHolder> onUnbind) {
        onMutation();
        return this;
    }

    @Override
    public SearchHeaderModel onBind(OnModelBoundListener<SearchHeaderModel, SearchResultHolder> onBind) {
        onMutation();
        return this;
    }

    @Override
    public SearchHeaderModel onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SearchHeaderModel, SearchResultHolder> onVisibilityStateChanged) {
        onMutation();
        return this;
    }

    @Override
    public SearchHeaderModel hide() {
        super.hide();
        return this;
    }

    @Override
    public SearchHeaderModel show() {
        super.show();
        return this;
    }

    @Override
    public SearchHeaderModel show(boolean show) {
        super.show(show);
        return this;
    }

    /**
     * Returns null before titleString has been called and again after reset.
     */
    public String getTitle() {
        return title;
    }

    @Override
    public SearchHeaderModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public SearchHeaderModel titleString(String title) {
        // onMutation runs before the assignment so Epoxy can reject the change if this model
        // already belongs to a built list; the field is written only once that check passes.
        onMutation();
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        return "LKSearchHeaderViewModel_{" +
                "title=" + title +
                "}" +
                super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SearchHeaderModel)) {
            return false;
        }
        // Base-class equality must hold first; only then is the title compared.
        if (!super.equals(o)) {
            return false;
        }
        SearchHeaderModel that = (SearchHeaderModel) o;
        String otherTitle = that.title;
        // Null-safe comparison: two null titles match, while null against "Search", or "Search"
        // against "Results", does not.
        if (title != null ? !title.equals(otherTitle) : otherTitle != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 28629151 is 31^5
        int result = super.hashCode() * 28629151;
        // Example: with a base hash of 2 and a null title the result is 2 * 28629151 = 57258302;
        // int overflow simply wraps, and equal models still get equal hashes.
        result = result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
