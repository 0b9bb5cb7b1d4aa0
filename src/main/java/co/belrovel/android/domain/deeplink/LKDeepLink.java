/*
 * Turns an incoming link string into a serializable description of which app screen to open and
 * with which identifiers. The constructor does all the work. It percent-decodes and trims the
 * link, then reduces it to host plus path, or to the text after the scheme for custom schemes. It
 * picks deepLinkType from the first one or two segments or from substrings of newsapp.example
 * links. It then walks the segments again to fill ids, and reads the query string into named
 * fields or forwardableParameters. The nested enum gives each type an integer that get maps back
 * to the constant.
 */
package co.belrovel.android.domain.deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;
import di.module.DomainModule;
import dagger.hilt.android.EntryPointAccessors;
import app.crashlytics.CrashlyticsLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;

import logging.Logger;

/**
 * All fields are filled during construction; a link that cannot be read leaves deepLinkType at
 * None and the ids at their defaults. Instances are Serializable, so any field type added must be
 * serializable too.
 */
public class LKDeepLink implements Serializable {

    public String token;
    public String userGroup;
    public String refreshToken;
    public String partner;
    public String reconnectUrl;
    public String intent;
    /**
     * Holds each query parameter whose name parseUrlParameters does not map to a field, keyed by
     * name with its decoded first value; it starts empty rather than null.
     */
    public Map<String, String> forwardableParameters;

    /**
     * Starts as an empty string; a search segment sets it to the next path segment, or to null
     * when the path ends right after search.
     */
    public String searchQuery;

    /**
     * The type of screen the link opens
     */
    @NotNull
    public LKDeepLinkType deepLinkType = LKDeepLinkType.None;

    /**
     * The store country identifier
     */
    public int countryId = 0;

    /**
     * If not null, the category identifier
     */
    @Nullable
    public Integer categoryId = null;

    /**
     * The selection identifier
     */
    public int selectionId = 0;

    /**
     * The advertisement identifier in a selection
     */
    public int advertismentId = 0;

    /**
     * The publication identifier
     */
    public int publicationId = 0;

    /**
     * The publication name (i.e. ID)
     */
    public String publicationName = null;

    /**
     * The issue identifier
     */
    public int issueId = 0;

    /**
     * If the link should open the subscriptions page
     */
    public boolean subscriptions = false;

    /**
     * the promotion code
     */
    public String accessCode = null;

    /**
     * The plan identifier given by the purchase parameter
     */
    public String planId = null;

    /**
     * The current page when scrolling results
     */
    public int page = 0;

    /**
     * The topic (e.g. : politique-economie)
     */
    public String topicId = null;

    /**
     * Set from the segment after collection; stays null when the path has no collection keyword.
     */
    @Nullable
    public Integer collectionId;
    public String promoCode;
    /**
     * Set true by profile/newsletters or profile/notifications as the first two segments;
     * showSettingsNewsletters is also set by an alerts segment anywhere in the path.
     */
    public boolean showSettingsNewsletters = false;
    public boolean showSettingsNotifications = false;
    public String feedHashCode = null;
    public String articleFormattedUrl = null;
    public String partnerId = null;
    public String userLogin = null;
    /**
     * Filled from the path segment after validate or resetPassword, not from the token query
     * parameter.
     */
    public String accessToken = null;
    /**
     * The decoded, trimmed link without a trailing slash; for web links on newsapp.example hosts
     * over https it can also get a token query parameter appended.
     */
    public String link;

