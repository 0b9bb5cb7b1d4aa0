// Stand-in for the Play Store's billing service (the Play Store app, which this machine lacks): the service that Play
// Billing's BillingClient binds (action com.android.vending.billing.InAppBillingService.BIND in package
// com.android.vending), answering the calls the library makes over that binder from the Play side of the stand-in
// server: the connection, products priced from the server's offers, the purchases a test granted there. No payment
// is taken here: a purchase flow ends cancelled by the user unless the account already holds the product.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayBillingStandIn extends Binder {
    public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    // The service's calls, by transaction code.
    private static final int IS_BILLING_SUPPORTED = 1;
    private static final int GET_SKU_DETAILS = 2;
    private static final int GET_PURCHASES = 4;
    private static final int GET_BUY_INTENT_EXTRA_PARAMS = 8;
    private static final int IS_BILLING_SUPPORTED_EXTRA_PARAMS = 10;
    private static final int GET_PURCHASES_EXTRA_PARAMS = 11;
    private static final int GET_SKU_DETAILS_EXTRA_PARAMS = 901;

    private static final int API_VERSION = 23;
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int SERVICE_UNAVAILABLE = 2;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_ALREADY_OWNED = 7;

    private final String serverUrl;

    /** [serverUrl]: the stand-in server's base URL, ending in '/'. */
    public PlayBillingStandIn(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        int apiVersion = data.readInt();
        String packageName = data.readString();
        switch (code) {
            case IS_BILLING_SUPPORTED:
            case IS_BILLING_SUPPORTED_EXTRA_PARAMS: {
                String type = data.readString();
                boolean known = "subs".equals(type) || "inapp".equals(type);
                reply.writeNoException();
                reply.writeInt(apiVersion <= API_VERSION && known ? OK : BILLING_UNAVAILABLE);
                return true;
            }
            case GET_SKU_DETAILS:
            case GET_SKU_DETAILS_EXTRA_PARAMS: {
                data.readString(); // type
                Bundle asked = readBundle(data);
                writeBundle(reply, productDetails(asked == null ? null : asked.getStringArrayList("ITEM_ID_LIST")));
                return true;
            }
            case GET_BUY_INTENT_EXTRA_PARAMS: {
                data.readString(); // product id
                data.readString(); // type
                data.readString(); // developer payload
                Bundle extras = readBundle(data);
                ArrayList<String> tokens = extras == null ? null : extras.getStringArrayList("SKU_OFFER_ID_TOKEN_LIST");
                writeBundle(reply, checkout(tokens == null || tokens.isEmpty() ? null : tokens.get(0)));
                return true;
            }
            case GET_PURCHASES:
            case GET_PURCHASES_EXTRA_PARAMS:
                writeBundle(reply, purchases(data.readString(), packageName));
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    /** DETAILS_LIST: the details of each asked product the store sells. */
    private Bundle productDetails(ArrayList<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return response(5, "No product ids");
        }
        try {
            StringBuilder query = new StringBuilder("playstore/products?");
            for (String id : ids) {
                query.append("ids=").append(URLEncoder.encode(id, "UTF-8")).append('&');
            }
            JSONArray products = new JSONArray(call("GET", query.toString(), null));
            ArrayList<String> details = new ArrayList<>();
            for (int i = 0; i < products.length(); i++) {
                details.add(products.getJSONObject(i).toString());
            }
            Bundle out = response(OK, "");
            out.putStringArrayList("DETAILS_LIST", details);
            return out;
        } catch (IOException | JSONException e) {
            return response(SERVICE_UNAVAILABLE, String.valueOf(e));
        }
    }

    /** The person cancels the purchase sheet (no payment here); a product the account holds is already owned. */
    private Bundle checkout(String offerToken) {
        if (offerToken == null) {
            return response(5, "No offer token");
        }
        try {
            JSONObject body = new JSONObject().put("offerToken", offerToken);
            boolean owned = new JSONObject(call("POST", "playstore/checkout", body.toString())).getBoolean("owned");
            return owned ? response(ITEM_ALREADY_OWNED, "Item already owned") : response(USER_CANCELED, "Purchase cancelled");
        } catch (IOException | JSONException e) {
            return response(SERVICE_UNAVAILABLE, String.valueOf(e));
        }
    }

    /** The subscriptions the account holds (one-time products: none). */
    private Bundle purchases(String type, String packageName) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        try {
            JSONArray held = "subs".equals(type) ? new JSONArray(call("GET", "playstore/purchases", null)) : new JSONArray();
            for (int i = 0; i < held.length(); i++) {
                JSONObject purchase = held.getJSONObject(i).put("packageName", packageName);
                items.add(purchase.getString("productId"));
                data.add(purchase.toString());
                signatures.add("");
            }
        } catch (IOException | JSONException e) {
            return response(SERVICE_UNAVAILABLE, String.valueOf(e));
        }
        Bundle out = response(OK, "");
        out.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        out.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        out.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return out;
    }

    private static Bundle response(int code, String message) {
        Bundle out = new Bundle();
        out.putInt("RESPONSE_CODE", code);
        out.putString("DEBUG_MESSAGE", message);
        return out;
    }

    private static Bundle readBundle(Parcel data) {
        return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
    }

    private static void writeBundle(Parcel reply, Bundle bundle) {
        reply.writeNoException();
        reply.writeInt(1);
        bundle.writeToParcel(reply, 0);
    }

    private String call(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() != 200) {
            throw new IOException(method + " " + path + ": " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
