/*
 * Holds ML Kit model directory names and keeps the MlKitContext passed to its constructor. Each
 * name is built by putting one kind into the same format pattern.
 */
package app.mlkit.models;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.common.sdkinternal.MlKitContext;

public class ModelFileHelper {

    private static final GmsLogger LOGGER = new GmsLogger("ModelFileHelper", "");

    /**
     * Package-private, unlike the translate and custom names, and yields
     * com.google.mlkit.base.models.
     */
    static final String BASE_MODELS_DIR = String.format("com.google.mlkit.%s.models", "base");

    @NonNull
    public static final String TRANSLATE_MODELS_DIR = String.format("com.google.mlkit.%s.models", "translate");

    @NonNull
    public static final String CUSTOM_MODELS_DIR = String.format("com.google.mlkit.%s.models", "custom");

    private final MlKitContext sdkInternal;

    public ModelFileHelper(@NonNull MlKitContext sdkInternal) {
        this.sdkInternal = sdkInternal;
    }

}
