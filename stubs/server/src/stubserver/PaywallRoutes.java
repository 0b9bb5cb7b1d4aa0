// Stand-in for the app's backend (local runs and tests): the Play side of subscriptions, i.e. the store catalogue and
// account that the Play Store stand-in (stubs/src/com/android/vending/billing/PlayBillingStandIn) reads, and the
// purchase validation the app calls.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import stubserver.Http.Req;

/**
 * Play products are the offers' subscription groups (googleSubscriptionGroupId), their base plans the plans'
 * googleBillingId, priced from play-prices.json. A purchase exists only once a test granted it
 * ({@link StandInServer#grantPlayPurchase}); a checkout of a product not held ends cancelled by the user. The app's
 * validation accepts a purchase token the store issued for that product and then counts the account as subscribed.
 */
final class PaywallRoutes {
    private final Data data;
    private final Accounts accounts;
    private final JsonObject prices = Data.read("play-prices.json").getAsJsonObject();
    private final Map<String, JsonObject> purchases = new LinkedHashMap<>();
    private final List<String> checkouts = new ArrayList<>();
    private final List<String> codes = new ArrayList<>();
    private final Set<String> spentCodes = new HashSet<>();

    PaywallRoutes(Data data, Accounts accounts) {
        this.data = data;
        this.accounts = accounts;
        for (JsonElement c : Data.read("promo-codes.json").getAsJsonArray()) {
            codes.add(c.getAsString());
        }
    }

    void register(Http.Router r) {
        r.add("GET", "playstore/products", this::products);
        r.add("GET", "playstore/purchases", q -> Data.array(new ArrayList<>(purchases.values())));
        r.add("POST", "playstore/checkout", this::checkout);
        r.add("POST", "google/purchase", this::validatePurchases);
        r.add("POST", "code/{code}", this::spendCode);
    }

    /**
     * An access code (promo-codes.json) spent by a signed-in reader: a listed one subscribes the account, once per
     * account; an unknown code is not found (an empty one matches no route and is not found either).
     */
    private Object spendCode(Req q) {
        Accounts.Session s = StandInServer.sessionOf(accounts, q);
        if (s == null) {
            throw Http.unauthorized("Missing access token");
        }
        String code = q.p("code").toUpperCase(Locale.ROOT);
        if (!codes.contains(code)) {
            throw Http.notFound("Unknown code: " + code);
        }
        if (!spentCodes.add(s.user.userId + ":" + code)) {
            throw Http.conflict("Code already used: " + code);
        }
        s.user.subscribed = true;
        return null;
    }

    /** The details of each asked product that the offers name, one offer per base plan, in the offers' order. */
    private Object products(Req q) {
        JsonObject plansPrices = prices.getAsJsonObject("plans");
        String currency = prices.get("currency").getAsString();
        JsonArray out = new JsonArray();
        for (String productId : q.qAll("ids")) {
            JsonArray offers = new JsonArray();
            List<String> basePlans = new ArrayList<>();
            for (JsonObject offer : Data.objects(data.offers)) {
                for (JsonObject plan : Data.objects(offer.getAsJsonArray("plans"))) {
                    String basePlan = Data.s(plan, "googleBillingId");
                    if (!productId.equals(Data.s(plan, "googleSubscriptionGroupId")) || basePlans.contains(basePlan)
                        || !plansPrices.has(basePlan)) {
                        continue;
                    }
                    basePlans.add(basePlan);
                    JsonArray phases = new JsonArray();
                    for (JsonElement p : plansPrices.getAsJsonArray(basePlan)) {
                        phases.add(phase(p.getAsJsonArray(), currency));
                    }
                    JsonObject details = new JsonObject();
                    details.addProperty("basePlanId", basePlan);
                    details.addProperty("offerIdToken", productId + ":" + basePlan);
                    details.add("offerTags", new JsonArray());
                    details.add("pricingPhases", phases);
                    offers.add(details);
                }
            }
            if (offers.isEmpty()) {
                continue; // the store knows no such product
            }
            JsonObject product = new JsonObject();
            product.addProperty("productId", productId);
            product.addProperty("type", "subs");
            product.addProperty("title", productId);
            product.addProperty("name", productId);
            product.addProperty("description", "");
            product.add("subscriptionOfferDetails", offers);
            out.add(product);
        }
        return out;
    }

    private static JsonObject phase(JsonArray p, String currency) {
        long micros = p.get(1).getAsLong();
        int cycles = p.get(2).getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("billingPeriod", p.get(0).getAsString());
        o.addProperty("priceAmountMicros", micros);
        o.addProperty("priceCurrencyCode", currency);
        o.addProperty("formattedPrice", String.format(Locale.US, "%s%.2f",
            Currency.getInstance(currency).getSymbol(Locale.US), micros / 1_000_000.0));
        o.addProperty("billingCycleCount", cycles);
        o.addProperty("recurrenceMode", cycles == 0 ? 1 : 2);
        return o;
    }

    /** A checkout of one offer ({"offerToken"}): "already owned" for a product the account holds, else cancelled. */
    private Object checkout(Req q) {
        String token = Data.s(q.jsonObject(), "offerToken");
        if (token == null || !token.contains(":")) {
            throw Http.badRequest("An offer token is expected");
        }
        checkouts.add(token.substring(token.indexOf(':') + 1));
        String productId = token.substring(0, token.indexOf(':'));
        boolean owned = purchases.values().stream().anyMatch(p -> productId.equals(Data.s(p, "productId")));
        JsonObject o = new JsonObject();
        o.addProperty("owned", owned);
        return o;
    }

    /** Each transaction holds if its token is a purchase the store issued for its group; the account is then subscribed. */
    private Object validatePurchases(Req q) {
        Accounts.Session s = StandInServer.sessionOf(accounts, q);
        if (s == null) {
            throw Http.unauthorized("Missing access token");
        }
        JsonElement body = q.json();
        if (!body.isJsonArray()) {
            throw Http.badRequest("A list of transactions is expected");
        }
        JsonArray out = new JsonArray();
        for (JsonObject t : Data.objects(body.getAsJsonArray())) {
            JsonObject purchase = purchases.get(String.valueOf(Data.s(t, "purchaseToken")));
            boolean valid = purchase != null && Data.s(purchase, "productId").equals(Data.s(t, "groupId"));
            if (valid) {
                s.user.subscribed = true;
            }
            JsonObject r = new JsonObject();
            r.addProperty("productId", Data.s(t, "productId") == null ? "" : Data.s(t, "productId"));
            r.addProperty("result", valid);
            out.add(r);
        }
        return out;
    }

    synchronized String grant(String productId) {
        JsonObject p = new JsonObject();
        String token = UUID.randomUUID().toString();
        p.addProperty("orderId", "GPA.STANDIN-" + (purchases.size() + 1));
        p.addProperty("productId", productId);
        p.addProperty("purchaseTime", System.currentTimeMillis());
        p.addProperty("purchaseState", 0);
        p.addProperty("purchaseToken", token);
        p.addProperty("quantity", 1);
        p.addProperty("acknowledged", false);
        p.addProperty("autoRenewing", true);
        purchases.put(token, p);
        return token;
    }

    List<String> checkouts() {
        return List.copyOf(checkouts);
    }
}
