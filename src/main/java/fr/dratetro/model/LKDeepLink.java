/*
 * Turns a deep-link string into a route type plus the ids and parameters that route needs. The
 * constructor decodes and normalizes the link and reduces it to host-and-path, or to the text
 * after the scheme. It then picks a type from the first one or two segments, or, for links
 * containing the checked domain, from substrings in order. Next it walks every segment through
 * recursiveParsingOfMutableComponents, which fills ids from keyword/value pairs, and copies query
 * parameters from the raw link in parseUrlParameters. A failure during the segment walk resets the
 * type to None. The nested enum maps types to and from integer codes.
 */
package fr.dratetro.model;

import android.net.Uri;
import android.text.TextUtils;

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;

import di.module.DomainModule;

import fr.dratetro.application.LKApplication;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import app.crashlytics.CrashlyticsLogger;

import logging.Logger;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;

import dagger.hilt.android.EntryPointAccessors;

/**
 * By getting all the data lets definin the described resource.
 * <p>
 * This object assumes any kind of data is coming from a DeepLink.
 */
@SuppressWarnings("serial")
public class LKDeepLink implements Serializable {

    /**
     * Stays None when the link is empty, unrecognized, or fails the segment walk.
     */
    @NotNull
    public LKDeepLinkType deepLinkType = LKDeepLinkType.None;
    public int countryId = 0;

    /**
     * Null until a categories segment is seen. If no value follows that segment, popInt makes it 0
     * rather than null.
     */
    @Nullable
    public Integer categoryId = null;

    public int selectionId = 0;
    public int advertismentId = 0;

    public int publicationId = 0;

    public String publicationName = null;

    public int issueId = 0;
    public boolean subscriptions = false;

    /**
     * Null until an offer segment is parsed, with the same rule that a missing value gives 0.
     */
    public Integer offerId = null;

    public int page = 0;

    /**
     * Starts empty but becomes null when search is the last segment, because popString returns
     * null on an empty list.
     */
    public String searchQuery = "";

    /**
     * Set only by the collection segment, and null otherwise.
     */
    public @Nullable Integer collectionId = null;

    public String promoCode = null;

    public boolean showSettingsNewsletters = false;
    public boolean showSettingsNotifications = false;

    public String feedHashCode = null;
    public String articleFormattedUrl = null;

    /**
     * Taken from the segment after externallogin, with anything from a ? onward cut off.
     */
    public String partnerId = null;
    public String userLogin = null;
    /**
     * Filled from the segment after validate or resetPassword, not from the query string.
     */
    public String accessToken = null;
    /**
     * token, userGroup, refreshToken and partner come only from query parameters of the raw link.
     */
    public String token = null;
    public String refreshToken = null;
    public String userGroup = null;
    public String partner = null;

    /**
     * Holds the returnUrl query parameter.
     */
    public String intent = null;

    /**
     * Query parameters not taken by one of the five named keys. A repeated key is stored once,
     * with the first value that getQueryParameter returns.
     */
    public Map<String, String> forwardableParameters = new HashMap<>();
    /**
     * The decoded, trimmed link without its trailing slash. For https links on the checked domain,
     * it may also carry an appended access token.
     */
    public String link;

