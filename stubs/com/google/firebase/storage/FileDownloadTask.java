package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase Storage's FileDownloadTask: the copy of a stored object into a local file. */
public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask(Task<TaskSnapshot> result) {
        super(result);
    }

    /** The finished download. */
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
