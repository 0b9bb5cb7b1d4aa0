/*
 * An Epoxy model that shows issue search results as a horizontal row of issue cells, with a
 * section title and an "all" button. bind() stores the holder and its context, sets the title and
 * button text, and adds a touch listener once per holder. It then calls bindIssues, which builds a
 * fresh adapter over a copy of issues and sets up the RecyclerView. A tap on an issue cell
 * notifies the optional listener and then opens the issue through a remote-configured deeplink or
 * the navigator. The all button reports back through onClick.
 */
package fr.dratetro.useCases.searchRoot.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.belrovel.android.actionView.issue.IssueActionViewContext;
import co.belrovel.android.config.RemoteConfig;
import co.belrovel.android.config.model.PublicationDeeplink;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import entrypoints.AppEvents;
import dagger.hilt.EntryPoints;
import navigation2.Navigator;

import fr.dratetro.R;
import fr.dratetro.application.LKApplication;
import fr.dratetro.model.LKIssue;
import fr.dratetro.model.LKIssueCellLayoutHelper;
import fr.dratetro.model.LKPublication;
import fr.dratetro.useCases.issueList.LKIssueListAdapter;
import fr.dratetro.utils.DeviceUtils;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.AppUtils;
import fr.dratetro.views.LKIssueCellNew;

import java.util.List;

