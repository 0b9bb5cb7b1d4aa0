/*
 * Holds the process-wide config, loaded lazily through LKConfigLoader on first access or replaced
 * by any config built from a JSONObject.
 */
package fr.dratetro.model;

import org.json.JSONObject;

import config.LKConfigLoader;

/**
 * LKConfig Object
 * Representation of Kiosk Config Objet
 */

public class LKConfig extends LKModel {

    /*
     Shared instance
     */
    private static LKConfig sharedInstance;

    /**
     * Only a JSONObject argument registers this instance as the shared one; any other value leaves
     * the shared instance unchanged.
     */
    public LKConfig(Object jsonObject) {
        super();

        if (jsonObject == null || !(jsonObject instanceof JSONObject))
            return;

        JSONObject jsonConfig = ((JSONObject) jsonObject);

        LKConfig.sharedInstance = this;
    }

    /*
     Shared instance
     */
    public static LKConfig sharedInstance() {
        // Lazy load on the first call; the loader result must be an LKConfig or the cast throws.
        if (sharedInstance == null) {
            LKConfigLoader configLoader = new LKConfigLoader(null);
            sharedInstance = (LKConfig) configLoader.load();
        }
        return sharedInstance;
    }

    public static void setSharedInstance(LKConfig config) {
        // A null argument is ignored so an existing shared instance is never cleared.
        if (config != null) {
            LKConfig.sharedInstance = config;
        }
    }
}
