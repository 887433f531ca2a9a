package com.drarotor.util.fetch2core;

/**
 * A byte range of a download fetched as one piece, as FetchListener's block hooks take it. The
 * fetch2 Fetch downloads every file in one piece and reports no blocks.
 */
public interface DownloadBlock {
}
