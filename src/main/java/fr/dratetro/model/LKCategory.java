/*
 * Holds one back-office category as a tree: each category keeps its sub-categories and
 * publications, and each sub-category points back to its parent through a weak reference set while
 * parsing. The JSON constructor and convertJSONArray build the tree recursively from the same keys
 * that getJSONObjectFromCategory and toJson write back, with the image URL stored under
 * "coverUrl". The two writers differ: the static one adds publications under "items" and leaves
 * out empty arrays, while toJson always writes "subCategories" and never writes publications.
 */
package fr.dratetro.model;

import co.belrovel.android.models.LKCategoryInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * `LKCategory` represents a category in one of the back office.
 */
@Deprecated
public class LKCategory extends LKModel implements LKCategoryInterface {
    private static final long serialVersionUID = 0L;

    /**
     * Category id in the back office.
     */
    public int categoryId = 0;

    /**
     * Name
     */
    public String name = "";

    /**
     * Image URL
     */
    public String imageUrl = "";

    /**
     * Header URL
     */
    public String headerUrl = "";

    /**
     * Sub-categories.
     */
    public ArrayList<LKCategory> subCategories = new ArrayList<LKCategory>();

    /**
     * Reference to the parent category if it's a subcategory.
     */
    private WeakReference parentCategory = null;

    /**
     * Referenced publications.
     */
    public ArrayList<LKPublication> publications = new ArrayList<LKPublication>();

    /**
     * Publication type Id
     */
    public LKPublicationType.LKPublicationTypeId publicationTypeId;

    /**
     * Color code
     */
    public String colorCode = "";

    /**
     * The default is no category.
     */
    public LKCategory() {
    }

    /**
     * Builds one category per JSON object, recursing through the JSON constructor and skipping
     * entries that are not objects. A null array gives an empty list, not null.
     */
    public static ArrayList<LKCategory> convertJSONArray(JSONArray jsonArray) {
        ArrayList<LKCategory> returned = new ArrayList<LKCategory>();
        if (jsonArray == null)
            return returned;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                LKCategory category = new LKCategory(jsonObject);
                returned.add(category);
            }
        }
        return returned;
    }

    /**
     * Recurses through sub-categories, and for each category it also writes its publications. A
     * null category returns null, and a JSONException from put propagates instead of being logged
     * as in toJson.
     */
    public static JSONObject getJSONObjectFromCategory(LKCategory category) throws JSONException {
        if (category == null)
            return null;

        JSONObject store = new JSONObject();
        store.put("categoryId", category.categoryId);
        store.put("name", category.name);
        store.put("coverUrl", category.imageUrl);
        store.put("headerUrl", category.headerUrl);
        store.put("publicationTypeId", LKPublicationType.LKPublicationTypeId.get(category.publicationTypeId));

        JSONArray jsonSubCategories = new JSONArray();
        for (int i = 0; i < category.subCategories.size(); i++) {
            jsonSubCategories.put(getJSONObjectFromCategory(category.subCategories.get(i)));
        }
        // The sub-category and publication keys are written only when their lists are non-empty,
        // so a leaf category has no "subCategories" key at all.
        if (jsonSubCategories.length() > 0) {
            store.put("subCategories", jsonSubCategories);
        }

        JSONArray jsonPublications = new JSONArray();
        for (int i = 0; i < category.publications.size(); i++) {
            jsonPublications.put(LKPublication.getJSONObjectFromPublication(category.publications.get(i)));
        }
        if (jsonPublications.length() > 0) {
            store.put("items", jsonPublications);
        }

        store.put("colorCode", category.colorCode);

        return store;
    }

    /*
    ** Implement LKCategoryInterface
    * */

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @NotNull
    @Override
    public String getName() {
        return name;
    }

    /*
    ** End implement LKCategoryInterface
    * */

    /**
     * Get the parent category if any.
     *
     * @return The parent category.
     */
    public LKCategory getParentCategory() {
        // Returns null both for a top-level category and once the parent has been garbage
        // collected, since only a weak reference is held.
        return parentCategory != null ? (LKCategory) parentCategory.get() : null;
    }

    /**
     * Tell if the category has sub-categories.
     *
     * @return true if it has sub-categories.
     */
    public boolean hasSubCategories() {
        return subCategories != null && subCategories.size() > 0;
    }

    /**
     * Get the LKCategory as a JSONObject.
     *
     * @return The category serialized to JSON
     */
    public JSONObject toJson() {
        // A JSONException from any put is logged, and the partly filled object is still returned,
        // so callers always get a non-null object.
        JSONObject json = new JSONObject();
        try {
            json.put("categoryId", categoryId);
            json.put("name", name);
            json.put("coverUrl", imageUrl);
            json.put("headerUrl", headerUrl);
            json.put("publicationTypeId", LKPublicationType.LKPublicationTypeId.get(publicationTypeId));
            JSONArray subCategoriesJson = new JSONArray();
            // Publications are not written here, so a category rebuilt from this JSON has an empty
            // publications list.
            for (LKCategory subCategory : subCategories)
                subCategoriesJson.put(subCategory.toJson());
            json.put("subCategories", subCategoriesJson);
            json.put("colorCode", colorCode);
        } catch (JSONException e) {
            Logger.logError(e);
        }
        return json;
    }

    /**
     * Get as a short summary.
     *
     * @return `<LKCategory>`
     */
    public String toString() {
        return "<LKCategory>";
    }

    /**
     * Create a category from a JSON object.
     *
     * @param json The JSONObject where to take the information.
     */
    public LKCategory(JSONObject json) {
        // A null object leaves every field at its default, and publicationTypeId stays null.
        if (json == null)
            return;
        // Missing keys fall back to the opt defaults, so categoryId becomes 0 and strings become
        // empty.
        categoryId = json.optInt("categoryId");
        name = json.optString("name");
        imageUrl = json.optString("coverUrl");
        headerUrl = json.optString("headerUrl");
        publicationTypeId = LKPublicationType.LKPublicationTypeId.get(json.optInt("publicationTypeId"));
        subCategories = LKCategory.convertJSONArray(json.optJSONArray("subCategories"));
        // Parent links are set only after the whole sub-list is built, because each child is
        // constructed before this call returns. The weak reference means a child does not keep its
        // parent in memory.
        for (LKCategory category : subCategories) {
            category.parentCategory = new WeakReference(this);
        }
        publications = LKPublication.convertJSONArray(json.optJSONArray("items"));
        colorCode = json.optString("colorCode", "");
    }

}
