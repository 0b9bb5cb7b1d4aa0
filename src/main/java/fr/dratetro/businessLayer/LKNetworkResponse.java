/*
 * Plain serializable result of one request: status, error, raw string body and date, each null
 * until a caller fills it in.
 */
package fr.dratetro.businessLayer;

import co.belrovel.android.models.StatusCode;

import java.io.Serializable;
import java.util.Date;

public class LKNetworkResponse implements Serializable {
    public StatusCode statusCode = null;
    public LKNetworkError error = null;
    public String stringResult = null;
    public Date date = null;

    public static StatusCode statusCodeForHttpCode(int code) {
        return StatusCode.get(code);
    }
}
