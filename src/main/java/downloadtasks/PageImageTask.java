package downloadtasks;

import app.selrotix.ImageInfo;
import fr.dratetro.reader.model.LKError;
import storage2.MediaStorage;
import tasks.Task;

/**
 * Downloads one page image from its signed URL (imageInfo.url) into the directory.
 */
public class PageImageTask extends Task {
    public interface Listener {
        void onReady(PageImageTask task, ImageInfo info);

        void onFailed(PageImageTask task, LKError error);
    }

    public final ImageInfo imageInfo;
    private final Listener listener;

    public PageImageTask(ImageInfo imageInfo, Listener listener) {
        super(listener);
        this.imageInfo = imageInfo;
        this.listener = listener;
    }

    @Override
    protected void run() {
        try {
            MediaStorage.saveMedia(imageInfo, download(imageInfo.url));
            deliver(() -> listener.onReady(this, imageInfo));
        } catch (LKError error) {
            deliver(() -> listener.onFailed(this, error));
        }
    }
}
