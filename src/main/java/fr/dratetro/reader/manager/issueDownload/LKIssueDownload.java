/*
 * Downloads one issue's page images, article data, article media and column data, and tracks
 * progress in a record kept in IssueStateStore, where a progress of 1.0 means the issue is
 * complete. loadIssue or refreshDownloadState sets the state and loads the issue model, and
 * onIssueLoaded then enqueues an IssueInfoTask. When that task succeeds it installs the record and
 * either finishes or calls startDownload. startDownload starts a RequestCounter and enqueues tasks
 * on the shared TaskQueue. Each task callback updates the record and the counter, then calls
 * continueDownload, which finishes the run once nothing is outstanding. Weakly held listeners, the
 * Hilt-provided DownloadManager and IssueDownloadManager are told of state, progress, priority and
 * failures.
 */
package fr.dratetro.reader.manager.issueDownload;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;

import co.belrovel.android.domain.download.DownloadManager;

import fr.dratetro.R;
import fr.dratetro.application.AppConfigurator;
import fr.dratetro.model.LKColumnBlock;
import fr.dratetro.model.LKIssue;
import fr.dratetro.model.LKSignedUrl;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.onereader.OneReaderImageType;
import fr.dratetro.reader.model.LKError;
import fr.dratetro.reader.model.LKImageType;
import fr.dratetro.utils.StorageFileUtils;
import fr.dratetro.utils.ToastHelper;

import app.selrotix.ArticlesInfo;
import app.selrotix.ColumnsInfo;
import app.selrotix.ImageInfo;
import app.selrotix.SelroTix;

import app.issue.IssueLoader;

import storage2.IssueStateStore;
import storage2.MediaStorage;

import logging.Logger;

import dagger.hilt.android.EntryPointAccessors;

import di.module.DomainModule;

import downloadtasks.ArticleMediaTask;
import downloadtasks.ArticlesTask;
import downloadtasks.ColumnsTask;
import downloadtasks.PageImageTask;

import issuetasks.IssueInfoTask;
import issuetasks.IssueRequestTask;

import thumbnails.ThumbnailTask;

