package fr.dratetro.businessLayer;

/** One request of an older manager (LKBaseManager.executeRequest): its service, URL and body. */
public class ServiceRequest {
    public final LKServiceManager.LKService service;
    public final String url;
    public final String body;

    public ServiceRequest(LKServiceManager.LKService service, String url, String body) {
        this.service = service;
        this.url = url;
        this.body = body;
    }
}
