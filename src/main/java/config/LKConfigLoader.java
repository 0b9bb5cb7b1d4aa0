package config;

import fr.dratetro.businessLayer.CachePathManager;
import fr.dratetro.model.LKConfig;
import fr.dratetro.utils.StorageFileUtils;

import java.io.File;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the kiosk config from the application cache (ApplicationCachedData/config.json under
 * CachePathManager's root); with no cached config, or an unreadable one, the config is empty.
 */
public class LKConfigLoader {

    public interface Listener {
        void onConfigLoaded(LKConfig config);
    }

    private static final String CONFIG_FILE = "ApplicationCachedData" + File.separator + "config.json";

    private final Listener listener;

    public LKConfigLoader(Listener listener) {
        this.listener = listener;
    }

    public Object load() {
        JSONObject json = new JSONObject();
        String text = StorageFileUtils.readFileText(CachePathManager.getCacheRoot() + File.separator + CONFIG_FILE);
        if (text != null) {
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
        LKConfig config = new LKConfig(json);
        if (listener != null) {
            listener.onConfigLoaded(config);
        }
        return config;
    }
}
