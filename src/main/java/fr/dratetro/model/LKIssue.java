/*
 * Holds one issue of a publication: it is built from a server JSON object, written back by
 * getJSONObject, carried between Android components as a Parcelable and exposed through
 * LKIssueInterface. The JSON constructor reads the flat fields first, then the nested publication
 * (whose title replaces the issue title), editions, signed URLs and articles block. Last, for
 * issues not purchased, it derives the free pages from the signed-URL keys. Parceling carries only
 * eight fields, so the others come back at their defaults. Currency and sharing lookups reach
 * application-wide handlers through Hilt entry points.
 */
package fr.dratetro.model;

import android.os.Parcel;
import android.os.Parcelable;

import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl;
import co.belrovel.android.handlers.AppConfigHandler;
import co.belrovel.android.handlers.StoreProvider;
import co.belrovel.android.models.IssuePageDirectionType;
import co.belrovel.android.models.LKIssueInterface;
import co.belrovel.android.models.LKNewsstandItemTracking;
import co.belrovel.android.models.LKPublicationInterface;

import com.google.gson.annotations.SerializedName;

import app.tracking.UrlTracking;

import fr.dratetro.R;
import fr.dratetro.application.AppConfigurator;
import fr.dratetro.utils.DateConverter;
import fr.dratetro.utils.LKLocalizedString;

import app.di.providers.HandlerModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

import dagger.hilt.android.EntryPointAccessors;

@Deprecated
public class LKIssue extends LKModel implements Parcelable, LKIssueInterface {
    
    private static final long serialVersionUID = 0L;
    
    public int issueId = 0;
    /** Its state in the library's edition (selection) mode. */
    public fr.dratetro.useCases.library.LKLibraryEditionModeState editionModeState =
        fr.dratetro.useCases.library.LKLibraryEditionModeState.EDITION_MODE_DEFAULT;
    public String playStoreId = null;
    public String title = "";
    public String subTitle = "";
    public String coverUrl = "";
    public String coverHDUrl = "";
    /**
     * Keeps the raw server string under the Gson key "releaseDate", while the parsed Date below is
     * transient and skipped by Gson and Java serialization.
     */
    @SerializedName(value = "releaseDate")
    public String releaseDateOrigin = "";
    @SerializedName(value = "purchaseDate")
    public String purchaseDateOrigin = "";
    /**
     * The JSON constructor overwrites this default with optString, which yields an empty string
     * when the key is absent.
     */
    public String navigationDirection = IssuePageDirectionType.LEFT_TO_RIGHT.getValue();
    public int issueNumber = 0;
    public double price = 0.f;
    public double oldPrice = 0.f;
    public boolean isFree = false;
    public boolean isArchived = false;
    public boolean isDeleted = false;
    public boolean isRented = false;
    public int publicationId = 0;
    public LKPublicationType.LKPublicationTypeId publicationTypeId = LKPublicationType.LKPublicationTypeId.LKPublicationTypeIdUnknown;
    public @Nullable LKPublication publication = null;
    public double ratio = 1.f;
    public boolean isPurchased = false;
    /**
     * summaryPages keeps the server order, while freePages is sorted ascending whenever it is
     * derived from signed URLs.
     */
    public int[] summaryPages = new int[0];
    public int[] freePages = new int[0];
    public int pdfVersion = 1;
    public int version = 1;
    public int pagesCount = 0;
    public boolean hasArticles = false;
    /**
     * Keys are page numbers as strings; getPageArrayFromUrls parses them back into ints.
     */
    public Map<String, LKSignedUrl> signedUrls = new HashMap<>();
    public String baseValue = "";
    /**
     * Only instances not built from JSON keep null here, because optString returns an empty string
     * for a missing key.
     */
    public String columnsUrl = null;
    public List<UrlTracking> trackings = new ArrayList<>();
    public boolean hasMultipleEditions = false;
    public ArrayList<LKEdition> editions = new ArrayList<>();
    
