/*
 * Gives the downloader its chunk file names, its storage folder and its download tokens.
 * getChunkName hashes its input, so callers apply it to the token for the first chunk and to the
 * previous name for each next chunk, which makes the chain repeatable from the token alone.
 */
package in.ralnedex.filedownloader;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.security.MessageDigest;

public class Utils {

    private static final String ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    static String getChunkName(String fileName,int code) {
        String chunkName = fileName;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // If hashing or encoding fails, the input comes back unchanged as the name.
            byte[] result = digest.digest(chunkName.getBytes("UTF-8"));
            // URL_SAFE keeps '/' out of the name, since the name is joined into a file path; a
            // 32-byte digest gives 44 characters.
            chunkName = Base64.encodeToString(result,Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chunkName;
    }

    /*
   Checks and returns the file path
    */
    public static String getFilePath(Context context) {

        // Find the dir to save offline videos
        File sdDir = null;
        try {
            // Uses the app's external folder when storage is mounted, and the cache folder
            // otherwise or when that lookup returns null.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                try {
                    sdDir = context.getExternalFilesDir("Offline_Videos");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                sdDir = context.getCacheDir();
            if (sdDir == null)
                sdDir = context.getCacheDir();
            if (!sdDir.exists())
                sdDir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdDir.getPath() ;

    }

    /**
     *
     * @param count
     * @return a string of random string
     */
    public static String randomAlphaNumeric(int count) {
        StringBuilder builder = new StringBuilder();
        while (count-- != 0) {
            // Math.random() is in [0,1), so the index runs from 0 to 35 across the 36 characters.
            int character = (int) (Math.random() * ALPHA_NUMERIC_STRING.length());
            builder.append(ALPHA_NUMERIC_STRING.charAt(character));
        }
        return builder.toString();
    }
}
