/*
 * Models a user account as a mutable object that is filled from a JSON object, from another user,
 * or from sign-up fields, and turned back into a nested map for sending. Each constructor first
 * sets the same defaults, then overwrites only what its source supplies, so anything the source
 * lacks keeps its default. The private string constants are the JSON keys read by the JSON
 * constructor and, for many of them, written by jsonRepresentation. The six optin flags form a
 * grid of three topics by two channels (push, mail) and sit under one nested key in both
 * directions. Display helpers build a full name and a gender label from localized resources.
 */
package fr.dratetro.model;

import fr.dratetro.R;
import fr.dratetro.utils.DateConverter;
import fr.dratetro.utils.LKLocalizedString;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class LKUser extends LKModel {

    /**
     * Fixed at 0; if instances are serialized, changing this value makes previously stored
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 0L;

    /**
     * JSON key names do not always match the field names: countryId uses "storeId", login uses
     * "userName" and creditCardIsEnable uses "CCIsEnable".
     */
    private final String UserId = "userId";
    private final String FirstName = "firstName";
    private final String LastName = "lastName";
    private final String Email = "email";
    private final String Login = "userName";
    private final String Password = "password";
    private final String HasSubscription = "hasSubscription";
    private final String IsOfferEligible = "isOfferEligible";
    private final String IsTrialEligible = "trialEligible";
    private final String CreditCount = "creditCount";
    private final String CreateDate = "createDate";
    private final String Birthday = "birthday";
    private final String Gender = "gender";
    private final String AvatarUrl = "avatarUrl";
    private final String CountryId = "storeId";
    private final String CategoriesLiked = "likedCategories";
    private final String CategoriesUnliked = "unlikedCategories";
    private final String CCIsEnable = "CCIsEnable";
    /**
     * The whole optin object lives under "newsletter", while the newsletter topic inside it is
     * "hebdo", giving for example {"newsletter":{"hebdo":{"mail":true,"push":false}}}.
     */
    private final String Optins = "newsletter";
    private final String OptinNewsletter = "hebdo";
    private final String OptinOffers = "lekioskOffers";
    private final String OptinPartner = "partnerOffers";
    private final String OptinViaPush = "push";
    private final String OptinViaMail = "mail";
    /**
     * Read into partnersList by the JSON constructor; jsonRepresentation does not write it.
     */
    private final String partners = "partners";
    private final String IsValid = "isValid";
    private final String Mailsent = "mailsent";
    private final String Secret = "secret";
    private final String HasAcceptedCGV = "hasAcceptedCGV";

    /**
     * Each constant carries the integer gender code used in JSON, with -1 meaning unknown.
     */
    public enum LKUserGender {
        LKUserGenderUnknown (-1),
        LKUserGenderFemale  (0),
        LKUserGenderMale    (1);

        private final int genderValue;
        private LKUserGender(int value) {
            this.genderValue = value;
        }

        public int getValue() { return genderValue; }

        /**
         * Built once by the static block from every constant, so get is a single map lookup.
         */
        private static final Map<Integer, LKUserGender> lookup = new HashMap<Integer, LKUserGender>();

        static {
            for(LKUserGender s : EnumSet.allOf(LKUserGender.class))
                lookup.put(s.getValue(), s);
        }

        /**
         * Any code without a constant falls back to unknown, e.g. get(2) returns
         * LKUserGenderUnknown.
         */
        public static LKUserGender get(int code) {
            return lookup.containsKey(code) ? lookup.get(code) : LKUserGenderUnknown;
        }

        /**
         * Compares the argument's toString case-insensitively, so "Male" or "MALE" give male; null
         * or any other text gives unknown.
         */
        public static LKUserGender getFromFacebookString(Object facebookGender) {
            if (facebookGender == null) return LKUserGenderUnknown;
            if (facebookGender.toString().equalsIgnoreCase("male")) return LKUserGenderMale;
            if (facebookGender.toString().equalsIgnoreCase("female")) return LKUserGenderFemale;
            return LKUserGenderUnknown;
        }
    }

    public int userId;
    public String firstName;
    public String lastName;
    public String email;
    public String login;
    public String password;
    public boolean hasSubscription;
    public boolean isOfferEligible;
    public boolean trialEligible;
    /**
     * Read from the "CCIsEnable" key; it defaults to true, but the JSON constructor sets it to
     * false when that key is absent.
     */
    private boolean creditCardIsEnable;
    public int creditCount;
    public Date createDate;
    public Date birthday;
    public LKUserGender gender;
    public String avatarUrl;
    public int countryId;
    /**
     * Both arrays start empty, and jsonRepresentation reads their length directly.
     */
    public int[] likedCategories;
    public int[] unlikedCategories;
    public ArrayList<String> partnersList;
    public boolean isValid;
    public boolean mailsent;
    public String secret;
    public boolean hasAcceptedCGV;

    /**
     * No constructor assigns these, so they start false unless the JSON constructor finds the
     * matching nested entries.
     */
    public boolean optinNewsletterPush;
    public boolean optinNewsletterMail;
    public boolean optinOffersPush;
    public boolean optinOffersMail;
    public boolean optinPartnerPush;
    public boolean optinPartnerMail;

    /**
     * Sets all six topic and channel flags to one value; jsonRepresentation then writes that value
     * into every nested optin slot.
     */
    public void forceOptins(boolean value) {
        optinNewsletterPush = value;
        optinNewsletterMail = value;
        optinPartnerPush = value;
        optinPartnerMail = value;
        optinOffersPush = value;
        optinOffersMail = value;
    }

    @Override
    public Map jsonRepresentation() {
        Map map = new HashMap<String, Object>();

        // Ids are written only when positive, as text, e.g. userId 42 becomes "42" and the default
        // 0 is left out.
        if (userId > 0) map.put(this.UserId, "" + userId);
        // Only null is skipped, so the empty-string defaults from the constructors are still sent
        // as "".
        if (firstName != null) map.put(this.FirstName, firstName);
        if (lastName != null) map.put(this.LastName, lastName);
        if (email != null) map.put(this.Email, email);
        if (password != null) map.put(this.Password, password);
        if (login != null) map.put(this.Login, login);
        if (birthday != null) map.put(this.Birthday, DateConverter.format(birthday));
        // Gender is always written as its code in text, so an unknown gender is sent as "-1".
        map.put(this.Gender, "" + gender.getValue());
        if (avatarUrl != null) map.put(this.AvatarUrl, avatarUrl);
        if (countryId > 0) map.put(this.CountryId, "" + countryId);
        // The int arrays go into the map as they are, and only when they hold at least one
        // category.
        if (likedCategories.length > 0) map.put(this.CategoriesLiked, likedCategories);
        if (unlikedCategories.length > 0) map.put(this.CategoriesUnliked, unlikedCategories);

        // The CGV flag and the optin block below are always written, even when false.
        map.put(this.HasAcceptedCGV, hasAcceptedCGV);
        // Optins
        Map optins = new HashMap<String, Object>();
        // Each topic map holds a mail and a push boolean; after forceOptins(true), every one of
        // the three topic entries under "newsletter" reads {"mail":true,"push":true}.
        Map hebdo = new HashMap<String, Object>();
        hebdo.put(OptinViaMail, optinNewsletterMail);
        hebdo.put(OptinViaPush, optinNewsletterPush);
        Map offers = new HashMap<String, Object>();
        offers.put(OptinViaMail, optinOffersMail);
        offers.put(OptinViaPush, optinOffersPush);
        Map partner = new HashMap<String, Object>();
        partner.put(OptinViaMail, optinPartnerMail);
        partner.put(OptinViaPush, optinPartnerPush);
        optins.put(OptinNewsletter, hebdo);
        optins.put(OptinOffers, offers);
        optins.put(OptinPartner, partner);
        map.put(this.Optins, optins);

        return map;
    }

    @Override
    public String toString(){
        // Shows only the userId, e.g. <LKUser userId='42'>, leaving out names, email and password.
        return String.format("<LKUser userId='%d'>", userId);
    }

    /**
     * User constructor
     */
    public LKUser() {
        // Text fields start as "" rather than null; isOfferEligible and creditCardIsEnable start
        // true, and gender starts unknown.
        userId = 0;
        firstName = "";
        lastName = "";
        email = "";
        login = "";
        password = "";
        hasSubscription = false;
        isOfferEligible = true;
        trialEligible = false;
        creditCardIsEnable = true;
        creditCount = 0;
        createDate = null;
        birthday = null;
        gender = LKUserGender.LKUserGenderUnknown;
        avatarUrl = "";
        countryId = 0;
        likedCategories = new int[]{};
        unlikedCategories = new int[]{};
        partnersList = new ArrayList<>();
        isValid = false;
        mailsent = false;
        secret = "";
        hasAcceptedCGV = false;
    }

    /**
     * A null source gives the same state as the default constructor. Otherwise only the fields
     * below are taken over, while login, secret, partnersList, isValid, mailsent, hasAcceptedCGV
     * and the optin flags keep their defaults. The arrays and Date objects are shared with the
     * source rather than copied.
     */
    public LKUser(LKUser user) {

        userId = 0;
        firstName = "";
        lastName = "";
        email = "";
        login = "";
        password = "";
        hasSubscription = false;
        isOfferEligible = true;
        trialEligible = false;
        creditCardIsEnable = true;
        creditCount = 0;
        createDate = null;
        birthday = null;
        gender = LKUserGender.LKUserGenderUnknown;
        avatarUrl = "";
        countryId = 0;
        likedCategories = new int[]{};
        unlikedCategories = new int[]{};
        partnersList = new ArrayList<>();
        isValid = false;
        mailsent = false;
        secret = "";
        hasAcceptedCGV = false;

        if (user != null) {
            userId = user.userId;
            firstName = user.firstName;
            lastName = user.lastName;
            email = user.email;
            password = user.password;
            avatarUrl = user.avatarUrl;
            countryId = user.countryId;
            hasSubscription = user.hasSubscription;
            isOfferEligible = user.isOfferEligible;
            trialEligible = user.trialEligible;
            creditCount = user.creditCount;
            createDate = user.createDate;
            birthday = user.birthday;
            gender = user.gender;
            likedCategories = user.likedCategories;
            unlikedCategories = user.unlikedCategories;
            creditCardIsEnable = user.creditCardIsEnable;
        }
    }

    /**
     * Anything other than a JSONObject, including null, leaves a default user.
     */
    public LKUser(Object values) {
        userId = 0;
        firstName = "";
        lastName = "";
        email = "";
        login = "";
        password = "";
        hasSubscription = false;
        isOfferEligible = true;
        trialEligible = false;
        creditCardIsEnable = true;
        creditCount = 0;
        createDate = null;
        birthday = null;
        gender = LKUserGender.LKUserGenderUnknown;
        avatarUrl = "";
        countryId = 0;
        likedCategories = new int[]{};
        unlikedCategories = new int[]{};
        partnersList = new ArrayList<>();
        isValid = false;
        mailsent = false;
        secret = "";
        hasAcceptedCGV = false;

        if (values != null && values instanceof JSONObject) {
            JSONObject jsonRepresentation = (JSONObject) values;

            // The opt getters fall back on missing keys (0 for ints, "" for strings, false for
            // booleans), so a missing isOfferEligible ends up false even though the default is
            // true.
            userId = jsonRepresentation.optInt(this.UserId);
            firstName = jsonRepresentation.optString(this.FirstName);
            lastName = jsonRepresentation.optString(this.LastName);
            email = jsonRepresentation.optString(this.Email);
            password = jsonRepresentation.optString(this.Password);
            avatarUrl = jsonRepresentation.optString(this.AvatarUrl);
            countryId = jsonRepresentation.optInt(this.CountryId);

            hasSubscription = jsonRepresentation.optBoolean(this.HasSubscription);
            isOfferEligible = jsonRepresentation.optBoolean(this.IsOfferEligible);
            trialEligible = jsonRepresentation.optBoolean(this.IsTrialEligible);
            creditCount = jsonRepresentation.optInt(this.CreditCount);

            createDate = DateConverter.parse(jsonRepresentation.optString(this.CreateDate));
            birthday = DateConverter.parse(jsonRepresentation.optString(this.Birthday));

            // A default of -1 makes a missing gender map to unknown instead of code 0, which would
            // mean female.
            gender = LKUserGender.get(jsonRepresentation.optInt(this.Gender, -1));

            likedCategories = convertJSONArrayToIntArray(jsonRepresentation.optJSONArray((this.CategoriesLiked)));
            unlikedCategories = convertJSONArrayToIntArray(jsonRepresentation.optJSONArray((this.CategoriesUnliked)));

            creditCardIsEnable = jsonRepresentation.optBoolean(this.CCIsEnable);

            JSONObject optins = jsonRepresentation.optJSONObject(this.Optins);
            // Each topic is read only when its object is present; a missing topic leaves both of
            // its flags false.
            if (optins != null){
                JSONObject newsletter = optins.optJSONObject(this.OptinNewsletter);
                if (newsletter != null){
                    optinNewsletterPush = newsletter.optBoolean(this.OptinViaPush);
                    optinNewsletterMail = newsletter.optBoolean(this.OptinViaMail);
                }
                JSONObject offers = optins.optJSONObject(this.OptinOffers);
                if (offers != null){
                    optinOffersPush = offers.optBoolean(this.OptinViaPush);
                    optinOffersMail = offers.optBoolean(this.OptinViaMail);
                }
                JSONObject partner = optins.optJSONObject(this.OptinPartner);
                if (partner != null){
                    optinPartnerPush = partner.optBoolean(this.OptinViaPush);
                    optinPartnerMail = partner.optBoolean(this.OptinViaMail);
                }
            }

            partnersList = convertJSONArrayToStringArray(jsonRepresentation.optJSONArray((this.partners)));

            isValid = jsonRepresentation.optBoolean(this.IsValid);
            mailsent = jsonRepresentation.optBoolean(this.Mailsent);
            secret = jsonRepresentation.optString(this.Secret);
            // Login comes from the "userName" key, which jsonRepresentation also writes back.
            login = jsonRepresentation.optString(this.Login);
            hasAcceptedCGV = jsonRepresentation.optBoolean(this.HasAcceptedCGV);
        }
    }

    /**
     * Sign-up style constructor: login is set to the email, birthday is parsed from text, and
     * gender is matched like a "male"/"female" string, so "female" gives LKUserGenderFemale.
     */
    public LKUser(String email, String password, String firstName, String lastName, String birthday, Object gender) {
        userId = 0;
        this.firstName = "";
        this.lastName = "";
        this.email = "";
        this.login = "";
        this.password = "";
        hasSubscription = false;
        isOfferEligible = true;
        trialEligible = false;
        creditCardIsEnable = true;
        creditCount = 0;
        createDate = null;
        this.birthday = null;
        this.gender = LKUserGender.LKUserGenderUnknown;
        avatarUrl = "";
        countryId = 0;
        likedCategories = new int[]{};
        unlikedCategories = new int[]{};
        partnersList = new ArrayList<>();
        isValid = false;
        mailsent = false;
        secret = "";
        hasAcceptedCGV = false;

        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.login = email;
        this.password = password;
        this.birthday = DateConverter.parse(birthday);
        this.gender = LKUserGender.getFromFacebookString(gender);
    }

    /**
     * Null and empty names are treated alike. With both names set it returns "first last"; with
     * firstName "Jo" and lastName "" it returns "Jo"; with neither set it returns the localized
     * default name.
     */
    public String getFullName() {
        if (firstName != null && !firstName.isEmpty() && lastName != null && !lastName.isEmpty()) {
            return firstName + " " + lastName;
        }else if (firstName != null && !firstName.isEmpty()) {
            return firstName;
        } else if (lastName != null && !lastName.isEmpty()) {
            return lastName;
        } else {
            return LKLocalizedString.getString2(R.string.common_user_default_name);
        }
    }

    /**
     * Female and male get their own labels; unknown and any other case fall to the default label.
     */
    public String getGenderString() {
        switch (gender) {
            case LKUserGenderFemale:
                return LKLocalizedString.getString2(R.string.user_gender_female);
            case LKUserGenderMale:
                return LKLocalizedString.getString2(R.string.user_gender_male);
            default:
                return LKLocalizedString.getString2(R.string.user_gender_unknown);
        }
    }
}
