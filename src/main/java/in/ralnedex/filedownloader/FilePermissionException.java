package in.ralnedex.filedownloader;

/**
 * The download folder is a file or can't be written.
 */
public class FilePermissionException extends Exception {

    public FilePermissionException(String message) {
        super(message);
    }
}