import tasks.Task;
import tasks.TaskQueue;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class LKIssueDownload implements PageImageTask.Listener, ColumnsTask.Listener, IssueInfoTask.Listener, IssueRequestTask.Listener, ArticlesTask.Listener, ThumbnailTask.Listener, ArticleMediaTask.Listener {

    /**
     * Loads the issue model: loadIssue for the first fetch, and refreshIssue to force fresh issue
     * info after a load failure or a rejected issue.
     */
    private final IssueLoader issueLoader;
    public final int publicationId;
    public final int issueId;
    /**
     * Holds listeners through weak references, so a registered listener is not kept alive by the
     * download. Cleared references stay in the list and are skipped when notifying.
     */
    private final ArrayList<WeakReference<IssueDownloadListener>> listeners;
    /**
     * Counts the article, article-media and page requests of the current run. continueDownload
     * finishes the run once every counted request has succeeded or failed.
     */
    private final RequestCounter requestCounter;
    /**
     * PRIORITY_FIRST lets startDownload go straight to Running. Any other priority makes it
     * Pending, although its tasks are still enqueued.
     */
    public Priority priority = Priority.PRIORITY_FIRST;
    /**
     * Keyed by image id followed by the image type name, for example id "12" with type name "Big"
     * gives "12Big". A key holds one callback, so a second put for the same image and type
     * replaces the first.
     */
    private final HashMap<String, ImageCallback> imageCallbacks = new HashMap<>();
    /**
     * The constructor reads this from IssueStateStore. A successful IssueInfoTask replaces it, and
     * it is set to null once an IssueRequestTask completes, which is why several callbacks return
     * early when it is null.
     */
    private SelroTix downloadRecord;
    /**
     * Null until onIssueLoaded receives a non-null issue. downloadArticles, downloadColumns,
     * checkVersion and getPagePriority dereference it, so downloads must only start after that.
     */
    private LKIssue issue;
    private LKIssueDownloadState state;

    /**
     * Set by loadIssue and invoked from onIssueLoaded on every success or failure that reaches it.
     * It is never cleared afterwards.
     */
    @Nullable
    private Function1<? super LKIssue, Unit> successCallback;
    @Nullable
    private Function1<? super Throwable, Unit> errorCallback;

    /**
     * Each of these four task fields is non-null only while its task is in flight. They keep the
     * same task from being enqueued twice and make continueDownload wait.
     */
    private IssueInfoTask issueInfoRequest;
    private ColumnsTask columnsRequest;
    private ArticlesTask articlesRequest;
    private IssueRequestTask issueRequest;

    /**
     * The page the reader is showing. getPagePriority compares page numbers against it.
     */
    private int currentPage = 1;

    /**
     * Receives loading results and progress for this issue, with one callback for each kind of
     * data and one for state changes.
     */
    public interface IssueDownloadListener {

        void onPageFailed(LKIssueDownload download, ImageInfo pageNumber, LKError error);

        void onArticlesLoaded(LKIssueDownload download, ArrayList<LKArticle> articles, LKIssue issue);

        void onCompleted(LKIssueDownload download);

        void onPageLoaded(LKIssueDownload download, ImageInfo pageNumber, LKIssue issue);

        void onProgress(LKIssueDownload download, float progress);

        void onFailed(LKIssueDownload download, LKError error);

        void onArticlesFailed(LKIssueDownload download, LKError error);

        void onStateChanged(LKIssueDownload download, LKIssueDownloadState state, LKIssue issue);

        void onColumnsFailed(LKIssueDownload download, LKError error);

        void onIssueLoaded(LKIssueDownload download, LKIssue issue);

        void onColumnsLoaded(LKIssueDownload download, Map<Integer, ArrayList<LKColumnBlock>> columns);

    }

    /**
     * Registered per image and image type through putImageCallback. onReady fires when the page
     * image or thumbnail becomes available, and onError fires when it fails.
     */
    public interface ImageCallback {
        void onReady();

        void onError();
    }

    public interface DownloadStateCallback {
        void onStarted(LKIssueDownload download);

        void onPaused(LKIssueDownload download);

        void onFailed(LKIssueDownload download, LKError error);

        void onStopped(LKIssueDownload download);

        void onPriorityChanged(LKIssueDownload download, Priority priority);
    }

    /**
     * A null map is rejected before any listener is called.
     */
    private void notifyColumnsLoaded(Map<Integer, ArrayList<LKColumnBlock>> columns) {
        if (columns == null) throw new IllegalArgumentException("missing columns");

        for (WeakReference<IssueDownloadListener> l : this.listeners) {
            IssueDownloadListener el = l.get();
            if (el != null) {
                el.onColumnsLoaded(this, columns);
            }
        }
    }

    private void notifyArticlesLoaded(ArrayList<LKArticle> articles) {
        if (articles == null) throw new IllegalArgumentException("missing articles");

        for (WeakReference<IssueDownloadListener> l : this.listeners) {
            IssueDownloadListener el = l.get();
            if (el != null) {
                el.onArticlesLoaded(this, articles, this.issue);
            }
        }
    }

    /**
     * Passes the current issue along with the image, so listeners can resolve the page against it.
     */
    private void notifyPageDownloaded(ImageInfo pageNumber) {
        for (WeakReference<IssueDownloadListener> l : this.listeners) {
            IssueDownloadListener el = l.get();
            if (el != null) {
                el.onPageLoaded(this, pageNumber, this.issue);
            }
        }
    }

    private void notifyIssueLoaded(LKIssue i) {
        if (i == null) throw new IllegalArgumentException("missing issue");
        for (WeakReference<IssueDownloadListener> l : this.listeners) {
            IssueDownloadListener el = l.get();
            if (el != null) {
                el.onIssueLoaded(this, i);
            }
        }
    }

    /**
     * Only a Running download publishes progress. Pending and Interrupted downloads stay silent,
     * both to DownloadManager and to listeners.
     */
    private void notifyProgress(float progress) {
        if (state != LKIssueDownloadState.Running) return;

        // Looked up through the Hilt entry point on every call instead of being kept in a field.
        DownloadManager manager = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), DomainModule.DownloadManagerProvider.class).getDownloadManager();
        manager.setIssueDownloadProgress(progress, this.issueId);


        if (listeners != null) {
            IssueDownloadListener listener;
            for (WeakReference<IssueDownloadListener> l : listeners) {
                listener = (l != null) ? l.get() : null;
                if (listener != null) {
                    listener.onProgress(this, progress);
                }
            }
        }

    }

    /**
     * Puts DownloadManager back to its "none" state for this issue, not to complete. It is called
     * only after an IssueRequestTask completes.
     */
    private void notifyCompleted() {
        DownloadManager manager = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), DomainModule.DownloadManagerProvider.class).getDownloadManager();
        manager.setIssueDownloadNoneState(this.issueId);

        if (this.listeners != null) {
            IssueDownloadListener listener;
            for (WeakReference<IssueDownloadListener> l : listeners) {
                listener = (l != null) ? l.get() : null;

                if (listener != null) {
                    listener.onCompleted(this);
                }
            }
        }
    }

    /**
     * Records the failure in DownloadManager and tells listeners. It does not change this.state;
     * failDownload and pause do that before calling it.
     */
    private void notifyFailed(LKError error) {

        DownloadManager manager = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), DomainModule.DownloadManagerProvider.class).getDownloadManager();
        manager.setDownloadFailState(this.issueId);

        if (listeners != null) {
            IssueDownloadListener listener;

            for (WeakReference<IssueDownloadListener> l : listeners) {
                listener = (l != null) ? l.get() : null;
                if (listener != null) {
                    listener.onFailed(this, error);
                }
            }
        }
    }

    private void notifyColumnsFailed(LKError error) {
        for (WeakReference<IssueDownloadListener> l : this.listeners) {
            IssueDownloadListener el = l.get();
            if (el != null) {
                el.onColumnsFailed(this, error);
            }
        }
    }

    private void notifyArticlesFailed(LKError error) {
        for (WeakReference<IssueDownloadListener> l : this.listeners) {
            IssueDownloadListener el = l.get();
            if (el != null) {
                el.onArticlesFailed(this, error);
            }
        }
    }

    /**
     * The refreshed issue, or its error, goes to onIssueInfoLoaded, where an error becomes a null
     * issue and so a failure unless the issue is Completed.
     */
    private void fetchIssueInfo() {
        issueLoader.refreshIssue().whenComplete(this::onIssueInfoLoaded);
    }

    /**
     * Enqueues at most one IssueInfoTask at a time. The field is cleared again by onSucceeded or
     * cancelPendingTasks.
     */
    private void startIssueRequest() {
        if (issueInfoRequest == null) {
            this.issueInfoRequest = new IssueInfoTask(this.issue, this);
            TaskQueue.issueQueue.enqueue(this.issueInfoRequest);
        }
    }

    /**
     * A loaded issue is used only if its id is positive and its pdfVersion is below 3. For
     * example, pdfVersion 3 or issueId 0 sends the code to fetchIssueInfo for a refresh.
     */
    private void handleIssueInfo(LKIssue issue) {
        if (issue != null && issue.issueId > 0 && issue.pdfVersion < 3) {
            onIssueLoaded(issue);
        } else {
            fetchIssueInfo();
        }
    }

    /**
     * Saves the record, derives Completed or None from its progress, then reports the download
     * idle to IssueDownloadManager. The early return keeps an already complete download from being
     * saved and reported a second time.
     */
    private void finishDownload() {
        if (state == LKIssueDownloadState.Completed) return;
        IssueStateStore.getInstance().putIssue(this.downloadRecord);
        updateStateFromRecord();
        reportIdle();
    }

    private void startDownload() {
        // A run that still has unresolved counted requests ignores a repeated start.
        if (this.requestCounter.hasPending()) {
            Logger.info("Double download detected for issueId=%d, request ignored", this.issueId);
            return;
        }
        // An already complete record is finished at once, without checking the network or storage.
        if (this.downloadRecord.getDownloadProgress() == 1.0F) {
            finishDownload();
            return;
        }

        if (!IssueDownloadManager.Companion.isNetworkConnected()) {
            failDownload(new LKError(LKError.NO_INTERNET_CONNECTION, "You seems not connected to Internet"));
            return;
        } else if (MediaStorage.isStorageFull()) {
            failDownload(new LKError(LKError.NOT_ENOUGH_SPACE, "Reached memory space limit"));
            return;
        }
        // A download already Running keeps its state. Otherwise priority picks Running or Pending,
        // and the chosen priority is reported.
        if (this.state != LKIssueDownloadState.Running) {
            setState(!priority.equals(Priority.PRIORITY_FIRST) ? LKIssueDownloadState.Pending : LKIssueDownloadState.Running);
            reportPriority();
        }
        // Counting must start before the two download steps, because addRequest ignores calls
        // while not counting and downloadPages throws without it.
        this.requestCounter.startCounting();
        this.downloadArticles();
        // downloadPages throws IllegalStateException when the counter is not counting; the run is
        // then failed instead of continued.
        try {
            this.downloadPages();
        } catch (final IllegalStateException e) {
            failDownload(new LKError(LKError.INTERUMPED_ERROR, "Reached memory space limit"));
            return;
        }
        // If no request was added, the counter is already finished (0 resolved >= 0 requested), so
        // this call finishes the run right away.
        this.continueDownload();
    }

    /**
     * Does nothing while an issue request, a columns task or an info task is outstanding. A record
     * that reaches 1.0 ends the run even if counted tasks remain.
     */
    private void continueDownload() {
        if (this.issueRequest != null) return;
        if (this.columnsRequest != null) return;
        if (this.issueInfoRequest != null) return;
        if (this.downloadRecord != null && this.downloadRecord.getDownloadProgress() == 1.0F) {
            cancelPendingTasks();
            finishDownload();
            return;
        }

        // Finishes when counting and successes plus failures reach requests. For example, 5
        // requests with 4 successes and 1 failure still finish. After stopCounting this is false,
        // so nothing more happens.
        if (this.requestCounter.isFinished()) {
            finishDownload();
        }
    }

    /**
     * Cancels only tasks whose owner is this download, so other issues' tasks in the shared queues
     * are left alone. Thumbnail tasks are cancelled only by cancelAll.
     */
    private void cancelPendingTasks() {
        if (issueInfoRequest != null) {
            issueInfoRequest.cancel();
            issueInfoRequest = null;
        }
        // Page, article and media tasks are cancelled only while the counter has pending requests.
        // stopCounting then makes counting-guarded callbacks from those tasks return early.
        if (this.requestCounter.hasPending()) {
            for (final PageImageTask task : TaskQueue.pageTasks()) {

                if (task.getOwner() == this) {
                    task.cancel();
                }
            }
            if (this.articlesRequest != null) {
                this.articlesRequest.cancel();
                this.articlesRequest = null;
            }
            for (final ArticleMediaTask task : TaskQueue.articleMediaTasks()) {
                if (task.getOwner() == this) {
                    task.cancel();
                }
            }
            this.requestCounter.stopCounting();
        }
        if (this.columnsRequest != null) {
            this.columnsRequest.cancel();
            this.columnsRequest = null;
        }
    }

    /**
     * Used when the issue is Completed. A load error becomes a null issue, which onIssueLoaded
     * ignores for a completed download, so a completed issue does not fail here.
     */
    private void loadIssueLocal() {
        issueLoader.loadIssue().whenComplete(this::onLocalIssueLoaded);
    }

    private void onLocalIssueLoaded(final LKIssue issue, final Throwable throwable) {
        if (throwable != null) {
            onIssueLoaded((LKIssue) null);
        } else {
            onIssueLoaded(issue);
        }
    }

    /**
     * A load error falls back to a forced refresh. A loaded issue still has to pass the checks in
     * handleIssueInfo.
     */
    private void loadIssueRemote() {
        issueLoader.loadIssue().whenComplete(this::onRemoteIssueLoaded);
    }

    private void onRemoteIssueLoaded(final LKIssue issue, final Throwable throwable) {
        if (throwable != null) {
            fetchIssueInfo();
        } else {
            handleIssueInfo(issue);
        }
    }

    /**
     * The one request added here covers both the articles file and its media. downloadArticleMedia
     * resolves it when there are no media, and onProgress of the media tasks resolves it once
     * every media task has ended.
     */
    private void downloadArticles() {
        if (this.issue.hasArticles) {
            // When the stored pages version matches the issue version and the articles file
            // already exists, only the media step remains, and only if it is not already done.
            if (this.downloadRecord.getPagesVersion() == this.issue.version && this.downloadRecord.getArticlesFilePath() != null) {
                if (!this.downloadRecord.isArticlesMedias()) {
                    this.requestCounter.addRequest();
                    this.downloadArticleMedia();
                }
            } else if (this.articlesRequest == null) {
                ToastHelper.showDebugToast("downloadArticles");
                this.requestCounter.addRequest();
                this.articlesRequest = new ArticlesTask(this.issue, this);
                TaskQueue.generalQueue.enqueue(this.articlesRequest);
            }
        }
    }

    /**
     * Resets the media counters from the URL list. completed starts from what MediaStorage already
     * reports as downloaded for this issue.
     */
    private void downloadArticleMedia() {
        if (!this.downloadRecord.isArticlesMedias()) {
            final ArticlesInfo info = this.downloadRecord.getArticlesInfo();
            final ArrayList<String> urls = info.getUrls();
            info.total = urls.size();
            info.completed = MediaStorage.hasMediasDownloaded(this.issueId);
            info.progress = info.completed ? 1.0f : 0.0f;
            this.downloadRecord.setArticlesInfo(info);
            Logger.debug(this.downloadRecord + "");
            ToastHelper.showDebugToast(String.format("Download Articles Medias : %d", info.total));
            // With no media URLs, the media step is marked done and the counted request succeeds
            // immediately, because no task would ever report back.
            if (info.total == 0) {
                info.progress = 1.0f;
                info.completed = true;
                this.downloadRecord.setArticlesMedias(true);
                this.requestCounter.addSuccess();
            } else {
                // One ArticleMediaTask per URL, all sharing the same ArticlesInfo, which each task
                // updates as it reports progress. Each file is saved in the issue folder under the
                // URL's last path segment, for example "photo.jpg" for ".../media/photo.jpg".
                for (String url : urls) {
                    String fileName = Uri.parse(url).getLastPathSegment();
                    String destinationFile = MediaStorage.getIssueFile(issue.issueId, fileName);
                    ArticleMediaTask task = new ArticleMediaTask(info, destinationFile, url, this);
                    TaskQueue.generalQueue.enqueue(task);
                }
            }
        }
    }

    /**
     * Fetches column data only when the issue has a columns URL and no columns file is stored yet.
     * This task is not counted; continueDownload waits on columnsRequest instead.
     */
    private void downloadColumns() {
        if (this.issue.columnsUrl != null) {
            if (this.downloadRecord.getColumnsFilePath() == null) {
                if (this.columnsRequest == null) {
                    this.columnsRequest = new ColumnsTask(this.issue, this);
                    TaskQueue.generalQueue.enqueue(this.columnsRequest);
                }
            }
        }
    }

    private void resumeDownload() {
        // Without a network connection, neither columns nor anything else is requested.
        if (!IssueDownloadManager.Companion.isNetworkConnected()) {
            return;
        }
        downloadColumns();
        int pagesVersion = this.downloadRecord.getPagesVersion();
        if (pagesVersion > 0) {
            this.downloadRecord.getPagesVersion();
            int requestedVersion = this.issue.version;
        }
    }

    /**
     * Requires an active counting run. checkVersion first stamps and saves the record with the
     * issue's version, and only then are the missing images listed.
     */
    private void downloadPages() {
        if (!this.requestCounter.isCounting()) {
            throw new IllegalStateException("Not supposed to download");
        }
        this.checkVersion();
        for (final ImageInfo pageImageInfo : this.downloadRecord.getMissingImages()) {
            pageImageInfo.url = this.getImageUrl(pageImageInfo.page, pageImageInfo.type);
            // An image with no URL, either because its page has no signed URL or because it is a
            // Mini image, is skipped and never counted.
            if (pageImageInfo.url == null) {
                continue;
            }
            this.requestCounter.addRequest();
            final PageImageTask task = new PageImageTask(pageImageInfo, this);
            task.setPriority(this.getPagePriority(pageImageInfo.page));
            TaskQueue.generalQueue.enqueue(task);
        }
    }

    /**
     * Signed URLs are keyed by the page number as a string, so page 7 is looked up as "7". Mini
     * images never get a URL here; downloadThumbnail builds them from downloaded pages.
     */
    private String getImageUrl(final int pageNumber, final LKImageType type) {
        if (this.issue == null) {
            return null;
        }
        final LKSignedUrl signedUrl = this.issue.signedUrls.get("" + pageNumber);
        if (signedUrl == null) {
            return null;
        }
        switch (type) {
            case Pdf:
                return signedUrl.pdfUrl;
            case HighRes:
                return signedUrl.hiresUrl;
            case Big:
                return signedUrl.bigUrl;
            case Mini:
            default:
                return null;
        }
    }

    /**
     * Saves the record only when the stored pages version differs from the issue's version.
     */
    private void checkVersion() {
        int intVersion = this.downloadRecord.getPagesVersion();
        if (intVersion != this.issue.version) {
            this.downloadRecord.setPagesVersion(this.issue.version);
            IssueStateStore.getInstance().putIssue(this.downloadRecord);
        }
    }

    /**
     * Saves the record first so partial progress is kept. A Running download becomes Interrupted,
     * and any other state is left as it is. Tasks are not cancelled here.
     */
    private void failDownload(LKError error) {
        IssueStateStore.getInstance().putIssue(this.downloadRecord);
        if (this.state == LKIssueDownloadState.Running) {
            setState(LKIssueDownloadState.Interrupted);
        }
        reportError(error);
        notifyFailed(error);
    }

    private void reportError(final LKError error) {
        IssueDownloadManager manager = IssueDownloadManager.Companion.getInstance();
        manager.onFailed(this, error);
    }

    private void reportPriority() {
        IssueDownloadManager manager = IssueDownloadManager.Companion.getInstance();
        manager.onPriorityChanged(this, this.priority);
    }

    /**
     * Completed only when a record exists and its progress is exactly 1. Partial progress and a
     * missing record both give None, and every call notifies listeners.
     */
    private void updateStateFromRecord() {

        if (this.downloadRecord == null || this.downloadRecord.getDownloadProgress() != 1)
            setState(LKIssueDownloadState.None);

        else
            setState(LKIssueDownloadState.Completed);

    }

    private void reportIdle() {
        IssueDownloadManager manager = IssueDownloadManager.Companion.getInstance();
        manager.onPaused(this);
    }

    /**
     * Returns 1 for the ad page or the current page, 2 for the next page, 3 for the previous one
     * and 5 for all others. The bounds use the number of missing images, not the page count. For
     * example, with currentPage 4 and 10 missing images, pages 4, 5, 3 and 9 get 1, 2, 3 and 5.
     * With only 3 missing images, page 4 gets 5 unless it is the ad page.
     */
    private int getPagePriority(int pageNumber) {
        int pagesCount = this.downloadRecord.getMissingImages().size();

        Integer pageWithAd = this.issue.adPageNumber;
        if (pageWithAd != null && pageNumber == pageWithAd) {
            return 1;
        }
        int pageNumZeroBased = this.currentPage;
        if (pageNumZeroBased >= 0 && pageNumZeroBased < pagesCount && pageNumber == pageNumZeroBased) {
            return 1;
        }
        if (pageNumZeroBased + 1 < pagesCount && pageNumber == pageNumZeroBased + 1) {
            return 2;
        }
        if (pageNumZeroBased - 1 >= 0 && pageNumber == pageNumZeroBased - 1) {
            return 3;
        }
        return 5;
    }

    /**
     * A failed refresh becomes a null issue, so onIssueLoaded fails the download unless it is
     * already Completed.
     */
    private void onIssueInfoLoaded(final LKIssue issue, final Throwable throwable) {
        if (throwable != null) {
            onIssueLoaded((LKIssue) null);
        } else {
            onIssueLoaded(issue);
        }
    }

    /**
     * Tried once for every image type. Only a callback registered for this image id and that type
     * fires.
     */
    private void onPageImageReady(final ImageInfo info, OneReaderImageType imageType) {
        if (imageCallbacks.containsKey(info.id + imageType.name())) {
            imageCallbacks.get(info.id + imageType.name()).onReady();
        }
    }

    private void onThumbnailReady(final ThumbnailTask thumbnailTask, OneReaderImageType imageType) {

        if (imageCallbacks.containsKey(thumbnailTask.getImageInfo().id + imageType.name())) {
            imageCallbacks.get(thumbnailTask.getImageInfo().id + imageType.name()).onReady();
        }
    }

    private void onThumbnailFailed(final ThumbnailTask thumbnailTask, OneReaderImageType imageType) {
        if (imageCallbacks.containsKey(thumbnailTask.getImageInfo().id + imageType.name())) {
            imageCallbacks.get(thumbnailTask.getImageInfo().id + imageType.name()).onError();
        }
    }

    private void onPageImageFailed(final PageImageTask pageImageTask, OneReaderImageType imageType) {
        if (imageCallbacks.containsKey(pageImageTask.imageInfo.id + imageType.name()))
            imageCallbacks.get(pageImageTask.imageInfo.id + imageType.name()).onError();

    }

    private void onPageImageDone(final ImageInfo info, OneReaderImageType imageType) {
        if (imageCallbacks.containsKey(info.id + imageType.name())) {
            imageCallbacks.get(info.id + imageType.name()).onReady();
        }
    }

    /**
     * Cast used in refreshPagePriorities, only after isPageTask has accepted the task.
     */
    private static PageImageTask asPageTask(Task task) {
        return (PageImageTask) task;
    }

    private static boolean isPageTask(Task task) {
        return (task instanceof PageImageTask);
    }

    private void updatePagePriority(PageImageTask task) {
        task.setPriority(getPagePriority(task.imageInfo.page));
    }

    /**
     * Recomputes the priority of every PageImageTask in the general queue from currentPage.
     */
    private void refreshPagePriorities() {
        Arrays.stream(TaskQueue.generalQueue.toArray())
                .filter(LKIssueDownload::isPageTask)
                .map(LKIssueDownload::asPageTask)
                .forEach(this::updatePagePriority);
    }

    /**
     * Thumbnails are made only when the issue has a positive ratio. The height comes from a
     * dimension resource and the width is the height times the ratio, truncated; for example,
     * 200px with ratio 0.75 gives 150x200. These tasks are not counted.
     */
    private void downloadThumbnail(final ImageInfo pageImageInfo) {
        final ImageInfo info = new ImageInfo(pageImageInfo, LKImageType.Mini);
        if (this.issue.ratio > 0) {
            Context context = AppConfigurator.getSharedApplication();
            Point size = new Point();
            Resources resources = context.getResources();
            final int vSize = resources.getDimensionPixelSize(R.dimen.reader_page_ld_image_size);
            size.x = (int) (vSize * this.issue.ratio);
            size.y = vSize;
            info.size = size;
            ThumbnailTask task = new ThumbnailTask(pageImageInfo, info, this);
            TaskQueue.thumbnailQueue.enqueue(task);
        }
    }

    /**
     * A failure that arrives after counting has stopped is ignored, including its image callbacks.
     */
    @Override
    public void onFailed(final PageImageTask pageImageTask, final LKError error) {
        if (!this.requestCounter.isCounting()) {
            return;
        }

        Arrays.stream(OneReaderImageType.values()).forEach(t -> onPageImageFailed(pageImageTask, t));

        // Storage full cancels the remaining tasks and fails the run without counting the failure.
        // Losing the connection counts the failure and fails the run, but does not continue. Any
        // other error counts and fails, then lets continueDownload finish the run if everything is
        // now resolved.
        switch (error.code) {
            // storage full
            case LKError.NOT_ENOUGH_SPACE:
                this.cancelPendingTasks();
                this.failDownload(error);
                return;

            // no connection
            case LKError.NO_INTERNET_CONNECTION:
                this.requestCounter.addFailure();
                this.failDownload(error);
                return;

            default:
                this.requestCounter.addFailure();
                this.failDownload(error);
                this.continueDownload();

        }
    }

    /**
     * The record is updated before anything is notified, so reported progress includes this page.
     * The success is counted before continueDownload checks for completion, and the thumbnail is
     * queued last.
     */
    @Override
    public void onReady(final PageImageTask task, final ImageInfo info) {
        if (downloadRecord == null) return;

        Arrays.stream(OneReaderImageType.values()).forEach(t -> onPageImageReady(info, t));

        this.downloadRecord.addImage(info);
        Logger.debug("%s", this.downloadRecord);
        this.notifyPageDownloaded(info);
        this.notifyProgress(this.downloadRecord.getDownloadProgress());
        this.requestCounter.addSuccess();
        this.continueDownload();
        downloadThumbnail(info);
    }

    /**
     * Stores the finished thumbnail in the record. It is not counted and does not trigger a
     * progress notification.
     */
    @Override
    public void onReady(ThumbnailTask thumbnailTask, ImageInfo imageInfo) {
        if (downloadRecord == null) return;

        Arrays.stream(OneReaderImageType.values()).forEach(t -> onPageImageDone(imageInfo, t));
        this.downloadRecord.addImage(imageInfo);
        Logger.debug("%s", downloadRecord);
    }

    @Override
    public void onFailed(ThumbnailTask thumbnailTask, LKError error) {

        Arrays.stream(OneReaderImageType.values()).forEach(t -> onThumbnailFailed(thumbnailTask, t));
    }

    /**
     * Clearing the field first lets continueDownload stop waiting on columns, so a columns failure
     * does not block the run.
     */
    @Override
    public void onFailed(final ColumnsTask task, final LKError error) {
        this.columnsRequest = null;
        continueDownload();
        this.notifyColumnsFailed(error);
    }

    /**
     * The record is saved before continuing. Listeners receive the columns only if a record
     * exists.
     */
    @Override
    public void onSucceeded(final ColumnsTask task, final ColumnsInfo info) {
        this.columnsRequest = null;
        if (downloadRecord != null) {
            this.downloadRecord.setColumnsInfo(info);
            IssueStateStore.getInstance().putIssue(this.downloadRecord);
        }
        this.continueDownload();
        if (downloadRecord == null) return;

        Logger.debug("%s", this.downloadRecord);
        this.notifyColumnsLoaded(info.columns);

    }

    /**
     * Clearing the field lets a later downloadArticles enqueue again. The counted articles request
     * stays open until the media step resolves it.
     */
    @Override
    public void onSucceeded(final ArticlesTask task, final ArticlesInfo info) {
        this.articlesRequest = null;
        ToastHelper.showDebugToast("articleDownloadDidSucceed");
        if (downloadRecord == null) return;

        downloadRecord.setArticlesInfo(info);
        Logger.debug("%s", downloadRecord);
        if (this.downloadRecord.getArticlesInfo() != null && this.downloadRecord.getArticlesInfo().articles != null) {
            notifyArticlesLoaded(this.downloadRecord.getArticlesInfo().articles);
        }
        notifyProgress(this.downloadRecord.getDownloadProgress());
        this.downloadArticleMedia();
        continueDownload();
    }

    /**
     * Called by each media task with the shared info, and progress is succeeded over total, so 3
     * of 8 gives 0.375. When every task has ended, the media are logged as downloaded even if some
     * failed. A full success counts a success; otherwise a failure is counted only while counting.
     */
    @Override
    public void onProgress(ArticleMediaTask task, ArticlesInfo info) {
        info.progress = (float) info.succeeded / (float) info.total;
        if (downloadRecord == null) return;

        downloadRecord.setArticlesInfo(info);
        Logger.debug("%s", downloadRecord);
        notifyProgress(downloadRecord.getDownloadProgress());
        if (info.succeeded + info.failed == info.total) {
            MediaStorage.logMediasDownloaded(issue.issueId);
            info.progress = 1.0f;
            info.completed = true;
            if (info.succeeded == info.total) {
                ToastHelper.showDebugToast("articleMediasDownloadDidSucceed");
                this.downloadRecord.setArticlesInfo(info);
                Logger.debug("%s", this.downloadRecord);
                notifyProgress(this.downloadRecord.getDownloadProgress());
                this.requestCounter.addSuccess();
            } else {
                ToastHelper.showDebugToast("articleMediasDownloadDidFail");
                if (!this.requestCounter.isCounting()) {
                    return;
                }
                this.requestCounter.addFailure();
            }
            this.continueDownload();
        }
    }


    /**
     * Follows the same error handling as page failures, but only listeners hear about it. The
     * download state is not changed and failDownload is not called.
     */
    @Override
    public void onFailed(final ArticlesTask task, final LKError error) {
        this.articlesRequest = null;
        if (!this.requestCounter.isCounting()) {
            return;
        }


        switch (error.code) {
            // storage full
            case LKError.NOT_ENOUGH_SPACE:
                this.cancelPendingTasks();
                this.notifyArticlesFailed(error);
                return;

            // no connection
            case LKError.NO_INTERNET_CONNECTION:
                this.requestCounter.addFailure();
                this.notifyArticlesFailed(error);
                return;

            default:
                this.requestCounter.addFailure();
                this.notifyArticlesFailed(error);
                this.continueDownload();
        }

    }

    /**
     * Replaces the record read in the constructor. Cached columns and articles are passed on to
     * listeners before the run starts or finishes. Progress reaches listeners only if the download
     * is Running.
     */
    @Override
    public void onSucceeded(IssueInfoTask task, SelroTix cacheInfo) {
        this.issueInfoRequest = null;
        this.downloadRecord = cacheInfo;
        Logger.debug("%s", cacheInfo);
        this.notifyProgress(cacheInfo.getDownloadProgress());
        if (cacheInfo.getColumnsInfo() != null && cacheInfo.getColumnsInfo().columns != null) {
            this.notifyColumnsLoaded(cacheInfo.getColumnsInfo().columns);
        }
        if (cacheInfo.getArticlesInfo() != null && cacheInfo.getArticlesInfo().articles != null) {
            this.notifyArticlesLoaded(cacheInfo.getArticlesInfo().articles);
        }
        if (cacheInfo.getDownloadProgress() == 1.0F) {
            finishDownload();
        } else {
            startDownload();
        }
        // Runs whether the record was complete or not, so column data can still be requested.
        resumeDownload();
    }

    /**
     * Dropping the record makes getProgress return 0 until a new record is installed.
     */
    @Override
    public void onIssueLoaded(IssueRequestTask task) {
        this.issueRequest = null;
        this.downloadRecord = null;
        this.notifyCompleted();
    }

    /**
     * A null issue is ignored for a Completed download. Otherwise the error callback gets a plain
     * Throwable and the download fails with a no-connection error.
     */
    public void onIssueLoaded(final LKIssue i) {
        if (i == null) {
            if (this.state == LKIssueDownloadState.Completed) {
                return;
            } else {
                if (this.errorCallback != null) {
                    errorCallback.invoke(new Throwable());
                }

                this.failDownload(new LKError(LKError.NO_INTERNET_CONNECTION, "You seems not connected to Internet"));
            }
        } else {
            this.issue = i;
            if (this.successCallback != null) {
                this.successCallback.invoke(i);
            }
            // cancelPendingTasks clears issueInfoRequest, so startIssueRequest below always
            // enqueues a fresh IssueInfoTask.
            this.cancelPendingTasks();
            this.notifyIssueLoaded(i);
            this.startIssueRequest();
        }
    }

    /**
     * Uses "*" as the title while no issue is loaded.
     */
    @Override
    public String toString() {
        final String issueTitle;
        if (this.issue != null) {
            issueTitle = this.issue.title;
        } else {
            issueTitle = "*";
        }
        return "IssueDownload [" + issueTitle + " " + this.issueId + " state:" + this.state + " value:" + this.getProgress() + "]";
    }

    /**
     * Reports 0 while there is no record.
     */
    public float getProgress() {
        if (this.downloadRecord != null) {
            return this.downloadRecord.getDownloadProgress();
        }
        return 0;
    }

    public LKIssue getIssue() {
        return this.issue;
    }

    public boolean isRunning() {
        return this.state == LKIssueDownloadState.Running;
    }

    /**
     * Any state other than None counts as started, including Pending, Interrupted and Completed.
     */
    public boolean isStarted() {
        return this.state != LKIssueDownloadState.None;
    }

    public boolean isCompleted() {
        return this.getState() == LKIssueDownloadState.Completed;
    }

    public LKIssueDownloadState getState() {
        return this.state;
    }

    public int getIssueId() {
        return this.issueId;
    }

    /**
     * Deletes the issue's directory and clears the articles path in the record, so
     * downloadArticles fetches the articles again. The record is not saved here.
     */
    public void deleteFiles() {
        String issuePath = MediaStorage.getIssueFilePath(this.issueId);

        File fileOrDirectory = new File(issuePath);
        if (fileOrDirectory.exists()) {

            StorageFileUtils.deleteFile(fileOrDirectory);

        }
        if (this.downloadRecord != null) {
            this.downloadRecord.setArticlesFilePath(null);
        }

    }

    /**
     * Also cancels this download's thumbnail tasks, which cancelPendingTasks leaves alone.
     */
    public void cancelAll() {
        cancelPendingTasks();
        for (final ThumbnailTask task : TaskQueue.thumbnailTasks()) {
            if (task.getOwner() == this) {
                task.cancel();
            }
        }
    }

    /**
     * Skips the state notification when the download is already Pending.
     */
    public void setPending() {
        if (this.state != LKIssueDownloadState.Pending) {
            this.setState(LKIssueDownloadState.Pending);
        }
    }

    /**
     * Only one IssueRequestTask can be in flight. While it runs, refreshDownloadState, pause and
     * pauseDownload return without doing anything.
     */
    public void requestIssue() {
        if (this.issueRequest != null) return;
        this.cancelAll();
        this.issueRequest = new IssueRequestTask(this.issueId, this);
        TaskQueue.issueQueue.enqueue(this.issueRequest);
    }

    /**
     * Serializes only the two ids. A JSON error is logged and null is returned.
     */
    public JSONObject toJson() {
        try {
            final JSONObject o = new JSONObject();
            o.put("issueId", this.issueId);
            o.put("publicationId", this.publicationId);
            return o;
        } catch (final JSONException e) {
            Logger.error(e);
        }
        return null;
    }

    /**
     * A missing key reads as 0. The state comes back from IssueStateStore through the constructor.
     */
    public static LKIssueDownload fromJson(final JSONObject json) {
        final int issueId = json.optInt("issueId");
        final int publicationId = json.optInt("publicationId");
        return new LKIssueDownload(issueId, publicationId);
    }

    public void refreshDownloadState() {
        if (issueRequest != null) return;
        // Offline or Completed downloads keep their state but still load the issue below. For
        // example, when the queue is empty and priority is PRIORITY_LAST, the state becomes
        // Pending. When the queue is busy and this download is not Running, it becomes Running
        // whatever its priority.
        if (!(this.state == LKIssueDownloadState.Completed) && IssueDownloadManager.Companion.isNetworkConnected()) {
            if (IssueDownloadManager.Companion.getInstance().isQueueEmpty() || this.state == LKIssueDownloadState.Running) {
                if (priority.equals(Priority.PRIORITY_FIRST)) {
                    setState(LKIssueDownloadState.Running);
                } else {
                    setState(LKIssueDownloadState.Pending);
                }
            } else {
                setState(LKIssueDownloadState.Running);
            }
            reportPriority();
        }
        if (this.state == LKIssueDownloadState.Completed) {
            loadIssueLocal();
        } else {
            loadIssueRemote();
        }
    }

    /**
     * Turns a Running download into Interrupted and reports a no-connection failure. pauseDownload
     * below returns it to Pending instead, without any error.
     */
    public void pause() {
        if (this.issueRequest != null) return;
        cancelPendingTasks();
        if (this.state == LKIssueDownloadState.Running) {
            this.setState(LKIssueDownloadState.Interrupted);
            this.notifyFailed(new LKError(LKError.NO_INTERNET_CONNECTION, "You seems not connected to Internet"));
        }
    }

    public void pauseDownload() {
        if (this.issueRequest != null) return;
        cancelPendingTasks();
        if (this.state == LKIssueDownloadState.Running) {
            setState(LKIssueDownloadState.Pending);
        }
    }

    /**
     * The state is derived from the stored record, so a download created for a finished issue
     * starts Completed. The listener list is still empty here, so that first state change reaches
     * only DownloadManager.
     */
    public LKIssueDownload(final int issueId, final int publicationId) {
        this.issueId = issueId;
        this.publicationId = publicationId;
        this.requestCounter = new RequestCounter();
        this.listeners = new ArrayList<>();

        issueLoader = new IssueLoader(issueId, publicationId);
        downloadRecord = IssueStateStore.getInstance().getIssue(this.issueId);
        updateStateFromRecord();
    }

    /**
     * Listeners are compared by identity, so adding the same listener twice keeps one entry.
     */
    public void addListener(final IssueDownloadListener listener) {
        if (listener == null) return;
        synchronized (this.listeners) {
            for (WeakReference<IssueDownloadListener> l : this.listeners) {
                if (l.get() == listener) {
                    return;
                }
            }
            this.listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Removes only the first matching entry. A null argument matches the first cleared reference.
     */
    public void removeListener(final IssueDownloadListener listener) {
        synchronized (this.listeners) {
            WeakReference<IssueDownloadListener> l = null;
            for (WeakReference<IssueDownloadListener> el : this.listeners) {
                if (el.get() == listener) {
                    l = el;
                    break;
                }
            }
            if (l != null) {
                this.listeners.remove(l);
            }
        }
    }

    /**
     * Moving the reader reorders the queued page tasks right away.
     */
    public void setCurrentPage(final int pageNumber) {
        this.currentPage = pageNumber;
        this.refreshPagePriorities();
    }

    public void putImageCallback(ImageInfo imageInfo, OneReaderImageType imageType, ImageCallback imageCallback) {
        imageCallbacks.put(imageInfo.id + imageType, imageCallback);
    }

    public void removeImageCallback(ImageInfo imageInfo, OneReaderImageType imageType) {
        imageCallbacks.remove(imageInfo.id + imageType.name());
    }

    public enum Priority {
        PRIORITY_FIRST,
        PRIORITY_LAST
    }

    /**
     * Notifies even when the new state equals the old one.
     */
    public void setState(LKIssueDownloadState state) {
        this.state = state;
        notifyStateChanged();
    }

    /**
     * DownloadManager is updated here only for Completed and Pending. Failure and the "none" state
     * are set by notifyFailed and notifyCompleted.
     */
    private void notifyStateChanged() {
        DownloadManager manager = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), DomainModule.DownloadManagerProvider.class).getDownloadManager();
        if (state == LKIssueDownloadState.Completed)
            manager.setDownloadCompleteState(this.issueId);
        if (state == LKIssueDownloadState.Pending) {
            manager.setDownloadPendingState(this.issueId);
        }
        if (listeners != null) {
            IssueDownloadListener listener;

            for (WeakReference<IssueDownloadListener> l : listeners) {
                listener = (l != null) ? l.get() : null;
                if (listener != null) {
                    listener.onStateChanged(this, state, issue);
                }
            }
        }
    }

    /**
     * The callbacks are stored before refreshDownloadState runs, so they fire from onIssueLoaded
     * when loading ends.
     */
    public void loadIssue(@NotNull final Function1<? super LKIssue, Unit> onSuccess, @NotNull final Function1<? super Throwable, Unit> onError) {
        this.successCallback = onSuccess;
        this.errorCallback = onError;
        refreshDownloadState();
    }

    /**
     * Counts the download requests of an issue while counting is active.
     */
    public static class RequestCounter {
        private int requests;
        private int successes;
        private int failures;
        private boolean counting;

        private void reset() {
            requests = 0;
            successes = 0;
            failures = 0;
            counting = false;
        }

        /**
         * True only while counting with at least one unresolved request; for example, 3 requests
         * with 1 success is pending. With zero requests, isFinished is true at once.
         */
        boolean hasPending() {
            return counting && requests > 0 && !isFinished();
        }

        boolean isFinished() {
            return counting && successes + failures >= requests;
        }

        /**
         * Each add method ignores calls while not counting, so results that arrive after
         * stopCounting change nothing.
         */
        void addFailure() {
            if (counting) {
                failures++;
            }
        }

        void addRequest() {
            if (counting) {
                requests++;
            }
        }

        void addSuccess() {
            if (counting) {
                successes++;
            }
        }

        boolean isCounting() {
            return counting;
        }

        void startCounting() {
            reset();
            counting = true;
        }

        void stopCounting() {
            counting = false;
        }

        @Override
        public String toString() {
            // Prints successes+failures/requests, for example "counting:true req:2+1/5".
            return "counting:" + counting + " req:" + successes + "+" + failures + "/" + requests;
        }
    }
}
