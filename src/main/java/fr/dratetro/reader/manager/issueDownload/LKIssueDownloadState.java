package fr.dratetro.reader.manager.issueDownload;

public enum LKIssueDownloadState {

    None,

    /**
     * Set by the queue on enqueue while a download waits its turn.
     */
    Pending,

    // Download currently runs
    Running,

    // Issue is fully downloaded
    Completed,

    Interrupted
}
