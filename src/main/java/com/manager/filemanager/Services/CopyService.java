package com.manager.filemanager.Services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.widget.Toast;

import com.manager.filemanager.Model.CopyUpdate;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.HFile;
import com.manager.filemanager.Utils.RxBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies or moves files and folders into a folder, in the background. Extras: "FILE_PATHS"
 * (ArrayList of paths), "COPY_DIRECTORY" (the target folder), "move" (delete the sources after)
 * and "MODE" (1: smb:// paths, through jcifs; any path starting with smb:// is read that way).
 * A name already taken in the target gets a "(1)", "(2)"... suffix. When done it posts a
 * CopyUpdate on the RxBus and shows a toast.
 */
public class CopyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getStringArrayListExtra("FILE_PATHS") == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new CopyTask(startId, intent.getStringArrayListExtra("FILE_PATHS"), intent.getStringExtra("COPY_DIRECTORY"),
                intent.getIntExtra("MODE", 0), intent.getBooleanExtra("move", false)).execute();
        return START_NOT_STICKY;
    }

    private class CopyTask extends AsyncTask<Void, Void, Integer> {
        private final int startId, mode;
        private final ArrayList<String> files;
        private final String directory;
        private final boolean move;
        private final ArrayList<String> written = new ArrayList<>();

        CopyTask(int startId, ArrayList<String> files, String directory, int mode, boolean move) {
            this.startId = startId;
            this.files = files;
            this.directory = directory;
            this.mode = mode;
            this.move = move;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int failed = 0;
            for (String path : files) {
                String target = copy(hFile(path, mode), directory, move);
                if (target == null) failed++;
                else written.add(target);
            }
            return failed;
        }

        @Override
        protected void onPostExecute(Integer failed) {
            if (!written.isEmpty()) {
                MediaScannerConnection.scanFile(getApplicationContext(), written.toArray(new String[0]), null, null);
            }
            RxBus.getInstance().send(new CopyUpdate());
            int message = failed > 0 ? R.string.storage_copy_failed : move ? R.string.storage_moved : R.string.storage_copied;
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            stopSelf(startId);
        }
    }

    static HFile hFile(String path, int mode) {
        return new HFile(mode == 1 || path.startsWith("smb://") ? HFile.SMB_MODE : HFile.LOCAL_MODE, path);
    }

    static String child(String directory, String name) {
        return directory.endsWith("/") ? directory + name : directory + "/" + name;
    }

    /**
     * Copies (or moves) source into the folder directory and returns the path written, or null
     * when nothing was done: source missing, or a folder going into itself or one of its own
     * folders. Moving an entry to the folder it is already in leaves it there.
     */
    public static String copy(HFile source, String directory, boolean move) {
        if (!source.exists()) return null;
        String sourcePath = trimSlash(source.getPath());
        String dir = trimSlash(directory);
        if (dir.equals(sourcePath) || dir.startsWith(sourcePath + "/")) return null;
        HFile folder = hFile(directory, HFile.LOCAL_MODE);
        if (!folder.isDirectory()) return null;
        if (move && dir.equals(trimSlash(source.getParent()))) return source.getPath();
        HFile target = hFile(uniqueName(folder, source.getName(), source.isDirectory()), HFile.LOCAL_MODE);
        try {
            if (move && !source.isSmb() && !target.isSmb() && source.renameTo(target)) return target.getPath();
            copyEntry(source, target);
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return null;
        }
        if (move) source.delete();
        return target.getPath();
    }

    private static String trimSlash(String path) {
        return path != null && path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
    }

    /** "name.ext" in folder, or "name(1).ext", "name(2).ext"... when taken. */
    static String uniqueName(HFile folder, String name, boolean isDirectory) {
        int dot = isDirectory ? -1 : name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name, ext = dot > 0 ? name.substring(dot) : "";
        String dir = folder.getPath(), suffix = folder.isSmb() && isDirectory ? "/" : "";
        String path = child(dir, name) + suffix;
        for (int i = 1; hFile(path, folder.getMode()).exists(); i++) {
            path = child(dir, base + "(" + i + ")" + ext) + suffix;
        }
        return path;
    }

    private static void copyEntry(HFile source, HFile target) throws IOException {
        if (source.isDirectory()) {
            if (!target.mkdir()) throw new IOException("cannot create " + target.getPath());
            for (HFile child : source.listFiles()) {
                String name = child.getName() + (target.isSmb() && child.isDirectory() ? "/" : "");
                copyEntry(child, new HFile(target.getMode(), child(target.getPath(), name)));
            }
            return;
        }
        try (InputStream in = source.getInputStream(); OutputStream out = target.getOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }
    }
}
