/*
 * Downloads HTTP resources over connections instrumented by Firebase Performance. downloadBytes
 * returns the raw body and fetchText returns the body as text. Both turn every failure into an
 * LKError, so callers catch one unchecked exception type. A static user handler is fetched from
 * the Hilt entry point when the class is first initialized, so the shared application must exist
 * by then.
 */
package app.net;

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import di.module.DomainModule;

import executor.HttpHelper;

import fr.dratetro.application.AppConfigurator;
import fr.dratetro.reader.model.LKError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import dagger.hilt.android.EntryPointAccessors;

public class NetworkDownloader {

    private final static UserHandlerImpl userHandler = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), DomainModule.UserHandlerProvider.class).getUserHandler();

    public static byte[] downloadBytes(String url, Map<String, String> headers) {
        byte[] data = null;

        if (userHandler.isPremium() && userHandler.getUser() != null && userHandler.getUser().getUserId() != null) {
            int userId = userHandler.getUser().getUserId();
        }

        try {

            URL resourceUrl = new URL(url);
            URLConnection connection = FirebasePerfUrlConnection.instrument(resourceUrl.openConnection());
            // The cast assumes an http or https URL. Any other scheme throws ClassCastException,
            // which the last catch reports as FILE_IO_EXCEPTION.
            HttpURLConnection resourceConnection = (HttpURLConnection) connection;
            // Sets a read timeout of 10,000 ms. No connect timeout is set here, unlike in
            // fetchText.
            resourceConnection.setReadTimeout(10000);

            // Put headers if provided
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    resourceConnection.setRequestProperty(entry.getKey(), entry.getValue());
                    HttpHelper.setHeaders(resourceConnection);
                }
            }

            // getResponseCode sends the request. A 404 or 403 maps to its own LKError code. Other
            // codes go on to getInputStream, which throws IOException for codes of 400 and above.
            final int responseCode = resourceConnection.getResponseCode();
            if (responseCode == 404) {
                throw new LKError(LKError.URL_RESOURCE__NOT_FOUND, "Resource not found: " + url);
            } else if (responseCode == 403) {
                throw new LKError(LKError.URL_ACCESS_DENIED, "Expired url: " + url);
            }

            InputStream istream = resourceConnection.getInputStream();
            // The finally block closes the stream even when reading it fails.
            try {
                data = IOUtils.toByteArray(istream);
            } finally {
                istream.close();
            }
            if (data == null) {
                throw new LKError(LKError.UNKNOWN_ERROR, "Unknown error while downloading " + url);
            }
        } catch (LKError e) {
            // Rethrown unchanged so the generic catches below do not wrap it again and lose its
            // code.
            throw e;
        } catch (MalformedURLException e) {
            throw new LKError(LKError.URL_INVALID, "Invalid url: " + url);
        } catch (IOException e) {
            // Keeps only the exception's message, so the original stack trace is dropped.
            throw new LKError(LKError.FILE_IO_EXCEPTION, e.getMessage());
        } catch (Exception e) {
            throw new LKError(LKError.FILE_IO_EXCEPTION, e.getMessage());
        }

        return data;
    }

    /**
     * Returns the text that HttpHelper.readText reads when the status is from 200 to 399. Any
     * other status, and any exception, becomes an LKError with UNKNOWN_ERROR and the caught
     * message. Because the catch takes every Exception, the LKError thrown inside is wrapped again
     * as well.
     */
    public static String fetchText(String sURL) {
        try {
            URL url = new URL(sURL);
            URLConnection connection = FirebasePerfUrlConnection.instrument(url.openConnection());
            HttpURLConnection httpConnection = (HttpURLConnection) connection;

            // Both the connect and read timeouts are 10 seconds.
            httpConnection.setDoInput(true);
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(10000);
            httpConnection.connect();
            int responseCode = httpConnection.getResponseCode();
            if (responseCode >= 200 && responseCode < 400) {
                InputStream inputStream = httpConnection.getInputStream();
                return HttpHelper.readText(inputStream);
            } else {
                throw new LKError(LKError.UNKNOWN_ERROR, "Unknown error while downloading " + sURL);
            }
        } catch (Exception e) {
            throw new LKError(LKError.UNKNOWN_ERROR, e.getMessage());
        }
    }

}
