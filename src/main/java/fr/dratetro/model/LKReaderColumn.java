/*
 * Parses a reader's column data: a file URL plus a list of pages, each carrying column blocks.
 * columnsDictionaryFromReaderColumns indexes those blocks by page number. toJsonString serializes
 * the whole object with Gson.
 */
package fr.dratetro.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LKReaderColumn extends LKModel {
    public String fileUrl;

    public ArrayList<LKColumnPage> pages = new ArrayList<>();

    public LKReaderColumn(JSONObject data)
    {
        // A null JSON object leaves pages as an empty list and fileUrl as null.
        super();

        if (data == null) {
            return;
        }

        this.pages = LKColumnPage.convertJSONArray(data.optJSONArray("pages"));
        this.fileUrl = data.optString("fileUrl");
    }

    /**
     * Keys are page numbers. If two pages share a number, the later one in the list wins. The map
     * holds the pages' own block lists, not copies.
     */
    public static Map<Integer, ArrayList<LKColumnBlock>> columnsDictionaryFromReaderColumns(LKReaderColumn readerColumn) {
        Map<Integer, ArrayList<LKColumnBlock>> dictionnaryBlock = new HashMap<Integer, ArrayList<LKColumnBlock>>();
        for (LKColumnPage column : readerColumn.pages) {
            dictionnaryBlock.put(column.pageNumber, column.blocks);
        }
        return dictionnaryBlock;
    }

    public String toJsonString() {
        Gson gson = new GsonBuilder().create();
        // The TypeToken fixes the serialized type as LKReaderColumn.
        return gson.toJson(this, new TypeToken<LKReaderColumn>() {}.getType());
    }
}
