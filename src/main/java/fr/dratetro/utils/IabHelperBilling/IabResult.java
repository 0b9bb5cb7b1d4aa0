package fr.dratetro.utils.IabHelperBilling;

/**
 * The outcome of an in-app billing operation: the billing response code and a message.
 */
public class IabResult {
    final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