    public String articlesUrl = null;
    public String articlesLibraryUrl = null;
    public String articlesBrandingUrl = null;
    
    public boolean isNew = false;
    
    /**
     * Being transient, these dates are filled only by the JSON constructor, or for releaseDate by
     * the Parcel constructor.
     */
    public transient Date releaseDate;
    public transient Date purchaseDate;
    public Date consumedDate = null;
    public Date pageTurnedDate = null;
    
    public Integer adPageNumber = null;
    
    public LKNewsstandItemTracking itemTracking = new LKNewsstandItemTracking();
    
    @Override
    public @Nullable String getCoverUrl() {
        return this.coverUrl;
    }
    
    /**
     * Stays null unless the JSON supplies a currency code, and getCurrencyCode then falls back to
     * the store's code.
     */
    private String currencyCode = null;
    
    /**
     * A null or empty own code defers to the store handler's currency. The handler is fetched on
     * every call, even when the issue's own code is returned.
     */
    public String getCurrencyCode() {
        AppConfigurator appConfigurator = AppConfigurator.getSharedApplication();
        StoresHandlerImpl storesHandler = EntryPointAccessors.fromApplication(appConfigurator, HandlerModule.StoresEntryPoint.class).getStoresHandler();
        if (this.currencyCode == null || this.currencyCode.isEmpty()) {
            return storesHandler.getCurrencyCode();
        } else {
            return this.currencyCode;
        }
    }
    
    public LKIssue() {
        super();
    }

    /** The price in the issue's currency, as the card payment's order screen shows it. */
    public String getFormatedPrice() {
        // Uses the default locale's currency layout with the issue's currency swapped in. For
        // example, price 4.99 with code EUR under a US locale prints €4.99. An unknown code makes
        // Currency.getInstance throw IllegalArgumentException.
        java.text.NumberFormat format = java.text.NumberFormat.getCurrencyInstance();
        String code = getCurrencyCode();
        if (code != null && !code.isEmpty()) {
            format.setCurrency(java.util.Currency.getInstance(code));
        }
        return format.format(this.price);
    }
    
    /**
     * Wraps every issue's getJSONObject output under a "result" key. The loop runs over a copy,
     * not the caller's list. On JSONException the error is logged and root is returned, possibly
     * without "result".
     */
    public static JSONObject createJSONArray(ArrayList<LKIssue> issues) {
        JSONObject root = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject issueJSONObject;
        try {
            ArrayList<LKIssue> copyArray = new ArrayList<>(issues);
            for(LKIssue issue : copyArray) {
                issueJSONObject = issue.getJSONObject();
                array.put(issueJSONObject);
            }
            root.put("result", array);
        } catch (JSONException e) {
            Logger.error(e);
        }
        Logger.debug("JSON - convertJSONArray: %s", array.length());
        return root;
    }
    
    /**
     * Anything other than a JSONArray yields an empty list. Elements that are not objects are
     * skipped, and each issue is built without the full-publication flag.
     */
    public static ArrayList<LKIssue> convertJSONArray(Object data) {
        ArrayList<LKIssue> issues = new ArrayList<>();
        LKIssue issue;
        if(data != null && data instanceof JSONArray) {
            JSONArray array = (JSONArray)data;
            for(int i = 0; i < array.length() ; i++) {
                Object obj = array.optJSONObject(i);
                if(obj != null) {
                    issue = new LKIssue(obj);
                    issues.add(issue);
                }
            }
        }
        return issues;
    }
    
    /**
     * Reads fields in exactly the order writeToParcel writes them, so both methods must change
     * together.
     */
    protected LKIssue(Parcel in) {
        this.issueId = in.readInt();
        this.publicationId = in.readInt();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.coverUrl = in.readString();
        this.price = in.readDouble();
        this.ratio = in.readDouble();
        this.releaseDate = (Date)in.readSerializable();
    }
    