abstract public class LKSearchPublicationHorizontalListViewModel extends EpoxyModelWithHolder<LKSearchPublicationHorizontalListViewModel.PublicationsViewHolder>
        implements LKIssueCellNew.LKIssueCellNewListener, View.OnClickListener {

    /**
     * When null, the title and all button are hidden. When empty, the title is hidden. More than
     * two items show the all button.
     */
    @Nullable
    protected List<LKIssue> issues;

    @Nullable
    protected LKIssueListAdapter issueAdapter;

    /**
     * Assigned in bind(). Both openIssue and bindIssues use it, so they depend on bind having run
     * first.
     */
    @Nullable
    protected Context context;

    @Nullable
    protected OnSearchItemClickListener listener;

    /**
     * The holder from the last bind. onClick reads its button to match the clicked view.
     */
    PublicationsViewHolder viewHolder;

    /**
     * Resolved when the model is constructed, so the application component must already be
     * available at that point.
     */
    private Navigator navigator = EntryPoints.get(LKApplication.getAppComponent(), AppEvents.Entry.class).getNavigator();

    /**
     * Each bind lays the list out horizontally with nested scrolling turned off. The holder's
     * spacing decoration is then replaced.
     */
    private void setupRecyclerView(Configuration configuration, PublicationsViewHolder viewHolder) {
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        viewHolder.recyclerView.setNestedScrollingEnabled(false);

        // Holders are recycled. Without removing the old decorations first, each rebind would add
        // another spacing decoration.
        while (viewHolder.recyclerView.getItemDecorationCount() > 0) {
            viewHolder.recyclerView.removeItemDecoration(viewHolder.recyclerView.getItemDecorationAt(0));
        }

        int margin = (int)AppUtils.dpToPx(16.0F, context);
        UniformSpacingItemDecoration decoration = new UniformSpacingItemDecoration(margin, 0);
        viewHolder.recyclerView.addItemDecoration(decoration);
    }

    private void bindIssues(PublicationsViewHolder viewHolder)
    {
        if(issues != null)
        {
            if(!issues.isEmpty())
            {
                viewHolder.titleView.setVisibility(View.VISIBLE);
            }
            else
            {
                viewHolder.titleView.setVisibility(View.GONE);
            }
            // Three or more issues show the all button. With two or fewer, every item already fits
            // and the button is hidden.
            if(issues.size() > 2){
                viewHolder.allButton.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.allButton.setVisibility(View.GONE);
            }
            // Cells show only the price, date info and a divider. Title, cover, badge, icon,
            // category and progress are all off.
            LKIssueCellLayoutHelper helper = new LKIssueCellLayoutHelper();
            helper.showTitle = false;
            helper.showSubtitle = false;
            helper.showCover = false;
            helper.showPrice = true;
            helper.showProgress = false;
            helper.infoMode = LKIssueCellLayoutHelper.InfoMode.Date;
            helper.showBadge = false;
            helper.showIcon = false;
            helper.showDivider = true;
            helper.showCategory = false;
            helper.actionViewContext = IssueActionViewContext.Search;

            float fixedHeight = AppUtils.dpToPx(155.0F, context);

            // Copying into a new ArrayList<Object> gives the adapter a list separate from issues.
            // A new adapter is built on every bind.
            issueAdapter = new LKIssueListAdapter(new java.util.ArrayList<Object>(issues), 0, this, context,
                    helper, LKIssueListAdapter.FixedSize.FIXED_HEIGHT, fixedHeight);

            setupRecyclerView(context.getResources().getConfiguration(), viewHolder);

            viewHolder.recyclerView.setAdapter(issueAdapter);
        }

        else
        {
            viewHolder.titleView.setVisibility(View.GONE);
            // The title has no null check here, but the button does, because bindView may not have
            // found it.
            if(viewHolder.allButton != null)
            {
                viewHolder.allButton.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void bind(PublicationsViewHolder holder) {

        // The context comes from the bound view, so it is refreshed on each bind.
        context = holder.itemView.getContext();

        this.viewHolder = holder;

        holder.allButton.setOnClickListener(LKSearchPublicationHorizontalListViewModel.this);

        holder.titleView.setText(context.getString(R.string.search_publications_section_title));
        // The button text is set only when there are issues. Tablets use the short label. Phones
        // switch labels above 1000 results, so 1000 uses the plain label and 1001 uses the "more
        // than" label.
        if(issues != null && !issues.isEmpty()) {
            if (DeviceUtils.instance.isTablet()) {
                holder.allButton.setText(context.getString(R.string.common_all));
            } else {
                if(issues.size() <= 1000) {
                    holder.allButton.setText(context.getString(R.string.search_display_all_and_result_button));
                }
                else {
                    holder.allButton.setText(context.getString(R.string.search_display_all_and_result_more_than_button));
                }
            }
        }

        // A touch on the list stops a scroll that is still settling
        if (holder.touchListener == null) {
        // Kept on the holder, so rebinding the same holder does not stack a second listener.
        holder.recyclerView.addOnItemTouchListener(holder.touchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (view.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        view.stopScroll();
                    }
                }
                // Returning false lets the touch continue to the child cells, so a tap still
                // reaches an item after the scroll is stopped.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        }

        bindIssues(holder);

    }

    @Override
    public void onClickIssue(LKIssue issue, IssueActionViewContext actionViewContext, ImageView issueView) {
        // A null issue is ignored. Otherwise the listener hears of the tap before the issue opens.
        if(issue != null) {
            if(listener != null) {
                listener.onIssueItemClickListener();
            }
            openIssue(issue);
        }
    }

    public void openIssue(LKIssue issue) {
        PublicationDeeplink deeplink = null;
        // Linear scan over the remote config list; the first deeplink with the issue's
        // publicationId wins.
        for (PublicationDeeplink d: RemoteConfig.INSTANCE.getPublicationDeeplinks()) {
            if(d.getPublicationId() == issue.publicationId) {
                deeplink = d;
                break;
            }
        }
        // A matching deeplink opens in place of the issue; without one the navigator opens the issue.
        if (deeplink == null) {
            navigator.openIssue(context, issue.issueId, issue.publicationId);
        } else {
            // Opens the deeplink with an ACTION_VIEW intent started from the context captured in
            // bind.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink.getDeeplink())));
        }
    }

    @Override
    public void onClickSettings(LKIssue issue, View view, IssueActionViewContext actionViewContext) {
        if (listener != null) {
            listener.onClickSettings(issue, view, actionViewContext);
        }
    }

    /**
     * These issue-cell callbacks have no effect in this list.
     */
    @Override
    public void onClickPublication(LKPublication pub, IssueActionViewContext actionViewContext) {}

    @Override
    public void selectIssue(LKIssue issue, boolean select) {}

    @Override
    public void selectPublication(LKPublication pub, boolean select) {}

    @Override
    public void onClickSettings(LKPublication pub, View view, IssueActionViewContext actionViewContext) {}

    @Override
    public void onLongClick() {}

    @Override
    public void onClick(View v) {
        // Acts only when the clicked view has the all button's id.
        if(viewHolder.allButton != null && v.getId() == viewHolder.allButton.getId()) {
            if(listener != null) {
                listener.onPublicationsItemClickListener();
            }
        }
    }

    /**
     * Holds the views of the section. bindView keeps an already found allButton and looks up the
     * title and list again on every call.
     */
    static class PublicationsViewHolder extends EpoxyHolder {

        @Nullable
        protected TextView titleView;

        @Nullable
        protected LKButtonNew allButton;

        @Nullable
        protected RecyclerView recyclerView;

        View itemView;

        /**
         * Null until the first bind adds the touch listener to this holder's RecyclerView.
         */
        @Nullable
        RecyclerView.OnItemTouchListener touchListener;

        @Override
        protected void bindView(@NonNull View itemView) {
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.item_issue_list_title);
            if(allButton == null) {
                allButton = itemView.findViewById(R.id.item_issue_list_all_button);
            }
            recyclerView = itemView.findViewById(R.id.item_issue_list_recyclerview);
        }

    }
}
