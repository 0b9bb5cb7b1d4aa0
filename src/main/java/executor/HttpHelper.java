package executor;

import android.content.Context;
import android.os.Build;

import fr.dratetro.application.AppConfigurator;
import fr.dratetro.utils.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * Helpers for the legacy HttpURLConnection calls (NetworkDownloader), which go around the OkHttp
 * clients and their interceptors.
 */
public class HttpHelper {

    /**
     * The device headers DeviceHeadersInterceptor puts on every API call, for a connection that
     * does not go through OkHttp. Values already set are replaced.
     */
    public static void setHeaders(HttpURLConnection connection) {
        DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
        connection.setRequestProperty("accessKeyId", deviceInfo.getFooter());
        connection.setRequestProperty("udid", deviceInfo.getTitle());
        connection.setRequestProperty("isRetina", String.valueOf(deviceInfo.isCollapsed()));
        connection.setRequestProperty("maxDpi", String.valueOf(Math.max(deviceInfo.getMaxItems(), deviceInfo.getIconRes())));
        connection.setRequestProperty("systemVersion", Build.VERSION.RELEASE);
        connection.setRequestProperty("deviceInfo", deviceInfo.getSubtitle());
        connection.setRequestProperty("productId", "newsstand");
    }

    /**
     * The whole stream as UTF-8 text; the stream is closed.
     */
    public static String readText(InputStream inputStream) throws IOException {
        try {
            return IOUtils.toString(inputStream, StandardCharsets.UTF_8);
        } finally {
            inputStream.close();
        }
    }

    /**
     * Forgets every stored ETag with its expiry timestamp (ETagsHolder's "EtagsPreferences"), so
     * that once the cached data is deleted no request is answered "not modified" from them.
     */
    public static void clearTimestamps() {
        AppConfigurator.getSharedApplication()
                .getSharedPreferences("EtagsPreferences", Context.MODE_PRIVATE)
                .edit().clear().apply();
    }
}
