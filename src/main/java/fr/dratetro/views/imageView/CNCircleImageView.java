package fr.dratetro.views.imageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.selrotix.ImageInfo;
import fr.dratetro.reader.model.LKReaderDocument;
import storage2.MediaStorage;

/**
 * A page image drawn in a circle (written from the older smart reader's thumbnail, LKSmartThumbsView, and its
 * binding): loadPage shows a downloaded page of the document, and keeps the image it has while the page is not
 * downloaded yet.
 */
public class CNCircleImageView extends AppCompatImageView {

    private final Path clip = new Path();

    public CNCircleImageView(Context context) {
        super(context);
    }

    public CNCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CNCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadPage(LKReaderDocument document, ImageInfo page) {
        if (document == null || page == null) {
            return;
        }
        Bitmap bitmap = MediaStorage.loadBitmap(page);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
