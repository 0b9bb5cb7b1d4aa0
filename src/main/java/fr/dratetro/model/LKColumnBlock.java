/*
 * Models one rectangular column region read from a JSON object with left, top, width and height
 * values. containsPoint tests a point against that rectangle grown by a margin, and
 * convertJSONArray builds a list of blocks from a JSON array.
 */
package fr.dratetro.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LKColumnBlock extends LKModel {
    public double left;
    public double top;
    public double width;
    public double height;
    
    /**
     * A null object leaves all four fields at 0. A missing key gives NaN through optDouble, and
     * NaN then fails every comparison in containsPoint, so such a block contains no point.
     */
    public LKColumnBlock(JSONObject object) {
        super();
        if(object == null) {
            return;
        }
        
        this.left = object.optDouble("left");
        this.top = object.optDouble("top");
        this.width = object.optDouble("width");
        this.height = object.optDouble("height");
    }
    
    /**
     * The test is strict, so a point exactly on an edge is outside. Example: left 0.2, width 0.3,
     * padding 0.05 gives roughly 0.15 to 0.55 horizontally, so x 0.3 passes and x 0.55 fails.
     */
    public boolean containsPoint(float x, float y, float padding) {
        // Bounds are expanded by the padding and clamped to the normalized [0, 1] range
        float left = (float)Math.max(this.left - padding, 0.f);
        float right = (float)Math.min(this.left + this.width + padding, 1.f);
        float top = (float)Math.max(this.top - padding, 0.f);
        float bottom = (float)Math.min(this.top + this.height + padding, 1.f);
        
        return (left < x && x < right &&
                top < y && y < bottom);
    }
    
    /**
     * A null array gives an empty list. Entries that are not JSON objects are skipped, so the list
     * can be shorter than the array.
     */
    public static ArrayList<LKColumnBlock> convertJSONArray(JSONArray columnsJSONArray) {
        ArrayList<LKColumnBlock> columns = new ArrayList<>();
        JSONObject columnJSONObject;
        LKColumnBlock column;
        if(columnsJSONArray == null) {
            return columns;
        }
        for(int i = 0; i < columnsJSONArray.length() ; i++) {
            columnJSONObject = columnsJSONArray.optJSONObject(i);
            if(columnJSONObject != null) {
                column = new LKColumnBlock(columnJSONObject);
                columns.add(column);
            }
        }
        return columns;
    }
    
    
}