    /**
     * Steps run in a fixed order: decode, normalize, classify by leading segments or host, extract
     * path ids, then read query parameters. context is used only to reach the user handler when a
     * token must be appended. A null or empty url leaves every field at its initial value and the
     * type at None.
     */
    public LKDeepLink(String url, Context context) {
        token = null;
        refreshToken = null;
        partner = null;
        reconnectUrl = null;
        intent = null;
        forwardableParameters = new HashMap<>();
        searchQuery = "";
        collectionId = null;
        promoCode = null;
        feedHashCode = null;
        articleFormattedUrl = null;
        partnerId = null;
        userLogin = null;
        accessToken = null;
        userGroup = null;

        if (url == null || url.length() == 0) {
            return;
        }

        // rawUrl keeps the undecoded text for Uri parsing, so an encoded & or = inside a query
        // value does not split or merge parameters.
        String rawUrl = url.trim();

        try {
            // The whole URL is percent-decoded once before anything is split, so the path segments
            // below are read from decoded text; the query values are read from the raw URL. A
            // malformed escape throws IllegalArgumentException, and the raw string is then used as is.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.warning(e);
        } catch (IllegalArgumentException e) {
            Logger.warning(e);
        }

        // Only one trailing slash is dropped, so a/b/ and a/b give the same link and the same
        // cleaned form.
        String trimmedUrl = url.trim();
        if (trimmedUrl.endsWith("/")) {
            trimmedUrl = trimmedUrl.substring(0, trimmedUrl.length() - 1);
        }

        this.link = trimmedUrl;

        String cleanedUrlForUniversalLink = cleanUrlAndFormat(trimmedUrl);
        if (cleanedUrlForUniversalLink == null || cleanedUrlForUniversalLink.length() == 0) {
            return;
        }

        // The Uri is built from the raw URL rather than the cleaned one, so the query
        // parameters are still there to read, each decoded once.
        Uri uri = Uri.parse(rawUrl);

        // For links java.net.URL can parse, the first component is the host, so the host-based
        // branches below decide; for custom schemes it is the first path word.
        ArrayList<String> components = new ArrayList<>(Arrays.asList(cleanedUrlForUniversalLink.split("/")));

        // split returns an empty array when the cleaned text is made only of slashes.
        if (components.size() == 0) {
            return;
        }

        // Branch order matters and the first match wins; settings/countries and settings/account
        // are tested before the bare settings check so they are not swallowed by it.
        String extractedString = components.get(0).toLowerCase();

        // Stays empty when there is only one component, so no two-segment check can match then.
        String extractedStringSlashSeparator = "";
        if (components.size() > 1) {
            extractedStringSlashSeparator = extractedString.concat("/").concat(components.get(1).toLowerCase());
        }

        if (extractedString.equalsIgnoreCase("newsstand")) {
            deepLinkType = LKDeepLinkType.Newsstand;

        } else if (extractedString.equalsIgnoreCase("publications")) {
            deepLinkType = LKDeepLinkType.Publications;

        } else if (extractedStringSlashSeparator.equalsIgnoreCase("home/publications")) {
            deepLinkType = LKDeepLinkType.HomePublications;

        } else if (extractedString.equalsIgnoreCase("library")) {
            deepLinkType = LKDeepLinkType.Library;

        } else if (extractedString.equalsIgnoreCase("search")) {
            deepLinkType = LKDeepLinkType.Search;

        } else if (extractedString.equalsIgnoreCase("category")) {
            deepLinkType = LKDeepLinkType.Category;

        } else if (extractedStringSlashSeparator.equalsIgnoreCase("settings/countries")) {
            deepLinkType = LKDeepLinkType.Countries;

        } else if (extractedStringSlashSeparator.equalsIgnoreCase("settings/account")) {
            // A third segment equal to personalData, in any letter case, opens personal data; any
            // other third segment, or none, opens the account screen.
            if (components.size() > 2) {
                String next = components.get(2).toLowerCase();
                if (next.equalsIgnoreCase("personalData")) {
                    deepLinkType = LKDeepLinkType.AccountPersonalData;
                }
                else {
                   deepLinkType = LKDeepLinkType.Account;
                }
            }
            else {
               deepLinkType = LKDeepLinkType.Account;
            }

        } else if (extractedString.equalsIgnoreCase("settings")) {
            deepLinkType = LKDeepLinkType.Settings;

        } else if (extractedString.equalsIgnoreCase("reader")) {
            deepLinkType = LKDeepLinkType.Reader;

        } else if (extractedString.equalsIgnoreCase("offers") || extractedString.equalsIgnoreCase("offer")) {
            deepLinkType = LKDeepLinkType.Offer;

        } else if (extractedString.equalsIgnoreCase("feed")) {
            deepLinkType = LKDeepLinkType.Feed;

        } else if (extractedString.equalsIgnoreCase("explore")) {
            deepLinkType = LKDeepLinkType.Explore;

        } else if (extractedString.equalsIgnoreCase("catalog")) {
            deepLinkType = LKDeepLinkType.Catalog;

        } else if (extractedString.equalsIgnoreCase("games")) {
            deepLinkType = LKDeepLinkType.Games;

        } else if (extractedString.equalsIgnoreCase("topic")) {
            deepLinkType = LKDeepLinkType.Space;

        } else if (extractedString.equalsIgnoreCase("externallogin")) {
            deepLinkType = LKDeepLinkType.ExternalLogin;

        } else if (extractedString.equalsIgnoreCase("authentication")) {
            deepLinkType = LKDeepLinkType.Authentication;

        } else if (extractedString.equalsIgnoreCase("login")) {
            deepLinkType = LKDeepLinkType.Login;

        } else if (extractedString.equalsIgnoreCase("collection")) {
            deepLinkType = LKDeepLinkType.Collection;

        } else if (extractedString.equalsIgnoreCase("downloads")) {
            deepLinkType = LKDeepLinkType.Downloads;

        } else if (extractedString.equalsIgnoreCase("savedarticles")) {
            deepLinkType = LKDeepLinkType.SavedArticles;

        } else if (extractedString.equalsIgnoreCase("mypublications")) {
            deepLinkType = LKDeepLinkType.MyPublications;

        } else if (extractedString.equalsIgnoreCase("publication")) {
            deepLinkType = LKDeepLinkType.Publication;

        } else if (extractedString.equalsIgnoreCase("upsell")) {
            deepLinkType = LKDeepLinkType.Upsell;

        } else if (extractedStringSlashSeparator.equalsIgnoreCase("profile/newsletters")) {
            deepLinkType = LKDeepLinkType.EmailNotification;
            showSettingsNewsletters = true;

        } else if (extractedStringSlashSeparator.equalsIgnoreCase("profile/notifications")) {
            deepLinkType = LKDeepLinkType.PushNotifications;
            showSettingsNotifications = true;

        } else if (extractedStringSlashSeparator.equalsIgnoreCase("home/topics")) {
            deepLinkType = LKDeepLinkType.Topics;

        } else if (extractedStringSlashSeparator.equalsIgnoreCase("home/profileOnboarding")) {
            deepLinkType = LKDeepLinkType.ProfileOnboarding;

        } else if (extractedString.startsWith("http") || extractedString.startsWith("https")) {
            deepLinkType = LKDeepLinkType.Webview;

            // When the decoded link itself parses as a URL it is the target; otherwise the cleaned
            // text after the outer scheme is.
            String webviewTarget = isUniversalLink(trimmedUrl) ? trimmedUrl : cleanedUrlForUniversalLink;
            // The access token is appended only over https, when the host is exactly newsapp.example
            // or one of its subdomains. A host like "foonewsapp.example" does not match.
            if (hasNewsappHost(webviewTarget) && "https".equalsIgnoreCase(Uri.parse(webviewTarget).getScheme())) {
                // The token goes onto link, not onto webviewTarget; with ?a=1 already present it
                // adds &token=..., otherwise ?token=.... Credentials and their access token must
                // both be non-null, or nothing is appended.
                UserHandlerImpl userHandler = EntryPointAccessors.fromApplication(context, DomainModule.UserHandlerProvider.class).getUserHandler();
                if (userHandler.getCredentials() != null
                        && userHandler.getCredentials().getAccessToken() != null) {
                    this.link = this.link.concat(String.format("%stoken=%s", this.link.contains("?") ? "&" : "?", userHandler.getCredentials().getAccessToken()));
                }
            }
        } else if (cleanedUrlForUniversalLink.contains("newsapp.example")) {
            if (cleanedUrlForUniversalLink.contains("/validate/")) {
                deepLinkType = LKDeepLinkType.ValidateAccount;

            } else if (cleanedUrlForUniversalLink.contains("/externallogin/")) {
                deepLinkType = LKDeepLinkType.ExternalLogin;

            } else if (cleanedUrlForUniversalLink.contains("/welcome")) {
                deepLinkType = LKDeepLinkType.Newsstand;

            } else if (cleanedUrlForUniversalLink.contains("/feed")) {
                deepLinkType = LKDeepLinkType.Feed;

            } else if (cleanedUrlForUniversalLink.contains("/search")) {
                deepLinkType = LKDeepLinkType.Search;

            } else if (cleanedUrlForUniversalLink.contains("/library")) {
                deepLinkType = LKDeepLinkType.Library;

            } else if (cleanedUrlForUniversalLink.contains("/resetPassword/")) {
                deepLinkType = LKDeepLinkType.ResetPassword;

            } else if (cleanedUrlForUniversalLink.contains("/collection/")) {
                deepLinkType = LKDeepLinkType.Collection;

            } else if (cleanedUrlForUniversalLink.contains("/publication/")) {
                deepLinkType = LKDeepLinkType.Publication;

            } else if (cleanedUrlForUniversalLink.contains("articles.newsapp.example") || cleanedUrlForUniversalLink.contains("articles.readerapp.example")) {
                if (cleanedUrlForUniversalLink.contains("/audio")) {
                    deepLinkType = LKDeepLinkType.Audio;
                } else {
                    deepLinkType = LKDeepLinkType.Article;
                }

            } else if (cleanedUrlForUniversalLink.contains("/account/emailings-notifications")) {
                deepLinkType = LKDeepLinkType.EmailNotification;

            } else if (cleanedUrlForUniversalLink.contains("/article/")) {
                deepLinkType = LKDeepLinkType.Article;

            } else if (cleanedUrlForUniversalLink.contains("/upsell")) {
                deepLinkType = LKDeepLinkType.Upsell;

            } else if (cleanedUrlForUniversalLink.contains("/offers")) {
                deepLinkType = LKDeepLinkType.Offer;
            }

            // A token query parameter together with a userGroup one overrides any type chosen
            // above with Authentication. getQueryParameterNames throws
            // UnsupportedOperationException for a non-hierarchical Uri; that case falls back to
            // Newsstand and records the link.
            try {
                if (uri != null && (uri.getQueryParameterNames().contains("token") && uri.getQueryParameterNames().contains("userGroup"))) {
                    deepLinkType = LKDeepLinkType.Authentication;
                }
            } catch (UnsupportedOperationException e) {
                this.deepLinkType = LKDeepLinkType.Newsstand;
                CrashlyticsLogger.INSTANCE.log("debug url :" + cleanedUrlForUniversalLink);
                CrashlyticsLogger.INSTANCE.log("we redirect user to the Newsstand");
                CrashlyticsLogger.INSTANCE.recordException(e);
            }

            // other http links open in a webview
        } else if (trimmedUrl.startsWith("http") && !trimmedUrl.contains("newsapp.example")) {
            deepLinkType = LKDeepLinkType.Webview;
            this.link = trimmedUrl;
        }

        // Path segments are read first, then query parameters. An exception while reading the
        // path, such as parseInt on a non-numeric id, skips query parsing and resets the type to
        // None; fields already set keep their values. parseUrlParameters catches its own errors,
        // so it cannot reset the type.
        try {
            recursiveParsingOfMutableComponents(components);
            parseUrlParameters(uri);

        } catch (Exception e) {
            deepLinkType = LKDeepLinkType.None;
        }

        // the query part is left out as it may hold tokens
        Logger.debug("DeepLink parsed from URL: %s\n%s", trimmedUrl.split("\\?")[0], toString());
    }

