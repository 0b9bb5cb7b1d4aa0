package fr.dratetro.fragments.reader.smart.nativeViews.body;

import androidx.appcompat.app.AppCompatActivity;

import fr.dratetro.utils.DeviceUtils;

/**
 * Full-screen image screens opened from an article: an image tapped at a position of the article
 * slides in from there, less the top offset (the status bar) the article's page sits under.
 */
public abstract class BaseImageActivity extends AppCompatActivity {

    protected int getTopOffset() {
        return DeviceUtils.instance.getScreenMetrics().getTopOffset();
    }
}
