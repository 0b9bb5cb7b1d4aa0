/*
 * Models one newsstand block parsed from server JSON: its type, texts, image URLs, a display
 * duration, a deep link and the issues it shows. The numeric "blockType" is mapped through the
 * nested enum. Carousel blocks also hold child blocks, parsed by the same array converter, so
 * parsing and preloadImages both recurse through that tree.
 */
package fr.dratetro.model;

import co.belrovel.android.models.Category;
import co.belrovel.android.models.LKNewsstandItemTracking;

import fr.dratetro.model.article.LKArticle;
import fr.dratetro.views.imageView.LKImageView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LKNewsstandBlock extends LKModel {

    /**
     * Codes are not contiguous (0 to 9, 20 to 23, and 1001), so the int-to-enum map is used rather
     * than ordinal positions.
     */
    public static enum LKNewsstandBlockType {
        LKNewsstandBlockTypeUnknown(0),
        LKNewsstandBlockTypeCategoryCover(1),
        LKNewsstandBlockTypeIssue(2),
        LKNewsstandBlockTypeSelection(3),
        LKNewsstandBlockTypeCollectionVertical(4),
        LKNewsstandBlockTypeCollectionHorizontal(5),
        LKNewsstandBlockTypeCarousel(6),
        LKNewsstandBlockTypeSubscription(7),
        LKNewsstandBlockTypeTitle(8),
        LKNewsstandBlockTypeDeepLink(9),

        LKNewsstandBlockTypeFavorites(20),
        LKNewsstandBlockTypeFavoritesEmpty(1001),
        LKNewsstandBlockTypeReadings(21),
        LKNewsstandBlockTypeRecommendedArticles(22),
        LKNewsstandBlockTypeSelectionArticles(23);

        private final int _block;

        private static final Map<Integer, LKNewsstandBlockType> lookup;

        static {

            // Filled once when the enum class loads, with one entry per constant keyed by its
            // code.
            lookup = new HashMap<>();

            for (LKNewsstandBlockType s : EnumSet.allOf(LKNewsstandBlockType.class))
                lookup.put(s.getValue(), s);
        }

        private LKNewsstandBlockType(int s) {
            _block = s;
        }

        /**
         * Unknown codes fall back to LKNewsstandBlockTypeUnknown rather than null; for example 10
         * maps to Unknown and 1001 to FavoritesEmpty.
         */
        public static LKNewsstandBlockType get(int value) {
            return (!lookup.containsKey(value) ? LKNewsstandBlockTypeUnknown : lookup.get(value));
        }

        public int getValue() {
            return _block;
        }
    }

    /** Serial version unique identifier */
    private static final long serialVersionUID = 0L;
    private final long defaultTimeToWait = 4L;

    // -------------------------------------------------------------------------
    // Properties
    // -------------------------------------------------------------------------

    public LKNewsstandBlockType blockType = LKNewsstandBlockType.LKNewsstandBlockTypeUnknown;
    public String title = "";
    public String subTitle = "";
    public String backgroundImageUrl = "";
    public String foregroundImageUrl = "";
    public long timeToWait = 4;
    public String buttonTitle = "";

    public ArrayList<LKNewsstandBlock> newsStandBlocks = new ArrayList<>();

    public LKNewsstandItemTracking itemTracking = new LKNewsstandItemTracking();

    public int selectionID = 0;
    public Category category = null;

    public boolean isEdito = false;

    public int categoryId = -1;
    public LKIssue issue = null;
    public ArrayList<LKIssue> issues = new ArrayList<>();
    public ArrayList<LKArticle> articles = new ArrayList<>();
    public ArrayList<LKArticle> selectionArticles = new ArrayList<>();

    // Deep Link
    public String deepLink = "";
    public String deepLinkTrackingCategory;
    public String deepLinkTrackingAction;
    public String deepLinkTrackingLabel;
    public int deepLinkTrackingValue;

    public String iconImageUrl = "";
    public boolean shouldReloadBlock = false;

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    public LKNewsstandBlock(final JSONObject json) {
        super();

        if (json == null)
            return;

        this.title = json.optString("title");
        this.subTitle = json.optString("subTitle");

        this.backgroundImageUrl = json.optString("backgroundUrl");
        this.foregroundImageUrl = json.optString("foregroundUrl");
        // A missing key yields 4. An explicit 0 is also replaced by the default just below, so
        // timeToWait is never 0 after parsing; a negative value is kept as given.
        this.timeToWait = json.optLong("timeToWait", 4L);
        this.buttonTitle = json.optString("buttonTitle");
        if (this.timeToWait == 0)
            this.timeToWait = defaultTimeToWait;

        // Missing or non-numeric values come back as 0, which maps to the Unknown type.
        int blockType = json.optInt("blockType");

        this.blockType = LKNewsstandBlockType.get(blockType);

        // An LKIssue is always created, even when "issue" is absent or not an object; in that case
        // optJSONObject hands it null.
        this.issue = new LKIssue(json.optJSONObject("issue"));
        this.deepLink = json.optString("deepLink");
        this.selectionID = json.optInt("articleSelectionId");

        this.issues = LKIssue.convertJSONArray(json.optJSONArray("issues"));
        // -1 marks a block with no category and is also the test isEdito uses below.
        this.categoryId = json.optInt("categoryId", -1);

        this.iconImageUrl = json.optString("logoUrl");

        // Only carousels read "items" into child blocks; every other type keeps the empty list set
        // at declaration.
        switch (this.blockType) {
            case LKNewsstandBlockTypeCarousel:
                this.newsStandBlocks = LKNewsstandBlock.convertJSONArray(json.optJSONArray("items"));
                break;
            default:
                break;
        }

        // True only when "isAuto" is false or absent and no category is given. For example
        // {"isAuto":false} gives true, while {"categoryId":5} gives false.
        isEdito = !json.optBoolean("isAuto") && json.optInt("categoryId", -1) == -1;
    }

    // -------------------------------------------------------------------------
    // Class methods
    // -------------------------------------------------------------------------

    public static java.util.ArrayList<LKNewsstandBlock> convertJSONArray(final JSONArray array) {

        // A null array gives an empty list. Entries that are not objects are skipped, so [{...},
        // 3, {...}] yields two blocks.
        java.util.ArrayList<LKNewsstandBlock> blocks = new java.util.ArrayList<>();

        if (array == null) {
            return blocks;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                LKNewsstandBlock block = new LKNewsstandBlock(obj);
                blocks.add(block);
            }
        }
        return blocks;
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    public void preloadImages() {

        // Foreground and background URLs are passed on as they stand, while the icon is preloaded
        // only when it is non-null and non-empty. Child blocks recurse, and the cover of each
        // issue in issues is preloaded.
        LKImageView.preload(this.foregroundImageUrl);
        LKImageView.preload(this.backgroundImageUrl);

        if (this.iconImageUrl != null) {
            if (!this.iconImageUrl.equalsIgnoreCase("")) {
                LKImageView.preload(this.iconImageUrl);
            }
        }

        if (this.newsStandBlocks != null) {
            for (LKNewsstandBlock block : this.newsStandBlocks) {
                block.preloadImages();
            }
        }

        if (this.issues != null) {
            for (LKIssue issue : this.issues) {
                LKImageView.preload(issue.coverUrl);
            }
        }
    }
}
