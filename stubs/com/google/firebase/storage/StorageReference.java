package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.firebase.LocalFirebase;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Stand-in for Firebase Storage's StorageReference: a path under the device folder of the Storage
 * stand-in. putFile and putBytes copy a file or bytes there, getFile copies it back (failing when there is none).
 */
public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public UploadTask putFile(Uri uri) {
        return upload(() -> LocalFirebase.context().getContentResolver().openInputStream(uri));
    }

    public UploadTask putBytes(byte[] bytes) {
        return upload(() -> new ByteArrayInputStream(bytes));
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(LocalFirebase.call(() -> {
            // The source opens first, so a missing object fails with FileNotFoundException before
            // the destination is created, where Storage fails with StorageException.
            copy(new FileInputStream(stored()), new FileOutputStream(destinationFile));
            return new FileDownloadTask.TaskSnapshot();
        }));
    }

    /** A file Uri of the stored copy. */
    public Task<Uri> getDownloadUrl() {
        return LocalFirebase.call(() -> {
            if (!stored().exists()) {
                throw new FileNotFoundException("Object does not exist at location: " + path);
            }
            return Uri.fromFile(stored());
        });
    }

    private UploadTask upload(Callable<InputStream> source) {
        // The copy runs on the calling thread before the task is returned; Storage uploads in the
        // background and reports progress.
        return new UploadTask(LocalFirebase.call(() -> {
            File stored = stored();
            stored.getParentFile().mkdirs();
            copy(source.call(), new FileOutputStream(stored));
            return new UploadTask.TaskSnapshot(new StorageMetadata(this));
        }));
    }

    private File stored() {
        return new File(LocalFirebase.dir("storage"), path);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try (in; out) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