    /**
     * Data that is not a JSONObject leaves every field at its declared default.
     */
    public LKIssue(Object data) {
        super();
        if(data != null && data instanceof JSONObject) {
            JSONObject issueJSON = (JSONObject)data;
            this.issueId = issueJSON.optInt("issueId");
            this.playStoreId = issueJSON.optString("playStoreId");
            this.title = issueJSON.optString("title");
            // The subtitle is always reset to empty, whatever the JSON holds.
            this.subTitle = "";
            this.navigationDirection = issueJSON.optString("navigationDirection");
            this.coverUrl = issueJSON.optString("coverUrl");
            this.releaseDateOrigin = issueJSON.optString("releaseDate");
            this.purchaseDateOrigin = issueJSON.optString("purchaseDate");
            // The raw string and the parsed Date come from the same key, so they stay in step.
            this.releaseDate = DateConverter.parse(issueJSON.optString("releaseDate"));
            this.purchaseDate = DateConverter.parse(issueJSON.optString("purchaseDate"));
            this.issueNumber = issueJSON.optInt("issueNumber");
            this.publicationId = issueJSON.optInt("publicationId");
            // The server sends an integer id that is mapped to the enum here.
            this.publicationTypeId = LKPublicationType.LKPublicationTypeId.get(issueJSON.optInt("publicationTypeId"));
            this.price = issueJSON.optDouble("price", 0.f);
            this.oldPrice = issueJSON.optDouble("oldPrice", 0.f);
            // The null fallback keeps a missing key as null, which lets getCurrencyCode use the
            // store's currency.
            this.currencyCode =  issueJSON.optString("currencyCode",null);
            this.isFree = issueJSON.optBoolean("isFree");
            // The JSON keys "deleted" and "archived" differ from the field names, and
            // getJSONObject writes the same keys back.
            this.isDeleted = issueJSON.optBoolean("deleted");
            this.isArchived = issueJSON.optBoolean("archived");
            this.isRented = issueJSON.optBoolean("isRented");
            // Any non-numeric piece empties the whole array, so "1,2,x" yields no pages.
            this.summaryPages = LKModel.convertStringToIntArray(issueJSON.optString("summaryPages"));
            this.freePages = LKModel.convertStringToIntArray(issueJSON.optString("freePages"));
            this.pdfVersion = issueJSON.optInt("pdfVersion");
            this.baseValue = issueJSON.optString("baseValue");
            // optInt returns 0 for a missing key, which replaces the declared default of 1 for
            // both pdfVersion and version.
            this.version = issueJSON.optInt("version");
            // A missing ratio becomes 1.
            this.ratio = issueJSON.optDouble("ratio", 1.f);
            // The key is "pageCount", while the field is pagesCount.
            this.pagesCount = issueJSON.optInt("pageCount");
            this.consumedDate = DateConverter.parse(issueJSON.optString("consumedDate"));
            this.pageTurnedDate = DateConverter.parse(issueJSON.optString("pageTurnedDate"));
            
            // LKPublication Part
            JSONObject fullPublicationJSON = issueJSON.optJSONObject("publication");
            if(fullPublicationJSON != null) {
                // Built without the full-publication flag; the two-argument constructor rebuilds
                // it afterwards.
                this.publication = new LKPublication(fullPublicationJSON);
                this.title = this.publication.title;
            }
            this.hasMultipleEditions = issueJSON.optBoolean("hasMultipleEditions",false);
            this.editions = LKEdition.convertJSONArray(issueJSON.optJSONArray("editions"));
            
            if (this.title != null) {
                // Runs after the publication override, so it applies to whichever title won. For
                // example, It''s becomes It's.
                this.title = this.title.replace("''","'");
            }
            
            this.isPurchased = issueJSON.optBoolean("isPurchased");
            this.columnsUrl = issueJSON.optString("columnsUrl");
            
            this.trackings = UrlTracking.TrackingParser.parseTrackings(issueJSON.optJSONArray("tracking"));
            
            // Read from an object keyed by page number.
            this.signedUrls = LKSignedUrl.convertJSONArray(issueJSON.optJSONObject("signedUrls"));
            
            // Articles part
            this.hasArticles = issueJSON.optBoolean("hasArticles");
            JSONObject articlesJSONObject = issueJSON.optJSONObject("articles");
            if(articlesJSONObject != null) {
                // Prefers "noMediaUrl" and falls back to "url". getJSONObject writes the value
                // back under "url" only.
                this.articlesUrl = articlesJSONObject.optString("noMediaUrl", articlesJSONObject.optString("url"));
                this.articlesLibraryUrl = articlesJSONObject.optString("jsUrl");
                this.articlesBrandingUrl = articlesJSONObject.optString("brandingsUrl");
                
                // In debug builds the library URL is replaced by a fixed one, whatever the server
                // sent.
                if (AppConfigurator.getSharedApplication().getBuildType() == AppConfigurator.BuildType.DEBUG) {
                    this.articlesLibraryUrl = "https://s3-eu-west-1.amazonaws.com/sample-articles/articleEngine_Development.js";
                }
            }
            // End of Articles part
            
            if(!this.isPurchased) {
                // For issues not yet purchased, the free pages become the pages that have signed
                // URLs, and the "freePages" value parsed above is discarded. Keys {"3","1","2"}
                // give [1,2,3].
                this.freePages = getPageArrayFromUrls(this.signedUrls);
            }
            
        }
    }
    
