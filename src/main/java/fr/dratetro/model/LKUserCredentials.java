/*
 * Holds the user's tokens, email, expiry time and authentication type, parsed from a token JSON
 * response. fromJSONObject reads the access and refresh tokens and turns the relative "expires_in"
 * seconds into an absolute timestamp counted from the moment of parsing. The email and
 * authentication type are not taken from the JSON and stay null until their setters are called.
 * The nested enum converts authentication types to and from fixed text labels, with anything
 * unrecognised treated as anonymous.
 */
package fr.dratetro.model;

import java.sql.Timestamp;
import java.util.Calendar;

import org.json.JSONObject;

import logging.Logger;

/**
 * Credential Object
 * Representation of Kiosk API Objet
 */

public class LKUserCredentials {

    //region --- Auth Type Enumeration

    public enum LKAuthenticationType {
        LKAuthenticationTypeAnonymous,
        LKAuthenticationTypeBasic,
        LKAuthenticationTypeFacebook,
        LKAuthenticationTypePartner;

        /**
         * Exact, case-sensitive match against the labels from toString; null, empty or unknown
         * text gives anonymous, e.g. "basic" maps to LKAuthenticationTypeAnonymous.
         */
        public static LKAuthenticationType fromString(String value) {
            if (value == null || value.isEmpty())
                return LKAuthenticationTypeAnonymous;

            if (value.equals(toString(LKAuthenticationTypeBasic)))
                return LKAuthenticationTypeBasic;
            else if (value.equals(toString(LKAuthenticationTypeFacebook)))
                return LKAuthenticationTypeFacebook;
            else if (value.equals(toString(LKAuthenticationTypePartner)))
                return LKAuthenticationTypePartner;

            return LKAuthenticationTypeAnonymous;
        }

        /**
         * Anonymous and any other case both give "Anonymous", which fromString maps back to the
         * anonymous type.
         */
        public static String toString(LKAuthenticationType type) {
            switch (type) {
                case LKAuthenticationTypeBasic:
                    return "Basic";
                case LKAuthenticationTypeFacebook:
                    return "Facebook";
                case LKAuthenticationTypePartner:
                    return "Partner";
                case LKAuthenticationTypeAnonymous:
                default:
                    return "Anonymous";
            }
        }
    }

    //endregion -- Auth Type Enumeration

    //region --- Properties

    private String accessToken;
    private String refreshToken;

    private String email;
    private Timestamp expiration;
    /**
     * Not set by fromJSONObject; null until setAuthenticationType.
     */
    private LKAuthenticationType authenticationType;

    //endregion --- Properties

    //region -- Conversion

    /**
     * Convert a JSON Object (Key-Value Map) to LKUserCredentials object
     */
    public static LKUserCredentials fromJSONObject(Object jsonObject) {
        // Null or non-JSONObject input gives null rather than an empty credentials object.
        if (jsonObject == null)
            return null;

        if (!(jsonObject instanceof JSONObject))
            return null;
        JSONObject jsonUserCredentials = ((JSONObject) jsonObject);

        LKUserCredentials userCredentials = new LKUserCredentials();

        // The null fallback keeps missing tokens null instead of the empty string.
        userCredentials.accessToken = jsonUserCredentials.optString("access_token", null);
        userCredentials.refreshToken = jsonUserCredentials.optString("refresh_token", null);

        // The email is only written to the debug log here; the email field is not set.
        Logger.debug("tokenValidation:email:"+jsonUserCredentials.optString("email", null));

        // The value is seconds from now, e.g. "3600" gives a timestamp one hour after parsing;
        // non-numeric text throws NumberFormatException, and without the key the expiration stays
        // null.
        String expiration = jsonUserCredentials.optString("expires_in", null);
        if (expiration != null) {
            Calendar expirationCalendar = Calendar.getInstance();
            expirationCalendar.add(Calendar.SECOND, Integer.valueOf(expiration));
            Timestamp expirationTimeStamp = new Timestamp(expirationCalendar.getTimeInMillis());
            userCredentials.setExpiration(expirationTimeStamp);
        }

        return userCredentials;
    }

    //endregion -- Conversion

    //region -- Getters / Setters

    public String getAccessToken() {
        return accessToken;
    }

    public LKAuthenticationType getAuthenticationType() {
        return authenticationType;
    }

    public Timestamp getExpiration() {
        return expiration;
    }

    public String getEmail() {
        return email;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
    public void setAuthenticationType(LKAuthenticationType authenticationType) {
        this.authenticationType = authenticationType;
    }
    public void setExpiration(Timestamp expiration) {
        this.expiration = expiration;
    }

    //endregion -- Getters / Setters

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