    /**
     * java.net.URL accepts only schemes it has a handler for, such as http, https, file or jar, so
     * custom app schemes and text without a scheme give false.
     */
    private boolean isUniversalLink(String url) {
        try {
            new URL(url);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasNewsappHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals("newsapp.example") || host.endsWith(".newsapp.example");
    }

    /**
     * Each known name is copied into its field. promoCode goes to accessCode rather than to the
     * promoCode field, which comes from the path, and purchase goes to planId; any other name is
     * forwarded. getQueryParameter gives the decoded first value, so a repeated name keeps only
     * its first value. A failure is logged, and fields set so far stay set.
     */
    private void parseUrlParameters(Uri uri) {
        try {
            Set<String> queryString = uri.getQueryParameterNames();
            for (String q : queryString) {
                if ("token".equals(q)) {
                    token = uri.getQueryParameter(q);
                } else if ("userGroup".equals(q)) {
                    userGroup = uri.getQueryParameter(q);
                } else if ("refreshToken".equals(q)) {
                    refreshToken = uri.getQueryParameter(q);
                } else if ("partner".equals(q)) {
                    partner = uri.getQueryParameter(q);
                } else if ("partner_reconnection_url".equals(q)) {
                    reconnectUrl = uri.getQueryParameter(q);
                } else if ("returnUrl".equals(q)) {
                    intent = uri.getQueryParameter(q);
                } else if ("promoCode".equals(q)) {
                    accessCode = uri.getQueryParameter(q);
                } else if ("purchase".equals(q)) {
                    planId = uri.getQueryParameter(q);
                } else {
                    forwardableParameters.put(q, uri.getQueryParameter(q));
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Consumes one component and returns 0 when none is left. A non-numeric or empty component
     * throws NumberFormatException, which the constructor turns into type None.
     */
    private int popInt(ArrayList<String> components) {
        String value = popString(components);
        if (value != null) {
            return Integer.parseInt(value);
        }

        return 0;
    }

    /**
     * Removes and returns the head of the list, or null when it is empty; every keyword handler
     * reads through here, so the list shrinks as parsing goes on.
     */
    private String popString(ArrayList<String> components) {
        String value = null;
        if (components.size() > 0) {
            value = components.get(0);
            components.remove(0);
        }
        return value;
    }

    @SneakyThrows
    public String cleanUrlAndFormat(String url) {
        boolean isUniversalLink = isUniversalLink(url);
        String result = "";
        if (isUniversalLink) {
            URL parsedUrl = new URL(url);

            result = (parsedUrl.getHost() != null ? parsedUrl.getHost() : "")

                    + (parsedUrl.getPath() != null ? parsedUrl.getPath() : "");

        } else {
            ArrayList<String> components = getComponents(url);
            if (components != null) {
                result = components.get(1).split("\\?")[0];
            }
        }

        return result.isEmpty() ? null : result;
    }

    public ArrayList<String> getComponents(String link) {
        ArrayList<String> components = new ArrayList<>(Arrays.asList(link.split("://", 2)));
        if (components.size() < 2) {
            return null;
        }
        return components;
    }

    /**
     * Parse the URL recursively;
     *
     * @param components the components to read from the URL;
     */
    public void recursiveParsingOfMutableComponents(ArrayList<String> components) {
        String extractedString = popString(components);
        if (extractedString == null) {
            return;
        }

        if (extractedString.equalsIgnoreCase("stores")) {
            countryId = popInt(components);

        } else if (extractedString.equalsIgnoreCase("countries")) {
            countryId = popInt(components);

        } else if (extractedString.equalsIgnoreCase("categories")) {
            categoryId = popInt(components);

        } else if (extractedString.equalsIgnoreCase("publications")) {
            publicationId = popInt(components);

        } else if (extractedString.equalsIgnoreCase("issues")) {
            issueId = popInt(components);

        } else if (extractedString.equalsIgnoreCase("page")) {
            page = popInt(components);

        } else if (extractedString.equalsIgnoreCase("topic")) {
            topicId = popString(components);

        } else if (extractedString.equalsIgnoreCase("selections")) {
            selectionId = popInt(components);

        } else if (extractedString.equalsIgnoreCase("ads")) {
            advertismentId = popInt(components);

        } else if (extractedString.equalsIgnoreCase("search")) {
            searchQuery = popString(components);

        } else if (extractedString.equalsIgnoreCase("subscriptions")) {
            subscriptions = true;

        } else if (extractedString.equalsIgnoreCase("promocode")) {
            promoCode = popString(components);

        } else if (extractedString.equalsIgnoreCase("alerts")) {
            showSettingsNewsletters = true;

        } else if (extractedString.equalsIgnoreCase("articles")) {

            feedHashCode = popString(components);

        } else if (extractedString.equalsIgnoreCase("externallogin")) {
            // Anything after a ? inside the partner segment is cut off, so externallogin/acme?x=1
            // gives partnerId acme.
            String externalString = popString(components).split("\\?")[0];
            partnerId = externalString;
        } else if (extractedString.equalsIgnoreCase("login")) {
            userLogin = popString(components);


        } else if (extractedString.equalsIgnoreCase("validate") ||
                (extractedString.equalsIgnoreCase("resetPassword"))) {
            accessToken = popString(components);

        } else if (extractedString.equalsIgnoreCase("articles.newsapp.example") ||
                extractedString.equalsIgnoreCase("articles.readerapp.example") ||
                extractedString.equalsIgnoreCase("preprod-articles.newsapp.example") ||
                extractedString.equalsIgnoreCase("preprod-articles.readerapp.example") ||
                extractedString.equalsIgnoreCase("article")) {
            // articleFormattedUrl is built from all remaining segments before feedHashCode
            // consumes the first of them, and every /audio in it is removed. Example:
            // Abc123/Some-Title/audio after the host gives abc123/some-title and feedHashCode
            // Abc123, keeping its case. The rest is then walked as ordinary segments.
            articleFormattedUrl = TextUtils.join("/", components).toLowerCase().replace("/audio", "");
            feedHashCode = popString(components);

        } else if (extractedString.equalsIgnoreCase("collection")) {
            collectionId = popInt(components);

        } else if (extractedString.equalsIgnoreCase("publication")) {
            // A digits-only segment becomes publicationId, anything else publicationName. The
            // segment after it, if any, is read as the issue number and must be numeric, or the
            // whole parse falls back to None. Example: publication/some-title/3 sets
            // publicationName some-title and issueId 3.
            String publication = popString(components);
            if (TextUtils.isDigitsOnly(publication)) {
                publicationId = Integer.parseInt(publication);
            } else {
                publicationName = publication;
            }
            issueId = popInt(components);
        }

        recursiveParsingOfMutableComponents(components);
    }

    /**
     * Each constant carries an integer. get maps an integer back to its constant through a table
     * built once when the enum loads, and returns None for any value without a constant, 28
     * included.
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
        HomePublications(34),
        Catalog(35),
        Space(36),
        Games(37),
        ;

        private static final Map<Integer, LKDeepLinkType> lookup = new HashMap<Integer, LKDeepLinkType>();

        static {
            for (LKDeepLinkType s : EnumSet.allOf(LKDeepLinkType.class))
                lookup.put(s.getValue(), s);
        }

        private final int _deepLinkType;

        LKDeepLinkType(int service_type) {
            _deepLinkType = service_type;
        }

        public static LKDeepLinkType get(int value) {
            if(!lookup.containsKey(value)) {
                return None;
            }
            return lookup.get(value);
        }

        /**
         * This integer is the key that get looks up.
         */
        public int getValue() {
            return _deepLinkType;
        }

    }
}