    /**
     * Parses every key as an int and sorts the result ascending. A single non-numeric key makes
     * the whole result empty.
     */
    private static int[] getPageArrayFromUrls(Map<String,LKSignedUrl> signedUrls) {
        Set<String> freePagesKeys = signedUrls.keySet();
        String[] stringPages = freePagesKeys.toArray(new String[freePagesKeys.size()]);
        int[] freePages = new int[stringPages.length];
        try {
            for(int i = 0 ; i < freePages.length ; i++) {
                freePages[i] = Integer.parseInt(stringPages[i]);
            }
        } catch (NumberFormatException exception) {
            Logger.error(exception);
            freePages = new int[0];
        }
        Arrays.sort(freePages);
        return freePages;
    }
    
    /**
     * Runs the one-argument constructor first, then replaces only the publication using the flag.
     * The issue title keeps the value taken from the first publication's title.
     */
    public LKIssue(Object data, Boolean fullPublication) {
        this(data);
        if(data != null && data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject)data;
            JSONObject fullPublicationJSON = jsonObject.optJSONObject("publication");
            if(fullPublicationJSON != null) {
                this.publication = new LKPublication(fullPublicationJSON, fullPublication);
            }
        }
    }
    
    @SneakyThrows
    public JSONObject getJSONObject() {
        JSONObject issueJSONObject = new JSONObject();
        JSONArray array = null;
        
        issueJSONObject.put("issueId", this.issueId);
        // org.json's put with a null value removes the key, so null fields such as playStoreId or
        // currencyCode leave no entry.
        issueJSONObject.put("playStoreId", this.playStoreId);
        
        issueJSONObject.put("title", this.title);
        issueJSONObject.put("navigationDirection", this.navigationDirection);
        issueJSONObject.put("coverUrl", this.coverUrl);
        // Dates are written only when set, so an absent date reads back as whatever
        // DateConverter.parse returns for an empty string.
        if(this.releaseDate != null) {
            issueJSONObject.put("releaseDate", DateConverter.toJsonDate(this.releaseDate));
        }
        
        if(this.purchaseDate != null) {
            issueJSONObject.put("purchaseDate", DateConverter.toJsonDate(this.purchaseDate));
        }
        issueJSONObject.put("issueNumber", this.issueNumber);
        
        issueJSONObject.put("publicationId", this.publicationId);
        // Passes the enum through LKPublicationTypeId.get, the same call the constructor uses in
        // the other direction.
        issueJSONObject.put("publicationTypeId", LKPublicationType.LKPublicationTypeId.get(this.publicationTypeId));
        
        issueJSONObject.put("price", this.price);
        issueJSONObject.put("oldPrice", this.oldPrice);
        issueJSONObject.put("currencyCode",this.currencyCode);
        issueJSONObject.put("isFree", this.isFree);
        
        issueJSONObject.put("deleted", this.isDeleted);
        issueJSONObject.put("archived", this.isArchived);
        issueJSONObject.put("isRented", this.isRented);
        
        array = LKModel.arrayToJSONArray(this.summaryPages);
        // arrayToJSONArray never returns null, so only the length check decides whether the page
        // arrays are written at all.
        if(array != null && array.length() > 0) {
            issueJSONObject.put("summaryPages", array);
        }
        array = LKModel.arrayToJSONArray(this.freePages);
        if(array != null && array.length() > 0) {
            issueJSONObject.put("freePages", array);
        }
        // Editions are always written, as an empty array when there are none.
        JSONArray editions = new JSONArray();
        for (LKEdition edition :this.editions) {
            editions.put(LKEdition.getEditionJSONObject(edition));
        }
        issueJSONObject.put("editions", editions);
        
        issueJSONObject.put("hasMultipleEditions",this.hasMultipleEditions);
        issueJSONObject.put("pdfVersion", this.pdfVersion);
        issueJSONObject.put("baseValue", this.baseValue);
        issueJSONObject.put("version", this.version);
        issueJSONObject.put("ratio", this.ratio);
        issueJSONObject.put("pageCount", this.pagesCount);
        issueJSONObject.put("publication", LKPublication.getJSONObjectFromPublication(this.publication));
        
        issueJSONObject.put("isPurchased", this.isPurchased);
        issueJSONObject.put("columnsUrl", this.columnsUrl);
        
        // The object is always built but attached only when at least one signed URL exists.
        JSONObject signedUrls = new JSONObject();
        for (Map.Entry<String, LKSignedUrl> entry: this.signedUrls.entrySet()) {
            signedUrls.put(entry.getKey(), LKSignedUrl.getJSONObjectFromSignedUrl(entry.getValue()));
        }
        if(this.signedUrls != null && this.signedUrls.size() > 0) {
            issueJSONObject.put("signedUrls", signedUrls);
        }
        issueJSONObject.put("hasArticles", this.hasArticles);
        
        // Always attached; a null URL field simply leaves its key out.
        JSONObject articles = new JSONObject();
        articles.put("url", this.articlesUrl);
        articles.put("jsUrl", this.articlesLibraryUrl);
        articles.put("brandingsUrl", this.articlesBrandingUrl);
        issueJSONObject.put("articles", articles);
        
        return issueJSONObject;
    }
    
    
    
    /**
     * Returns the first edition whose issue id equals this issue's id, or null when the list is
     * empty or has no match.
     */
    public LKEdition getOwnEdition() {
        LKEdition res = null;
        if(this.editions!=null && this.editions.size() > 0) {
            for (LKEdition currentEdition : this.editions) {
                if (currentEdition.getIssueId() == this.issueId) {
                    res = currentEdition;
                    break;
                }
            }
        }
        return res;
    }

    /**
     * Returns null when the app config or its common config is missing. Otherwise it turns the
     * publication title into a path segment: some symbols become words, other punctuation becomes
     * spaces, runs of spaces collapse, and spaces become hyphens. Example: "Sport & Co!" becomes
     * "Sport-et-Co-".
     */
    public String getIssueSharingUrl() {
        AppConfigurator appConfigurator = AppConfigurator.getSharedApplication();
        AppConfigHandler appConfigHandler = EntryPointAccessors.fromApplication(appConfigurator, HandlerModule.AppConfigEntryPoint.class).getAppConfigHandler();
        StoreProvider storeProvider = EntryPointAccessors.fromApplication(appConfigurator, HandlerModule.StoresEntryPoint.class).getStoresHandler();
        
        if (appConfigHandler.getConfig() != null && appConfigHandler.getConfig().getCommonConfig() != null) {
            
            // Check spécial character in title
            String title = this.publication.title;
            title = title.replace("%", "pourcent");
            title = title.replace("+", "plus");
            title = title.replace("&", "et");
            title = title.replace("(", " ");
            title = title.replace(")", " ");
            title = title.replace("!", " ");
            title = title.replace("?", " ");
            title = title.replace("'", " ");
            title = title.replace(":", " ");
            title = title.replace("''", " ");
            title = title.replace("'/'", " ");
            title = title.replaceAll(" +", " ");
            title = title.replace(" ", "-");
            
            // Used as the store part of the base URL whenever the store has no formatted name.
            String urlFormattedName = "fr";
            
            if(storeProvider.getStore() != null && storeProvider.getStore().getUrlFormattedName() != null ){
                urlFormattedName = storeProvider.getStore().getUrlFormattedName();
            }
            
            // %02d pads the issue id to at least two digits, so id 7 gives
            // "<base>/Sport-et-Co-/07".
            return String.format(appConfigHandler.getConfig().getCommonConfig().getSharingIssueBaseUrl(urlFormattedName)+"/%s/%02d", title, this.issueId);
            
        } else {
            return null;
        }
    }
    
    /**
     * Starts from the publication title and appends " ," with the localized issue label and number
     * only when issueNumber is non-zero. It then appends " ," with the release date in "d MMM
     * yyyy" format when that date is set.
     */
    public String getIssueSharingInfo() {
        
        String infoSharing = this.publication.title;
        
        if (this.issueNumber != 0) {
            String number = "" + this.issueNumber;
            infoSharing = infoSharing.concat(" ," + LKLocalizedString.getString2(R.string.issueView_textview_issue_number)+ " " + number);
        }
        
        if (this.releaseDate != null){
            infoSharing = infoSharing.concat(" ," + DateConverter.format(this.releaseDate, "d MMM yyyy"));
        }
        
        return  infoSharing;
    }
    
    /**
     * A reduced five-key view with ids and flags only; it returns null if a put fails.
     */
    public JSONObject getJsonRepresentation() {
        try {
            JSONObject data = new JSONObject();
            
            data.put("issueId", this.issueId);
            
            data.put("publicationId", this.publicationId);            
            
            data.put("hasArticles", this.hasArticles);            
            
            data.put("isPurchased", this.isPurchased);
            
            data.put("isFree", this.isFree);
            
            return data;
        } catch (org.json.JSONException ex) {
            Logger.error(ex);
        }
        
        return null;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.issueId);
        dest.writeInt(this.publicationId);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.coverUrl);
        dest.writeDouble(this.price);
        dest.writeDouble(this.ratio);
        dest.writeSerializable(this.releaseDate);
    }
    
    /**
     * Android finds this static CREATOR field by name to rebuild issues from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public LKIssue createFromParcel(Parcel source) {
            return new LKIssue(source);
        }
        
        @Override
        public LKIssue[] newArray(int size) {
            return new LKIssue[size];
        }
    };
    
    // <editor-fold desc="LKIssueInterface">
    @Override
    public int getIssueId() {
        return this.issueId;
    }
    
    @Override
    public @Nullable Date getReleaseDate() {
        return this.releaseDate;
    }
    
    @Override
    public @Nullable Integer getIssueNumber() {
        // Boxes the int, so the result is never null and 0 stands for an unknown number.
        return this.issueNumber;
    }
    
    @Override
    public @NotNull String getTitle() {
        return this.title;
    }
    
    @Override
    public @NotNull LKPublicationInterface getPublication() {
        return this.publication;
    }
    // </editor-fold>
}
