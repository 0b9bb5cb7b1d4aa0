/*
 * Shows a list of issues in a grid, either one cell per issue sorted by release date or grouped
 * into publications sorted by purchase date, and keeps it in step with the library's edit mode.
 * Issues are passed through an LKIssueFilterHelper into the shared items list, which buildBlocks
 * wraps into a single block that LKIssueListController turns into the RecyclerView adapter. The
 * controller exists only between a reload and onStop, so onStart rebuilds it. The edit and removal
 * methods change the items in place, refresh the adapter and report back to the LibraryView
 * listener.
 */
package fr.dratetro.useCases.issueList;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mapper.ModelMappers;
import co.belrovel.android.common.extensions.UiExtensionsKt;
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler;
import co.belrovel.android.models.IssueLibrary;
import co.belrovel.android.utils.ItemSizeHelper;

import com.google.android.material.appbar.AppBarLayout;

import fr.dratetro.R;
import fr.dratetro.activity.AlertDialogBuilder;
import fr.dratetro.activity.LKFragmentActivity;
import fr.dratetro.model.LKIssue;
import fr.dratetro.model.LKIssueCellLayoutHelper;
import fr.dratetro.model.LKIssueFilterHelper;
import fr.dratetro.model.LKPublication;
import fr.dratetro.useCases.library.LKLibraryEditionModeState;
import fr.dratetro.useCases.library.LibrarySelectionListener;
import fr.dratetro.useCases.library.LibraryView;
import fr.dratetro.utils.DeviceUtils;
import fr.dratetro.utils.LKUtils;
import fr.dratetro.views.LKIssueCellNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;


