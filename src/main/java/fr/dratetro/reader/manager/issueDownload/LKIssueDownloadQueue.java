/*
 * Tracks the download order for issues: at most one active download, held in its own field, plus
 * an ordered list of pending ones, with getAll returning the active one first. Pausing or
 * interrupting puts the active download back at the head of the list, so it resumes before the
 * others. startNext promotes the head of the list through makeActive. deleteDownloads cancels
 * downloads, drops their saved issue state and then starts whatever comes next. setState moves
 * downloads to Pending, Running or None as they change place.
 */
package fr.dratetro.reader.manager.issueDownload;

import fr.dratetro.application.AppConfigurator;

import app.di.providers.HandlerModule;

import java.util.ArrayList;
import java.util.List;

import storage2.IssueStateStore;

import dagger.hilt.android.EntryPointAccessors;

// Maintain the queue of download waiting to start.
//
// There is a single active download drawn from a pending queue,
// remaining downloads are put back in the pending queue.
public class LKIssueDownloadQueue {

    /**
     * Pending downloads in start order; index 0 is the next to run.
     */
    private final ArrayList<LKIssueDownload> queued = new ArrayList<>();
    /**
     * The one running download, or null; it is kept apart from queued.
     */
    private LKIssueDownload active;

    LKIssueDownloadQueue() {
    }

    /**
     * Builds a new list each call, so a caller changing it does not alter the queue.
     */
    ArrayList<LKIssueDownload> getAll() {
        ArrayList<LKIssueDownload> all = new ArrayList<>();
        if (active!=null) {
            all.add(active);
        }
        all.addAll(queued);
        return all;
    }

    void enqueue(List<LKIssueDownload> priorizedList) {
        if (priorizedList == null) {
            return;
        }
        for(LKIssueDownload dl : priorizedList) {
            if (!dl.isCompleted() && !dl.isRunning()) {
                // Removing and then re-adding moves an already queued download to the tail, so the
                // order follows the latest priority list and no download appears twice.
                queued.remove(dl);
                queued.add(dl);
                dl.setState(LKIssueDownloadState.Pending);
            }
        }
        // The head is switched to Running only when nothing is active; it stays in queued, and
        // active is not assigned here.
        if (active == null && queued.size() > 0) {
            LKIssueDownload next = queued.get(0);
            next.refreshDownloadState();
            next.setState(LKIssueDownloadState.Running);
        }
    }

    void clear() {
        this.active = null;
        this.queued.clear();
    }

    void pauseActive() {
        if (active != null) {
            active.pause();
            // Reinserting at index 0 makes the paused download the first one to restart.
            queued.add(0, active);
            active = null;
        }
    }

    boolean hasActive() {
        return (this.active != null);
    }

    /**
     * Unlike pauseActive, this stops the download through pauseDownload; both requeue it at the
     * head.
     */
    void interruptActive() {
        if (active != null) {
            active.pauseDownload();
            queued.add(0, active);
            active = null;
        }
    }

    void releaseActive(LKIssueDownload dl) {
        // if a dowload is waiting
        // start it
        LKIssueDownload next = null;
        // The head is read before dl is requeued at index 0, so a download that was already
        // waiting is chosen over dl itself.
        if (queued.size() > 0) {
            next = queued.get(0);
        }

        // if this dowload is active
        // put it in queue
        if (active == dl) {
            queued.add(0, dl);
            active = null;
        }

        // if a download is waiting
        // start it
        if (next != null) {
            next.refreshDownloadState();
            next.setState(LKIssueDownloadState.Running);
        }
    }

    void addIfAbsent(LKIssueDownload next) {
        // Appends at the tail; a download already in the queue keeps its position.
        if (!queued.contains(next)) {
            queued.add(next);
        }
    }

    void clearQueued() {
        queued.clear();
    }

    public void remove(LKIssueDownload dl) {
        queued.remove(dl);
        // Removing the active download frees the slot, so the head of the queue starts right away.
        if (dl == active) {
            active = null;
            startNext();
        }
    }

    void startNext() {

        // An download is already active
        if (this.active != null) {
            return;
        }

        // Download queue is empty
        if (this.queued == null || this.queued.isEmpty()) {
            return;
        }

        // Starts first download in queue
        makeActive(this.queued.get(0));
        this.active.refreshDownloadState();

        if (this.active != null) {
            this.active.setState(LKIssueDownloadState.Running);
        }

    }

    void makeActive(LKIssueDownload download) {
        // Taking the download out of queued first keeps it from being both active and pending.
        queued.remove(download);
        LKIssueDownload prevActive = active;
        if (prevActive != null && prevActive != download) {

            // Stop and put it back, as first of the queue
            prevActive.pauseDownload();
            queued.add(0, prevActive);
        }
        active = download;
    }

    void deleteDownloads(ArrayList<LKIssueDownload> downloads) {

        // The active download is paused and appended; the first loop below then takes it out of
        // queued along with the other deleted downloads.
        if (downloads.contains(this.active)) {
            active.pauseDownload();
            queued.add(active);
            active = null;
        }
        for(LKIssueDownload download : downloads) {
            this.queued.remove(download);
        }
        for(LKIssueDownload download : downloads) {
            download.cancelAll();
            download.setState(LKIssueDownloadState.None);
            // Each issue state is removed here, and the store is saved once after the loop.
            IssueStateStore.getInstance().removeIssueAndSave(download.issueId, false);
            download.requestIssue();

            EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), HandlerModule.IssueLocalReadingDateEntryPoint.class).getIssueLocalReadingDateHandler().cancelDownload(download.issueId);
        }
        IssueStateStore.getInstance().save();
        // Runs after deletion, so a freed active slot is refilled from the remaining queue.
        startNext();
    }
}
