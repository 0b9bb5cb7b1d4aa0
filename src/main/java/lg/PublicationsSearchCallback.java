/*
 * Gets from PublicationsSearchManager either the distinct publications found or a network error
 * with its status.
 */
package lg;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.model.LKPublication;

import java.util.ArrayList;

/** Hears the publications search of PublicationsSearchManager. */
public interface PublicationsSearchCallback {
    void onPublicationsSearchResult(ArrayList<LKPublication> publications);

    void onPublicationsSearchFailed(LKNetworkError error);
}
