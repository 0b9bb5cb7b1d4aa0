package fr.dratetro.model;

/**
 * One API request as the developer tools list it.
 */
public class ApiRequest {
    public String url;
    public String method;
    public int status;

    public String toCurl() {
        return "curl -X " + method + " \"" + url + "\"";
    }
}
