/*
 * Runs on the thumbnail queue's worker. It reads the page image's stored bytes, decodes them,
 * scales them to the thumbnail's size and saves the result, then reports to the listener on the
 * main thread. The listener is also the task's owner.
 */
package thumbnails;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.selrotix.ImageInfo;
import fr.dratetro.reader.model.LKError;
import storage2.MediaStorage;
import tasks.Task;

/**
 * Makes a page's small image (imageInfo, of imageInfo.size) from its downloaded page image.
 */
public class ThumbnailTask extends Task {
    public interface Listener {
        void onReady(ThumbnailTask task, ImageInfo imageInfo);

        void onFailed(ThumbnailTask task, LKError error);
    }

    private final ImageInfo pageImageInfo;
    private final ImageInfo imageInfo;
    private final Listener listener;

    public ThumbnailTask(ImageInfo pageImageInfo, ImageInfo imageInfo, Listener listener) {
        super(listener);
        this.pageImageInfo = pageImageInfo;
        this.imageInfo = imageInfo;
        this.listener = listener;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    @Override
    protected void run() {
        try {
            byte[] data = MediaStorage.loadMedia(pageImageInfo);
            Bitmap page = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            // Missing bytes and bytes that fail to decode end up as the same decode error.
            if (page == null) throw new LKError(LKError.CANNOT_DECODE_IMAGE, "Cannot decode " + pageImageInfo);
            Bitmap small = Bitmap.createScaledBitmap(page, imageInfo.size.x, imageInfo.size.y, true);
            MediaStorage.saveBitmap(imageInfo, small);
            deliver(() -> listener.onReady(this, imageInfo));
        } catch (LKError error) {
            deliver(() -> listener.onFailed(this, error));
        }
    }
}
