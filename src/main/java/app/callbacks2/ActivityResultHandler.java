/*
 * Handles the result of a document pick started from the backup screen, with the mode given at
 * construction choosing between export (0) and restore (any other value). Export copies the app
 * database into the cache directory and streams that copy into the URI the user picked, 1024 bytes
 * at a time, then shows a toast for success or failure. Restore opens the picked URI as a stream
 * and hands it to the activity's restoreDatabase. Both paths ignore results whose code is not
 * RESULT_OK, and they show a toast when the result carries no intent.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import cypto.trade.manager.BackupActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    /**
     * 0 selects export; every other value selects restore.
     */
    public final int mode;
    public final BackupActivity activity;

    public ActivityResultHandler(BackupActivity backupActivity, int mode) {
        this.mode = mode;
        this.activity = backupActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        BackupActivity backupActivity = this.activity;
        switch (this.mode) {
            case 0: {
                // A cancelled pick does nothing.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        try {
                            File cacheDir = backupActivity.getCacheDir();
                            // The live database path comes from the helper's database name, and
                            // the cache copy reuses that same name inside the cache directory.
                            String databasePath = backupActivity.getApplicationContext().getDatabasePath(backupActivity.dbHelper.getDatabaseName()).toString();
                            String cachePath = cacheDir.getPath() + "/" + backupActivity.dbHelper.getDatabaseName();
                            File databaseFile = new File(databasePath);
                            File cacheFile = new File(cachePath);
                            // Export goes through a copy of the database in the cache directory
                            if (databaseFile.exists()) {
                                BackupActivity.copyFile(databaseFile, cacheFile, false);
                            } else {
                                cacheFile = null;
                            }
                            Uri fromFile = Uri.fromFile(cacheFile);
                            // The read side is the cache copy, not the live database file, so the
                            // bytes written out are a snapshot taken by the copy above.
                            InputStream openInputStream = backupActivity.getContentResolver().openInputStream(fromFile);
                            OutputStream openOutputStream = null;
                            Exception copyError = null;
                            try {
                                // The output is opened inside the inner try, so a location that
                                // cannot be opened is handled like a copy error: it is remembered,
                                // the streams are closed, and then it is rethrown.
                                openOutputStream = backupActivity.getContentResolver().openOutputStream(data);
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = openInputStream.read(buffer);
                                    // read returns -1 at end of stream, and the check also stops
                                    // on a 0-byte read. For a 2500-byte file the loop writes 1024,
                                    // 1024 and 452 bytes, then sees -1.
                                    if (read <= 0) {
                                        break;
                                    }
                                    openOutputStream.write(buffer, 0, read);
                                }
                            } catch (Exception e) {
                                // An error opening the chosen location or copying is thrown once
                                // both streams are closed below, so the export reports failure.
                                e.printStackTrace();
                                copyError = e;
                            } catch (Throwable throwable) {
                                try {
                                    if (openInputStream != null) {
                                        openInputStream.close();
                                    }
                                    if (openOutputStream != null) {
                                        openOutputStream.close();
                                    }
                                } catch (Exception ignored) {
                                }
                                throw throwable;
                            }
                            // Both streams are closed whether or not the copy succeeded. Errors
                            // from close are swallowed, so they never replace the copy error held
                            // in copyError.
                            try {
                                if (openInputStream != null) {
                                    openInputStream.close();
                                }
                                if (openOutputStream != null) {
                                    openOutputStream.close();
                                }
                            } catch (Exception ignored) {
                            }
                            if (copyError != null) {
                                throw copyError;
                            }
                        } catch (Exception e) {
                            // Any exception from the cache copy, from opening the input or from
                            // the rethrown copy error ends here, and the break skips the success
                            // toast.
                            Toast.makeText(backupActivity.activity, "Failed", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        Toast.makeText(backupActivity.activity, "Backup has been saved!", Toast.LENGTH_SHORT).show();
                        Log.i("FILE SELECT", "Save backup in: " + data.getPath().toString());
                        break;
                    } else {
                        Toast.makeText(backupActivity.activity, "result Data Null", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                break;
            }
            default: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        try {
                            Uri data = intent.getData();
                            // A FileNotFoundException when opening the picked document is only
                            // printed, so the user sees no message for it.
                            backupActivity.restoreDatabase(backupActivity.getContentResolver().openInputStream(data));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    } else {
                        Toast.makeText(backupActivity.activity, "result null", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                break;
            }
        }
    }
}
