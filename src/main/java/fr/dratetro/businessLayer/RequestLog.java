package fr.dratetro.businessLayer;

import fr.dratetro.model.ApiRequest;

import java.util.ArrayList;

/**
 * The API v1 requests kept for the developer tools' request list.
 */
public class RequestLog {
    public static ArrayList<ApiRequest> requests = new ArrayList<>();
}
