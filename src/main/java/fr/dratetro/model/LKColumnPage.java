package fr.dratetro.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The column blocks (article zones) of one page of an issue, as the columns file lists them under
 * "pages": {"pageNumber": n, "blocks": [...]}.
 */
public class LKColumnPage extends LKModel {
    public int pageNumber;
    public ArrayList<LKColumnBlock> blocks = new ArrayList<>();

    public LKColumnPage(JSONObject object) {
        this.pageNumber = object.optInt("pageNumber");
        this.blocks = LKColumnBlock.convertJSONArray(object.optJSONArray("blocks"));
    }

    /** Entries that are not objects are skipped; a null array gives an empty list. */
    public static ArrayList<LKColumnPage> convertJSONArray(JSONArray array) {
        ArrayList<LKColumnPage> pages = new ArrayList<>();
        if (array == null) return pages;
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) pages.add(new LKColumnPage(object));
        }
        return pages;
    }
}
