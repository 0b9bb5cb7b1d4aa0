/*
 * Base for the JSON-backed model classes: it makes them Serializable and supplies helpers that
 * convert comma-separated strings and JSON arrays into int arrays or lists, and int arrays back
 * into JSON arrays. properties and jsonRepresentation return null at this level.
 */
package fr.dratetro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

import logging.Logger;

public abstract class LKModel implements Serializable {
        
    private static final long serialVersionUID = 0L;
    
    /**
     * Splits on commas and parses each piece as an int: "4,5,6" gives [4,5,6]. One bad piece, such
     * as the space in "1, 2", empties the whole result.
     */
    protected static int[] convertStringToIntArray(String text) {
        if(text == ""){
            return new int[0];
        }
        String[] strArray = text.split(",");
        int[] pages = new int[strArray.length];
        try {
            for(int i = 0 ; i < pages.length ; i++) {
                pages[i] = Integer.parseInt(strArray[i]);
            }
        } catch (NumberFormatException exception) {
            Logger.error(exception);
            pages = new int[0];
        }
        return pages;
    }

    /**
     * A null array gives an empty array. optInt turns non-numeric elements into 0, so the length
     * always matches the input.
     */
    protected int[] convertJSONArrayToIntArray(JSONArray array) {
        if (array == null) {
            return new int[0];
        }

        int[] data = new int[array.length()];

        for(int i = 0; i < array.length(); i++) {
            data[i] = array.optInt(i);
        }

        return data;
    }

    /**
     * Same conversion as above, but into a boxed list; a null array gives an empty list.
     */
    protected ArrayList<Integer> convertJSONArrayToIntegerArray(JSONArray array) {
        ArrayList<Integer> data = new ArrayList<Integer>();

        if(null != array) {
            for(int i = 0; i < array.length(); i++) {
                data.add(array.optInt(i));
            }
        }

        return data;
    }

    /**
     * Elements for which optString yields null are dropped, so the list can be shorter than the
     * array.
     */
    protected ArrayList<String> convertJSONArrayToStringArray(JSONArray array) {
        ArrayList<String> data = new ArrayList<String>();

        if(null != array) {
            for(int i = 0; i < array.length(); i++) {
                String object = array.optString(i, null);
                if(null != object) {
                    data.add(object);
                }
            }
        }

        return data;
    }

    /**
     * Never returns null: null or empty input gives an empty JSON array.
     */
    protected static JSONArray arrayToJSONArray(int[] values) {
        JSONArray array = new JSONArray();
        if(values == null || values.length == 0)
            return array;
        
        for(int j = 0; j < values.length ; j++){
            array.put(values[j]);
        }
        return array;
    }

    public String properties() {
        return null;
    }

    protected Map jsonRepresentation() {
        return null;
    }

}
