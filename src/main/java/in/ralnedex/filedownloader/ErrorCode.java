package in.ralnedex.filedownloader;

/**
 * Result of downloading one chunk: done, a transfer failure, or a failure to encrypt it.
 */
public enum ErrorCode {
    OK,
    IO_ERROR,
    ENCRYPTION_ERROR
}
