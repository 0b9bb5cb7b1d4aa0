/*
 * Builds the confirmation dialog for deleting downloaded issues. onCreateView inflates the dialog
 * layout and fills the title and summary from string resources. It then writes a count line that
 * combines the number of completed downloads with a size and unit passed in through the fragment
 * arguments. Create it through newInstance, because onCreateView reads the "sizeUnitByte" argument
 * and dereferences it. The two buttons go into the inherited fields firstButton and secondButton;
 * this class only sets their labels.
 */
package fr.dratetro.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.dratetro.R;
import fr.dratetro.dialogs.DialogFragments.LKDialogFragment;
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager;
import fr.dratetro.reader.manager.issueDownload.LKIssueDownload;
import fr.dratetro.utils.LKSizeUnitByte;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.utils.LKUtils;

import java.util.ArrayList;

public class LKRemoveDownloadsDialg extends LKDialogFragment {

    //UI
    LKTextViewNew removeDownloadsTitle;
    LKTextViewNew issuesDownloadsCount;
    LKTextViewNew issuesDownloadsSummary;
    LKSizeUnitByte sizeUnit;

    public LKRemoveDownloadsDialg() {
        // Required empty public constructor
    }

    /**
     * The size goes into the arguments Bundle as a Serializable, so it is still there when the
     * framework recreates the fragment through the empty constructor.
     */
    public static LKRemoveDownloadsDialg newInstance(LKSizeUnitByte lksub) {
        LKRemoveDownloadsDialg fragment = new LKRemoveDownloadsDialg();
        Bundle args = new Bundle();
        args.putSerializable("sizeUnitByte", lksub);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.storage_remove_downloads_issues_dialog_layout, container, false);

        removeDownloadsTitle = view.findViewById(R.id.remove_donwloads_title);
        issuesDownloadsCount = view.findViewById(R.id.issues_donwloads_count);
        issuesDownloadsSummary = view.findViewById(R.id.issues_donwloads_sumary);

        removeDownloadsTitle.setText(getString(R.string.settings_manage_storage_delete_title));
        issuesDownloadsSummary.setText(getString(R.string.settings_manage_storage_popup_delete_sumary));

        ArrayList<LKIssueDownload> downloadedIssues = IssueDownloadManager.Companion.getInstance().getCompletedDownloads();
        // A null list from the download manager counts as zero issues.
        int issuesCount = downloadedIssues == null ? 0 : downloadedIssues.size();

        // If the arguments are null, or the key is missing, the getSize call below throws.
        sizeUnit = (LKSizeUnitByte) getArguments().get("sizeUnitByte");

        // Selects quantity 2 for more than one issue and 1 otherwise, so zero issues uses the
        // singular form; for 3 issues the format arguments are 3, the formatted size and the unit.
        issuesDownloadsCount.setText(getResources().getQuantityString(
                R.plurals.settings_manage_storage_popup_delete_title,
                issuesCount > 1 ? 2 : 1, issuesCount, LKUtils.formatSize(sizeUnit.getSize()), sizeUnit.getUnitByte()
        ));


        // cancel_button goes into secondButton and delete_button into firstButton, and the labels
        // set below follow that pairing.
        secondButton = view.findViewById(R.id.cancel_button);
        firstButton = view.findViewById(R.id.delete_button);

        secondButton.setText(getString(R.string.common_button_cancel));
        firstButton.setText(getString(R.string.settings_manage_storage_popup_delete_button));
        return view;

    }

}
