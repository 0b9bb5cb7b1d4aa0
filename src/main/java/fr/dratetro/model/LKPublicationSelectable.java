/*
 * Adds a mutable selection flag, starting false, to a publication parsed from JSON. equals ignores
 * the flag, so copies differing only in selection compare equal.
 */
package fr.dratetro.model;

import org.json.JSONObject;

public class LKPublicationSelectable extends LKPublication {
    private boolean isSelected = false;

    public LKPublicationSelectable(JSONObject data) {
        super(data);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
