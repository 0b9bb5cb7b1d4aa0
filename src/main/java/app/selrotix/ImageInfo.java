package app.selrotix;

import android.graphics.Point;

import fr.dratetro.model.LKIssue;
import fr.dratetro.reader.model.LKImageType;

/**
 * One page image of an issue: which page, in which form, where it is kept (fileName under the issue's
 * directory, see MediaStorage.getMediaPath) and how it is encrypted. key (also id and fileName) names it
 * in a SelroTix record's pages list, so the files found on disk give that list back.
 */
public class ImageInfo {
    public final int issueId;
    public final int publicationId;
    public final int page;
    public final int pageNumber;
    public final LKImageType type;
    public final LKImageType imageType;
    public final String key;
    public final String id;
    public final String fileName;
    public final int encryptionVersion;
    public final int legacyKeyId;
    public final String encryptionKey;
    public boolean overwrite = false;
    public String url;
    public Point size;

    public ImageInfo(LKIssue issue, int page, LKImageType type) {
        this(issue.issueId, issue.publicationId, page, type, issue.pdfVersion, issue.version, issue.baseValue);
    }

    public ImageInfo(ImageInfo source, LKImageType type) {
        this(source.issueId, source.publicationId, source.page, type, source.encryptionVersion, source.legacyKeyId, source.encryptionKey);
    }

    private ImageInfo(int issueId, int publicationId, int page, LKImageType type, int encryptionVersion, int legacyKeyId, String encryptionKey) {
        this.issueId = issueId;
        this.publicationId = publicationId;
        this.page = page;
        this.pageNumber = page;
        this.type = type;
        this.imageType = type;
        this.key = keyFor(issueId, page, type);
        this.id = this.key;
        this.fileName = this.key;
        this.encryptionVersion = encryptionVersion;
        this.legacyKeyId = legacyKeyId;
        this.encryptionKey = encryptionKey;
    }

    public static String keyFor(int issueId, int page, LKImageType type) {
        return issueId + "-" + page + "-" + type.name();
    }

    @Override
    public String toString() {
        return "ImageInfo[" + key + "]";
    }
}