    public LKDeepLink(String link) {

        if (link == null || link.length() == 0)
            return;

        // Kept undecoded so that Uri.parse sees the original escaping, and query values are
        // decoded only once, by Uri.
        String rawLink = link.trim();

        try {
            // URLDecoder also turns '+' into a space, which affects every later path check but not
            // the query values read from rawLink.
            link = URLDecoder.decode(link, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logError(e);
        }

        link = link.trim();

        //delete the last character if it is /
        if (link.endsWith("/")) {
            link = link.substring(0, link.length() - 1);
        }
        this.link = link;

        //cleaning
        String cleanLink = cleanUrlAndFormat(link);

        if (cleanLink == null || cleanLink.length() == 0)
            return;

        //recover what is after the ?
        Uri uri = Uri.parse(rawLink);

        ArrayList<String> deepLinkComponents = new ArrayList<String>(Arrays.asList(cleanLink.split("/")));

        // A clean link made only of slashes splits to an empty array, since split drops trailing
        // empty strings.
        if (deepLinkComponents.size() == 0)
            return;

        String firstComponentLower = deepLinkComponents.get(0).toLowerCase();

        String firstLevelComponentLower = firstComponentLower;

        // Joins the first two segments so that two-level routes such as settings/account can
        // match. With a single segment, it equals the first segment.
        if (deepLinkComponents.size() > 1) {
            firstLevelComponentLower = firstComponentLower + "/" + deepLinkComponents.get(1).toLowerCase();
        }

        // Branches are tried in order and the first match wins. settings/countries and
        // settings/account are checked before plain settings so those routes are not typed as
        // Settings.
        if (firstComponentLower.equalsIgnoreCase("newsstand")) {
            deepLinkType = LKDeepLinkType.Newsstand;
        } else if (firstComponentLower.equalsIgnoreCase("publications")) {
            deepLinkType = LKDeepLinkType.Publications;
        } else if (firstLevelComponentLower.equalsIgnoreCase("home/publications")) {
            deepLinkType = LKDeepLinkType.HomePublications;
        } else if (firstComponentLower.equalsIgnoreCase("library")) {
            deepLinkType = LKDeepLinkType.Library;
        } else if (firstComponentLower.equalsIgnoreCase("search")) {
            deepLinkType = LKDeepLinkType.Search;
        } else if (firstComponentLower.equalsIgnoreCase("category")) {
            deepLinkType = LKDeepLinkType.Category;
        } else if (firstLevelComponentLower.equalsIgnoreCase("settings/countries")) {
            deepLinkType = LKDeepLinkType.Countries;
        } else if (firstLevelComponentLower.equalsIgnoreCase("settings/account")) {
            // A third segment refines the account route. Anything other than personalData, or no
            // third segment at all, gives Account.
            if (deepLinkComponents.size() > 2) {
                String secondLevelComponentLower = deepLinkComponents.get(2).toLowerCase();
                if (secondLevelComponentLower.equalsIgnoreCase("personalData")) {
                    deepLinkType = LKDeepLinkType.AccountPersonalData;
                } else
                    deepLinkType = LKDeepLinkType.Account;
            } else
                deepLinkType = LKDeepLinkType.Account;
        } else if (firstComponentLower.equalsIgnoreCase("settings")) {
            deepLinkType = LKDeepLinkType.Settings;
        } else if (firstComponentLower.equalsIgnoreCase("reader")) {
            deepLinkType = LKDeepLinkType.Reader;
        } else if (firstComponentLower.equalsIgnoreCase("offers") || firstComponentLower.equalsIgnoreCase("offer")) {
            deepLinkType = LKDeepLinkType.Offer;
        } else if (firstComponentLower.equalsIgnoreCase("feed")) {
            deepLinkType = LKDeepLinkType.Feed;
        } else if (firstComponentLower.equalsIgnoreCase("explore")) {
            deepLinkType = LKDeepLinkType.Explore;
        } else if (firstComponentLower.equalsIgnoreCase("externallogin")) {
            deepLinkType = LKDeepLinkType.ExternalLogin;
        } else if (firstComponentLower.equalsIgnoreCase("authentication")) {
            deepLinkType = LKDeepLinkType.Authentication;
        } else if (firstComponentLower.equalsIgnoreCase("login")) {
            deepLinkType = LKDeepLinkType.Login;
        } else if (firstComponentLower.equalsIgnoreCase("collection")) {
            deepLinkType = LKDeepLinkType.Collection;
        } else if (firstComponentLower.equalsIgnoreCase("downloads")) {
            deepLinkType = LKDeepLinkType.Downloads;
        } else if (firstComponentLower.equalsIgnoreCase("savedarticles")) {
            deepLinkType = LKDeepLinkType.SavedArticles;
        } else if (firstComponentLower.equalsIgnoreCase("mypublications")) {
            deepLinkType = LKDeepLinkType.MyPublications;
        } else if (firstComponentLower.equalsIgnoreCase("publication")) {
            deepLinkType = LKDeepLinkType.Publication;
        } else if (firstComponentLower.equalsIgnoreCase("upsell")) {
            deepLinkType = LKDeepLinkType.Upsell;
        } else if (firstLevelComponentLower.equalsIgnoreCase("profile/newsletters")) {
            deepLinkType = LKDeepLinkType.EmailNotification;
            showSettingsNewsletters = true;
        } else if (firstLevelComponentLower.equalsIgnoreCase("profile/notifications")) {
            deepLinkType = LKDeepLinkType.PushNotifications;
            showSettingsNotifications = true;
        } else if (firstLevelComponentLower.equalsIgnoreCase("home/topics")) {
            deepLinkType = LKDeepLinkType.Topics;
        } else if (firstLevelComponentLower.equalsIgnoreCase("home/profileOnboarding")) {
            deepLinkType = LKDeepLinkType.ProfileOnboarding;
        } else if (firstComponentLower.startsWith("http") || firstComponentLower.startsWith("https")) {
            deepLinkType = LKDeepLinkType.Webview;
            // The access token is appended only when the host is the checked domain or a
            // subdomain, the scheme is https, and the user handler holds credentials with a token.
            // The separator is & if the link already has a query, and ? otherwise.
            if (isBelrovelHost(Uri.parse(cleanLink).getHost()) && "https".equalsIgnoreCase(Uri.parse(cleanLink).getScheme())) {
                UserHandlerImpl userHandler = EntryPointAccessors.fromApplication(LKApplication.getInstance(), DomainModule.UserHandlerProvider.class).getUserHandler();
                if (userHandler.getCredentials() != null && userHandler.getCredentials().getAccessToken() != null) {
                    this.link = this.link + String.format("%stoken=%s", this.link.contains("?") ? "&" : "?", userHandler.getCredentials().getAccessToken());
                }
            }
        } else if (cleanLink.contains("belrovel.co")) {
            if (cleanLink.contains("/validate/"))
                deepLinkType = LKDeepLinkType.ValidateAccount;
            else if (cleanLink.contains("/externallogin/")) {
                deepLinkType = LKDeepLinkType.ExternalLogin;
            } else if (cleanLink.contains("/welcome")) {
                deepLinkType = LKDeepLinkType.Newsstand;
            } else if (cleanLink.contains("/feed")) {
                deepLinkType = LKDeepLinkType.Feed;
            } else if (cleanLink.contains("/search")) {
                deepLinkType = LKDeepLinkType.Search;
            } else if (cleanLink.contains("/library")) {
                deepLinkType = LKDeepLinkType.Library;
            } else if (cleanLink.contains("/resetPassword/")) {
                deepLinkType = LKDeepLinkType.ResetPassword;
            } else if (cleanLink.contains("/collection/")) {
                deepLinkType = LKDeepLinkType.Collection;
            } else if (cleanLink.contains("/publication/")) {
                deepLinkType = LKDeepLinkType.Publication;
            } else if (cleanLink.contains("articles.belrovel.co") || cleanLink.contains("articles.brirorel.com")) {
                if (cleanLink.contains("/audio")) {
                    deepLinkType = LKDeepLinkType.Audio;
                } else {
                    deepLinkType = LKDeepLinkType.Article;
                }
            } else if (cleanLink.contains("/account/emailings-notifications")) {
                deepLinkType = LKDeepLinkType.EmailNotification;
            } else if (cleanLink.contains("/article/")) {
                deepLinkType = LKDeepLinkType.Article;
            } else if (cleanLink.contains("/upsell")) {
                deepLinkType = LKDeepLinkType.Upsell;
            } else if (cleanLink.contains("/offer/")) {
                deepLinkType = LKDeepLinkType.Offer;
            }
            try {
                // A token plus a userGroup in the raw query override whatever type the path gave,
                // making the link an Authentication link.
                if (uri != null && uri.getQueryParameterNames().contains("token") && uri.getQueryParameterNames().contains("userGroup"))
                    deepLinkType = LKDeepLinkType.Authentication;

            } catch (UnsupportedOperationException e) {
                // Uri.getQueryParameterNames throws UnsupportedOperationException for an opaque,
                // non-hierarchical URI. Such links fall back to Newsstand and the exception is
                // reported.
                deepLinkType = LKDeepLinkType.Newsstand;
                CrashlyticsLogger.INSTANCE.log("debug url :" + cleanLink);
                CrashlyticsLogger.INSTANCE.log("we redirect user to the Newsstand");
                CrashlyticsLogger.INSTANCE.recordException(e);
            }
        } else if (link.startsWith("http") && !link.contains("belrovel.co")) {
            deepLinkType = LKDeepLinkType.Webview;
            this.link = link;
        }

        try {
            // The segment walk runs for every type, None and Webview included, so ids can be
            // filled even from plain web links.
            recursiveParsingOfMutableComponents(deepLinkComponents);

            parseUrlParameters(uri);
        } catch (Exception ex) {
            // Any exception from the walk, such as a non-numeric value after publications,
            // discards the type. parseUrlParameters catches its own errors, so they never reach
            // this handler.
            deepLinkType = LKDeepLinkType.None;
        }

        // The URL may carry tokens, so only the parsed type is logged
        Logger.debug("DeepLink parsed: %s\n%s", deepLinkType, toString());
    }

    /**
     * Accepts the domain itself or any subdomain, ignoring case. A null host, or one that ends in
     * those letters without a dot before them, is rejected.
     */
    private static boolean isBelrovelHost(@Nullable String host) {
        if (host == null)
            return false;
        String lowerHost = host.toLowerCase();
        return lowerHost.equals("belrovel.co") || lowerHost.endsWith(".belrovel.co");
    }

    /**
     * java.net.URL only accepts schemes it has a handler for, such as http, https, file or ftp.
     * Custom app schemes therefore return false and go through getComponents instead.
     */
    private boolean isUniversalLink(@NotNull String input) {
        try {
            new URL(input);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads from the raw link so that each value is decoded once. A null or opaque Uri throws
     * before any field is set; the error is logged and the query fields stay unset.
     */
    private void parseUrlParameters(@Nullable Uri uri) {
        try {
            for (String key : uri.getQueryParameterNames()) {
                if ("token".equals(key))
                    token = uri.getQueryParameter(key);
                else if ("userGroup".equals(key))
                    userGroup = uri.getQueryParameter(key);
                else if ("refreshToken".equals(key))
                    refreshToken = uri.getQueryParameter(key);
                else if ("partner".equals(key))
                    partner = uri.getQueryParameter(key);
                else if ("returnUrl".equals(key))
                    intent = uri.getQueryParameter(key);
                else
                    forwardableParameters.put(key, uri.getQueryParameter(key));
            }
        } catch (Exception e) {
            Logger.logWarning(e);
        }
    }

    /**
     * Consumes one segment. An empty list gives 0, while a non-numeric segment throws
     * NumberFormatException, which the constructor catches.
     */
    private int popInt(ArrayList<String> array) {
        String value = popString(array);
        if (value == null)
            return 0;
        return Integer.parseInt(value);
    }

    /**
     * Removes and returns the head segment, or null when none remain. Removing from the front
     * makes the list the shared cursor of the walk.
     */
    private String popString(ArrayList<String> array) {
        String value;
        if (array.size() > 0) {
            value = array.get(0);
            array.remove(0);
        } else {
            value = null;
        }
        return value;
    }

    @SneakyThrows
    String cleanUrlAndFormat(final String link) {

        String formattedLink;

        if (this.isUniversalLink(link)) {
            URL url = new URL(link);

            formattedLink = url.getHost() != null ? url.getHost() : "";
            formattedLink += url.getPath() != null ? url.getPath() : "";

        } else {
            formattedLink = "";
            if (getComponents(link) != null) {
                formattedLink = getComponents(link).get(1);
                formattedLink = formattedLink.split("\\?")[0];
            }
        }

        return formattedLink.isEmpty() ? null : formattedLink;
    }

    public ArrayList<String> getComponents(String link) {
        ArrayList<String> components = new ArrayList<String>(Arrays.asList(link.split("://", 2)));

        if (components.size() < 2)
            return null;
        return components;
    }

    /**
     * Consumes segments left to right. A keyword takes the following segment as its value, an
     * unknown segment is skipped on its own, and the method recurses on what remains until the
     * list is empty. Example: [publications, 12, issues, 34] sets publicationId 12, then issueId
     * 34. A keyword repeated later overwrites the earlier value.
     */
    void recursiveParsingOfMutableComponents(ArrayList<String> array) {
        String component = popString(array);
        if (component == null)
            return;

        String lowercaseComponent = component.toLowerCase();

        if (lowercaseComponent.equalsIgnoreCase("stores")) {
            countryId = popInt(array);
        } else if (lowercaseComponent.equalsIgnoreCase("countries")) {
            countryId = popInt(array);
        } else if (lowercaseComponent.equalsIgnoreCase("categories")) {
            categoryId = popInt(array);
        } else if (lowercaseComponent.equalsIgnoreCase("publications")) {
            publicationId = popInt(array);
        } else if (lowercaseComponent.equalsIgnoreCase("issues")) {
            issueId = popInt(array);
        } else if (lowercaseComponent.equalsIgnoreCase("page")) {
            page = popInt(array);
        } else if (lowercaseComponent.equalsIgnoreCase("selections")) {
            selectionId = popInt(array);
        } else if (lowercaseComponent.equalsIgnoreCase("ads")) {
            advertismentId = popInt(array);
        } else if (lowercaseComponent.equalsIgnoreCase("search")) {
            searchQuery = popString(array);
        } else if (lowercaseComponent.equalsIgnoreCase("subscriptions")) {
            subscriptions = true;
        } else if (lowercaseComponent.equalsIgnoreCase("promocode")) {
            promoCode = popString(array);
        } else if (lowercaseComponent.equalsIgnoreCase("alerts")) {
            showSettingsNewsletters = true;
        } else if (lowercaseComponent.equalsIgnoreCase("articles")) {
            feedHashCode = popString(array);
        } else if (lowercaseComponent.equalsIgnoreCase("externallogin")) {
            partnerId = popString(array);
            partnerId = partnerId.split("\\?")[0];
        } else if (lowercaseComponent.equalsIgnoreCase("login")) {
            userLogin = popString(array);
        } else if (lowercaseComponent.equalsIgnoreCase("offer")) {
            offerId = popInt(array);

        } else if (lowercaseComponent.equalsIgnoreCase("articles.belrovel.co") ||
                lowercaseComponent.equalsIgnoreCase("articles.brirorel.com") ||
                lowercaseComponent.equalsIgnoreCase("preprod-articles.belrovel.co") ||
                lowercaseComponent.equalsIgnoreCase("preprod-articles.brirorel.com") ||
                lowercaseComponent.equalsIgnoreCase("article")) {

            // Captures all remaining segments before popping, lowercased and with "/audio"
            // removed. For example, remaining [abc, my-title, audio] gives "abc/my-title" and
            // feedHashCode "abc"; the later segments are then walked as ordinary ones.
            articleFormattedUrl = TextUtils.join("/", array).toLowerCase();
            articleFormattedUrl = articleFormattedUrl.replace("/audio", "");
            feedHashCode = popString(array);
        } else if (lowercaseComponent.equalsIgnoreCase("validate") || lowercaseComponent.equalsIgnoreCase("resetPassword")) {
            accessToken = popString(array);
        } else if (lowercaseComponent.equalsIgnoreCase("collection")) {
            collectionId = popInt(array);
        } else if (lowercaseComponent.equalsIgnoreCase("publication")) {

            String publicationIdentifier = popString(array);

            // Digits-only identifiers become publicationId and anything else becomes
            // publicationName. The next segment is then read as issueId, so "publication/news/7"
            // sets the name and issue 7.
            if (TextUtils.isDigitsOnly(publicationIdentifier)) {
                publicationId = Integer.parseInt(publicationIdentifier);
            } else {
                publicationName = publicationIdentifier;
            }

            issueId = popInt(array);
        }

        recursiveParsingOfMutableComponents(array);
    }

    /**
     * Integer codes for each type. 28 is not assigned, so get(28) returns None like any other
     * unknown code.
     */
    public enum LKDeepLinkType {
        None(0),
        Newsstand(1),
        Publications(2),
        Library(3),
        Search(4),
        Settings(5),
        Countries(6),
        Reader(7),
        Browser(8),
        Offer(9),
        Feed(10),
        ExternalLogin(11),
        Authentication(12),
        Login(13),
        Category(14),
        Webview(15),
        ValidateAccount(16),
        ResetPassword(17),
        Collection(18),
        Article(19),
        EmailNotification(20),
        Audio(21),
        Downloads(22),
        SavedArticles(23),
        MyPublications(24),
        Publication(25),
        Upsell(26),
        PushNotifications(27),
        Explore(29),
        Topics(30),
        ProfileOnboarding(31),
        Account(32),
        AccountPersonalData(33),
        HomePublications(34);

        /**
         * Filled once in the static block from every constant's code. This relies on the codes
         * being distinct, since a duplicate would overwrite an earlier entry.
         */
        private static final Map<Integer, LKDeepLinkType> lookup = new HashMap<>();

        static {
            for (LKDeepLinkType s : EnumSet.allOf(LKDeepLinkType.class))
                lookup.put(s.getValue(), s);
        }

        private final int _deepLinkType;

        LKDeepLinkType(int desTypeID) {
            _deepLinkType = desTypeID;
        }

        public static LKDeepLinkType get(int iType) {
            if (lookup.containsKey(iType) == false) {
                return None;
            }
            return lookup.get(iType);
        }

        public int getValue() {
            return _deepLinkType;
        }
    }


}
