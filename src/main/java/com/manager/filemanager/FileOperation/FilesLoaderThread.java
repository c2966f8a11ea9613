/*
 * Callers queue a list of names, their folder and a main-thread Handler through createNewFile. run
 * takes one job at a time off the queue, builds a MediaFileListModel for each name with load, and
 * stores it under folder + name. Only after the whole list is done does it signal that job's
 * Handler. isFileCached reads the shared map from any thread and returns null until a row has been
 * read. A later list therefore waits until every earlier list has been read.
 */
package com.manager.filemanager.FileOperation;

import android.os.Handler;

import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.Utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import jcifs.smb.SmbFile;

/**
 * Reads the attributes of network (smb://) entries away from the main thread. A list queued with
 * createNewFile is read entry by entry into a cache keyed by folder + name, then the handler gets
 * an empty message. The thread waits for the next list instead of ending, so it is started once.
 */
public class FilesLoaderThread extends Thread {
    /**
     * ConcurrentHashMap because run writes from this thread while isFileCached reads from the UI
     * thread; entries are only added or overwritten, so rows of folders shown earlier stay.
     */
    private final Map<String, MediaFileListModel> cache = new ConcurrentHashMap<>();
    /**
     * Each job is {copy of names, folder, Handler}; the unbounded queue lets createNewFile return
     * at once.
     */
    private final LinkedBlockingQueue<Object[]> queue = new LinkedBlockingQueue<>();

    public FilesLoaderThread() {
        // A daemon thread does not keep the process alive while it sits blocked in take.
        setDaemon(true);
    }

    public MediaFileListModel isFileCached(String path) {
        return cache.get(path);
    }

    public void createNewFile(ArrayList<String> names, String dir, Handler handler) {
        // The names are copied, so the caller may change its own list afterwards without changing
        // the job.
        queue.offer(new Object[]{new ArrayList<>(names), dir, handler});
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        while (true) {
            Object[] job;
            try {
                // Blocks until a job arrives; an interrupt while waiting here is the only return
                // in run.
                job = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            String dir = (String) job[1];
            for (String name : (ArrayList<String>) job[0]) {
                String path = dir + name;
                if (name == null) continue;
                try {
                    // A failing entry is printed and skipped with no cache entry, and the rest of
                    // the list goes on.
                    cache.put(path, load(new SmbFile(path), name));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ((Handler) job[2]).sendEmptyMessage(0);
        }
    }

    private static MediaFileListModel load(SmbFile file, String name) throws Exception {
        MediaFileListModel model = new MediaFileListModel();
        model.setFileName(name);
        model.setFilePath(file.getPath());
        model.setDirectory(file.isDirectory());
        model.setHidden(file.isHidden());
        // Directory flag, then read and write flags, e.g. a readable, writable folder gives "-drw"
        // and an unreadable, unwritable file gives "-".
        model.setFilePermission((file.isDirectory() ? "-d" : "-") + (file.canRead() ? "r" : "") + (file.canWrite() ? "w" : ""));
        if (file.isDirectory()) {
            // The child listing uses the folder URL with a trailing '/', added when missing; a
            // null listing counts as 0 children.
            String[] children = new SmbFile(file.getPath().endsWith("/") ? file.getPath() : file.getPath() + "/").list();
            model.setFileListCount(children == null ? 0 : children.length);
        } else {
            // Only files get a length and formatted size; folders get a child count instead.
            model.setLength(file.length());
            model.setFileSize(Utils.formateSize(file.length()));
        }
        // The entry's last-modified time is what is stored as the created time.
        model.setFileCreatedTimeDatel(new Date(file.lastModified()));
        return model;
    }
}