public class LKIssueListFragment extends BaseFragment
  implements LibrarySelectionListener {
  /**
   * Static route to the private dialog method, used from the anonymous Runnable in
   * onEditionFailure.
   */
  static void showDeleteError(final LKIssueListFragment fragment) {
    fragment.showDeleteErrorDialog();
  }

  public AppBarLayout appBarLayout;
  @Inject
  UserIssuesLibraryHandler libraryHandler;

  public Toolbar toolbar;
  public TextView titleView;

  private LibraryView editionListener;
  private LKIssueCellNew.LKIssueCellNewListener cellListener;

  /**
   * Filled by removeByIds: each publication or issue id it tried to remove, mapped to the index it
   * had in items at that moment, or -1 when it was not in the list.
   */
  HashMap<Integer, Integer> positionsById = new HashMap<>();
  private List<LKIssue> issues;
  public LKIssueCellLayoutHelper cellLayoutHelper;
  private boolean selectionActive = false;
  private boolean sortByPurchaseDate = false;
  private int position = 0;
  private LKIssueFilterHelper filterHelper;
  /**
   * Holds LKPublication objects when sorting by purchase date and LKIssue objects otherwise; the
   * edit and removal methods cast each element on that basis.
   */
  private List<Object> items;
  private LKIssueListController controller;
  private String title;
  public RecyclerView recyclerView;

  public LKIssueListFragment() {}

  /**
   * Copies the given issues into a new list, so later changes to the caller's list are not seen
   * here.
   */
  public void setIssues(final List<LKIssue> issues) {
    this.issues = new ArrayList();

    this.issues.addAll(issues);
  }

  public void setPosition(final int position) {
    this.position = position;
  }

  public void setSelectionActive(final boolean isSelectionActive) {
    this.selectionActive = isSelectionActive;
  }

  /**
   * Phones use 2 columns, or 3 in landscape; other devices use 3, or 5 when the given
   * configuration is landscape. The layout manager is replaced each time, so the column count
   * follows the new configuration.
   */
  private void configureGrid(Configuration configuration) {
    int spanCount = DeviceUtils.instance.isPhone() ? (UiExtensionsKt.isLandscape(requireActivity()) ? 3 : 2) : (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        ? 5
        : 3);

    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount, RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(gridLayoutManager);
    // Clears every earlier decoration so that repeated calls, such as after a rotation, do not
    // stack spacing.
    while (recyclerView.getItemDecorationCount() > 0) {
      recyclerView.removeItemDecorationAt(0);
    }

    // The decoration gets a 24 dp bottom space, converted to pixels, together with the current
    // span count.
    int bottomSpace = (int) LKUtils.dipToPx(24, getActivity());
    CategoriesHandler categoriesHandler = new CategoriesHandler(bottomSpace, spanCount);

    recyclerView.addItemDecoration(categoriesHandler);
  }

  private void reconfigure(final Configuration configuration) {
    this.configureGrid(configuration);
    this.updateAdapter(items);
  }

  /**
   * The raw List cast lets either the publication list or the issue list be stored in the shared
   * List<Object>. Example: with sortByPurchaseDate true, items holds publications ordered by
   * purchase date.
   */
  public void reloadIssues() {
    if (this.sortByPurchaseDate) {
      this.items = (List<Object>) (List)
          this.filterHelper
            .replaceIssues(issues)
            .applyFilters()
            .sortBy(LKIssueFilterHelper.LKIssueFilterSort.PurchaseDate)
            .getPublications();
    } else {
      this.items = (List<Object>) (List)
          this.filterHelper
            .replaceIssues(issues)
            .applyFilters()
            .sortBy(LKIssueFilterHelper.LKIssueFilterSort.ReleaseDate)
            .getSortedIssues();
    }

    final Configuration configuration = this.getResources().getConfiguration();

    // Without a controller the grid is set up and a controller is created. If items is null or
    // empty, no adapter is attached here, and the next updateAdapter attaches it.
    if (this.controller == null) {
      this.configureGrid(configuration);

      this.controller = new LKIssueListController(this.cellListener);

      if (this.items != null && this.items.size() != 0) {
        this.controller.setData(this.buildBlocks(this.items));

        this.recyclerView.setAdapter(this.controller.getAdapter());
      }
    } else {
      this.updateAdapter(this.items);
    }

    // Passes the number of entries shown, which counts publications rather than issues in grouped
    // mode, and 0 when items is null.
    if (this.editionListener != null) {
      this.editionListener.updateMenuItem(this.items == null ? 0 : this.items.size());
    }
  }

  /**
   * Does nothing until reloadIssues has created a controller. It attaches the adapter only when
   * the RecyclerView has none yet.
   */
  public void updateAdapter(final List<Object> items) {
    if (this.controller == null) {
      return;
    }

    this.controller.setData(this.buildBlocks(items));

    if (this.recyclerView != null && this.recyclerView.getAdapter() == null)
      this.recyclerView.setAdapter(this.controller.getAdapter());
  }

  /**
   * Returns a single ISSUE_LIST block. The LinkedHashMap keeps block order stable if more blocks
   * are added. Cell width comes from ItemSizeHelper with the newsstand span count and the default
   * padding.
   */
  private Map<CNIssueListBlock.IssueListBlockType, ? extends CNIssueListBlock> buildBlocks(
      final List<Object> objects
  ) {
    Map<CNIssueListBlock.IssueListBlockType, CNIssueListBlock> blocks = new LinkedHashMap<>();
    Float itemWidth = ItemSizeHelper.INSTANCE.computeCellWidth(
        this.requireActivity(),
        ItemSizeHelper.SpanEnum.NEWSTAND_COUNT,
        R.dimen.default_padding
    );

    CNIssueListBlock issueListBlock = new CNIssueListBlock(objects, this.cellLayoutHelper,
        LKIssueCellViewModel.FixedSize.FixedWidth,
        itemWidth, false, false);

    blocks.put(
        CNIssueListBlock.IssueListBlockType.ISSUE_LIST,
        issueListBlock
    );

    return blocks;
  }

  @Override
  public void showProcessingDialog() {
    // The cast assumes the host activity is an LKFragmentActivity. The title is empty and the
    // message is the default processing text.
    if (this.getActivity() != null) {
      ((LKFragmentActivity)(this.getActivity()))
        .showProgressDialog(
          "",
          this.getActivity().getString(R.string.manager_purchase_default_processing_title)
        );
    }
  }

  @Override
  public void onEditionSuccess() {
    if (this.getActivity() != null) {
      // Leaving selection rebuilds the adapter, so it is run on the UI thread. The progress dialog
      // is hidden right away and edit mode is switched off.
      this.getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          LKIssueListFragment.this.onDeselectAll();
        }
      });

      ((LKFragmentActivity)(this.getActivity())).hideProgressDialog();

      this.editionListener.setOnEditMode(false);
    }
  }

  @Override
  public void onEditionFailure() {
    if (this.getActivity() != null) {
      // The error dialog is shown on the UI thread. Edit mode stays on, so the user's selection
      // can be retried.
      this.getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          LKIssueListFragment.showDeleteError(LKIssueListFragment.this);
        }
      });

      ((LKFragmentActivity)(this.getActivity())).hideProgressDialog();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Posting defers the grid and adapter rebuild until the RecyclerView's message queue runs it,
    // after the configuration callback returns.
    this.recyclerView.post(() -> reconfigure(newConfig));

    super.onConfigurationChanged(newConfig);
  }

  /**
   * Sets each item to the default edit state, hides the cover overlay through the shared layout
   * helper, then redraws.
   */
  public void onEditionDefault() {
    LKIssueListFragment.this.applyEditionMode(LKLibraryEditionModeState.EDITION_MODE_DEFAULT);
    LKIssueListFragment.this.cellLayoutHelper.showCover = false;

    LKIssueListFragment.this.updateAdapter(items);
  }

  public void onEditionSelected() {
    LKIssueListFragment.this.applyEditionMode(LKLibraryEditionModeState.EDITION_MODE_SELECTED);
    LKIssueListFragment.this.cellLayoutHelper.showCover = true;

    LKIssueListFragment.this.updateAdapter(items);
  }

  public void onDeselectAll() {
    LKIssueListFragment.this.applyEditionMode(LKLibraryEditionModeState.EDITION_MODE_NOT_SELECTED);
    LKIssueListFragment.this.cellLayoutHelper.showCover = true;

    LKIssueListFragment.this.updateAdapter(items);
  }

  /**
   * A null argument gets a fresh helper, so filterHelper is never null after this call.
   */
  public void setFilterHelper(final LKIssueFilterHelper filterHelper) {
    if (filterHelper != null) {
      this.filterHelper = filterHelper;
    } else {
      this.filterHelper = new LKIssueFilterHelper();
    }
  }

  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container,
    Bundle savedInstanceState
  ) {
    View view = inflater.inflate(R.layout.fragment_issue_list, container, false);
    this.appBarLayout = view.findViewById(R.id.issue_list_app_bar_layout);
    this.toolbar = view.findViewById(R.id.issue_list_toolbar);
    this.titleView = view.findViewById(R.id.issue_list_toolbar_title);
    this.recyclerView = view.findViewById(R.id.issue_list_recyclerview);

    this.subscribe();

    return view;
  }

  @Override
  public void onStop() {

    // Dropping the controller makes the next onStart rebuild the list through reloadIssues.
    this.controller = null;

    super.onStop();
  }

  @Override
  public void onStart() {
    super.onStart();

    // On first display onViewCreated has already reloaded and the controller exists, so this only
    // reloads after an onStop.
    if (this.controller == null && this.recyclerView != null) {
      this.reloadIssues();
    }
  }

  /**
   * Writes the state onto every item, and for publications also onto each issue they hold. It then
   * passes all affected issues to the listener: marked for SELECTED, unmarked for any other state.
   * A null items list returns before the listener is called.
   */
  private void applyEditionMode(final LKLibraryEditionModeState editionMode) {
    ArrayList<LKIssue> issues = new ArrayList<LKIssue>();

    if (this.items == null) {
      return;
    }

    for (Object object : this.items) {
      if (object instanceof LKPublication) {
        LKPublication publication = (LKPublication)(object);
        publication.editionModeState = editionMode;

        if (publication.getIssuesCount() > 0) {
          for (LKIssue issue : publication.issues) {
            issue.editionModeState = editionMode;
          }

          issues.addAll(publication.issues);
        }
      } else {
        // Any element that is not a publication is treated as an LKIssue.
        LKIssue issue = (LKIssue)(object);
        issue.editionModeState = editionMode;
        issues.add(issue);
      }
    }

    if (editionMode == LKLibraryEditionModeState.EDITION_MODE_SELECTED) {
      this.editionListener.markEditionIssues(issues);
    } else {
      this.editionListener.unMarkEditionIssues(issues);
    }
  }

  private void setupView() {
    // Always installs a fresh helper before the first reload, replacing any helper set earlier.
    this.setFilterHelper(new LKIssueFilterHelper());
    this.reloadIssues();
    this.setupActionBar();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.setupView();
  }

  private void subscribe() {
  }

  private void showDeleteErrorDialog() {
    final AlertDialogBuilder builder = new AlertDialogBuilder(this.getActivity());
    builder.setTitle(this.getString(R.string.library_edit_delete_error_title));
    builder.setMessage(this.getString(R.string.library_edit_delete_error_message));
    builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(final DialogInterface dialog, final int which) {
      }
    });
    builder.show();
  }

  public void scrollToTop() {
    if (this.recyclerView != null) {
      this.recyclerView.scrollToPosition(0);
    }
  }

  @Override
  public void setupActionBar() {
    // The toolbar is used when the title is null or non-empty. The shorter newInstance passes "",
    // so fragments built with it hide the app bar.
    if (this.toolbar != null && (this.title == null || !this.title.equals(""))) {
      ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);
      if (((AppCompatActivity) this.getActivity()).getSupportActionBar() != null) {
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) this.getActivity()).getSupportActionBar()
            .setHomeAsUpIndicator(R.drawable.ic_arrow_back);
      }

      this.titleView.setText(this.title);
    } else {
      this.appBarLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Linear search that matches publicationId in publication lists and issueId in issue lists. It
   * returns -1 when items or the controller's type is null or no element matches.
   */
  private int indexOfItem(int objectId) {
    if (this.items != null && this.controller.getTypeObject() != null) {
      boolean isPublicationType = this.controller.getTypeObject().equals(LKIssueListController.TypeObject.Publication);

      if (isPublicationType) {
        for (int i = 0; i < this.items.size(); i++) {
          LKPublication publication = (LKPublication)(this.items.get(i));

          if (publication.publicationId == objectId) {
            return i;
          }
        }
      } else if (this.controller.getTypeObject().equals(LKIssueListController.TypeObject.Issue)) {
        for (int i = 0; i < this.items.size(); i++) {
          LKIssue issue = (LKIssue) (this.items.get(i));

          if (issue.issueId == objectId) {
            return i;
          }
        }
      }

      return -1;
    }

    return -1;
  }

  public void removeByIds(final List<Integer> issueIds) {
    List<Integer> ids = new ArrayList<Integer>();

    // In publication mode each issue id is looked up in the library and ids it cannot find are
    // skipped. The found issues are grouped by a throwaway filter helper, and the resulting
    // publication ids are what get removed. Without a controller or type, ids stays empty: nothing
    // is removed, but the listener is still notified.
    if (this.controller != null && this.controller.getTypeObject() != null) {
      if (this.controller.getTypeObject().equals(LKIssueListController.TypeObject.Publication)) {

        List<LKIssue> cLKIssues = new ArrayList<>();

        for (Integer id : issueIds) {
          IssueLibrary issueLibrary = this.libraryHandler.findIssueLibrary(id);

          if (issueLibrary != null) {
            cLKIssues.add(ModelMappers.toLKIssue(issueLibrary));
          }
        }

        LKIssueFilterHelper tmpFilterHelper = new LKIssueFilterHelper();
        List<LKPublication> publications = tmpFilterHelper
                .replaceIssues(cLKIssues)
                .applyFilters()
                .getPublications();

        for (LKPublication publication : publications) {
          ids.add(publication.publicationId);
        }
      } else {
        ids.addAll(issueIds);
      }
    }

    this.positionsById.clear();

    // Each index is looked up again after every removal, so earlier removals never leave a stale
    // index.
    Collections.reverse(ids);

    for (Integer id : ids) {
      int idx = this.indexOfItem(id);

      this.positionsById.put(id, idx);

      if (idx != -1) {
        this.items.remove(idx);

        // The adapter is rebuilt after each single removal.
        this.updateAdapter(this.items);
      }
    }

    this.editionListener.onIssueListModified();
  }

  /**
   * Works like removeByIds but groups the given issues directly instead of looking them up in the
   * library, and leaves positionsById untouched.
   */
  public void removeIssues(final List<LKIssue> issues) {
    List<Integer> ids = new ArrayList<Integer>();

    if (this.controller.getTypeObject() != null) {
      if (this.controller.getTypeObject().equals(LKIssueListController.TypeObject.Publication)) {

        LKIssueFilterHelper tmpFilterHelper = new LKIssueFilterHelper();
        List<LKPublication> publications = tmpFilterHelper
                .replaceIssues(issues)
                .applyFilters()
                .getPublications();

        for (LKPublication publication : publications) {
          ids.add(publication.publicationId);
        }
      } else {
        for (LKIssue issue : issues) {
          ids.add(issue.issueId);
        }
      }
    }

    // Items are looked up by publication id or issue id, depending on the list type
    for (Integer id : ids) {
      int idx = this.indexOfItem(id);

      if (idx != -1) {
        this.items.remove(idx);

        this.updateAdapter(this.items);
      }
    }

    this.editionListener.onIssueListModified();
  }

  /**
   * Uses an empty title, which hides the app bar in setupActionBar.
   */
  public static LKIssueListFragment newInstance(
      final LibraryView editionListener,
      final List<LKIssue> issues,
      final LKIssueCellNew.LKIssueCellNewListener listener,
      final boolean sortByPurchaseDate,
      final LKIssueCellLayoutHelper layoutHelper
  ) {
    return LKIssueListFragment.newInstance(
        editionListener,
        issues,
        listener,
        sortByPurchaseDate,
        layoutHelper,
        ""
    );
  }

  public static LKIssueListFragment newInstance(
    final LibraryView editionListener,
    final List<LKIssue> issues,
    final LKIssueCellNew.LKIssueCellNewListener listener,
    final boolean sortByPurchaseDate,
    final LKIssueCellLayoutHelper layoutHelper,
    final String title
  ) {
    LKIssueListFragment fragment = new LKIssueListFragment();
    fragment.editionListener = editionListener;
    fragment.cellListener = listener;
    // Stores the caller's list itself, unlike setIssues, which copies it; removals change items,
    // not this list.
    fragment.issues = issues;
    fragment.sortByPurchaseDate = sortByPurchaseDate;
    fragment.cellLayoutHelper = layoutHelper;
    fragment.title = title;

    return fragment;
  }
}
