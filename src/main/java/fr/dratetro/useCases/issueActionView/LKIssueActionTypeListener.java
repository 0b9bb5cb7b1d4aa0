/*
 * Callbacks for actions chosen on a group of issues; every method except
 * didSelectActionAddArticleToFavorite receives the LKIssue list that the action targets.
 */
package fr.dratetro.useCases.issueActionView;

import fr.dratetro.model.LKIssue;

import java.io.Serializable;
import java.util.List;

/**
 * Deprecated for removal; extending Serializable lets a listener be stored wherever Serializable
 * values are accepted.
 */
@Deprecated(since = "4.21.0", forRemoval = true)
public interface LKIssueActionTypeListener extends Serializable {

    void didSelectActionSeeAllIssues(final List<LKIssue> actionIssues);

    void didSelectActionDownload(final List<LKIssue> actionIssues);

    void didSelectActionAddToLibrary(final List<LKIssue> actionIssues);

    void didSelectActionRemoveFromLibrary(final List<LKIssue> actionIssues);

    void didSelectActionAddToFavorite(final List<LKIssue> actionIssues);

    /**
     * Takes no issue list, unlike its siblings.
     */
    void didSelectActionAddArticleToFavorite();

    void didSelectActionRemoveFromFavorite(final List<LKIssue> actionIssues);

    void didSelectActionRemoveFromReading(final List<LKIssue> actionIssues);

    void didSelectActionRemoveDownloads(final List<LKIssue> actionIssues);

    void didSelectActionShare(final List<LKIssue> actionIssues);

}
