package com.drarotor.util.fetch2;

/**
 * Where a download stands. QUEUED and DOWNLOADING are left for a later start; COMPLETED and
 * FAILED are final.
 */
public enum DownloadStatus {
    QUEUED,
    DOWNLOADING,
    COMPLETED,
    FAILED
}
