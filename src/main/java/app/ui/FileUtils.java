/*
 * File helpers built on one storage root: the public external storage directory below API 29, and
 * the app's own external files directory from API 29 on. Fixed subfolders for temporary files and
 * recorded piano sounds sit under that root and are created the first time they are requested.
 * copyStream moves data between two streams and tries to close both even when copying fails.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		try {
			byte[ ] bytes = new byte[1024];
			int count;

			// Copies in 1024-byte chunks until read returns -1 at end of stream; a read or write
			// exception still passes through the finally block below before it propagates.
			while ( (count = is.read( bytes)) != -1 ) {
				os.write( bytes, 0, count );
			}
		} finally {
			if ( is != null ) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Errors while flushing or closing are printed, not thrown, so they never hide an
			// earlier copy exception.
			if ( os != null ) {
				try {
					os.flush();
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
    public static void deleteTemporaryFiles(Context context) {
        File storageDirectory = getTemporaryDirectory(context);
        File[] files = storageDirectory.listFiles();
        if (files != null) {
            // Deletes only the direct children; File.delete fails on non-empty subdirectories, and
            // its results are not checked.
            for (File file : files) {
                file.delete();
            }
        }
    }
    
    public static File getStorageDirectory(Context context) {
        if (android.os.Build.VERSION.SDK_INT < 29) {
            return Environment.getExternalStorageDirectory();
        }
        return context.getExternalFilesDir(null);
    }
    
	public static String getFilePath(Context context, String fileName) {
		File fileTmp = getTemporaryDirectory(context);
		// Builds the path without creating the file, though getTemporaryDirectory creates the
		// folder if it is missing.
		String path = fileTmp.getAbsolutePath() + "/" + fileName;
		return path;
	}
	
	private static File getTemporaryDirectory(Context context) {
        File dir = getStorageDirectory(context);
        String dirPath = dir.getPath();
		dir = new File(dirPath, "FartSoundsApp/TemporaryFiles");
		if (!dir.exists()) {
            dir.mkdirs();
        }
		return dir;
	}
	
	public static File getRecordedPianoDirectory(Context context) {
        File dir = getStorageDirectory(context);
        String dirPath = dir.getPath();
		dir = new File(dirPath, "FartSoundsApp/RecordedSoundsPiano");
		if (!dir.exists()) {
            dir.mkdirs();
        }
		return dir;
	}
	
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// A read-only mount reports a different state, so it counts as not mounted.
		return state.equals(Environment.MEDIA_MOUNTED);
	}

}
