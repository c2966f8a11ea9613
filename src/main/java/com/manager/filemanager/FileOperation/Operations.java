package com.manager.filemanager.FileOperation;

import android.content.Context;

import com.manager.filemanager.Utils.HFile;

import java.util.concurrent.Callable;
import java.util.regex.Pattern;

/**
 * Renames, and creates folders and empty files, for local paths and smb:// paths. The outcome
 * goes to the ErrorCallBack: exists() when the target name is taken, else done(). Local work
 * runs on the caller's thread, smb work on a thread of its own.
 */
public class Operations {
    /** Characters a new name may not start with. */
    private static final Pattern REFUSED_FIRST_CHAR = Pattern.compile("[$&+,:;=\\\\?@#|/'<>^*(){}%!-]");

    /** A name is refused when it is blank, starts with one of the refused characters or holds a '/'. */
    public static boolean isFileNameValid(String name) {
        if (name == null || name.trim().isEmpty()) return false;
        String trimmed = name.trim();
        return !REFUSED_FIRST_CHAR.matcher(trimmed.substring(0, 1)).find() && !trimmed.contains("/");
    }

    public static void rename(final HFile oldFile, final HFile newFile, boolean rootMode, Context context, ErrorCallBack errorCallBack) {
        run(newFile, errorCallBack, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return oldFile.renameTo(newFile);
            }
        });
    }

    public static void mkdir(final HFile folder, Context context, ErrorCallBack errorCallBack) {
        run(folder, errorCallBack, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return folder.mkdir();
            }
        });
    }

    public static void mkfile(final HFile file, Context context, ErrorCallBack errorCallBack) {
        run(file, errorCallBack, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (!file.isSmb()) return file.getFile().createNewFile();
                file.getSmbFile().createNewFile();
                return true;
            }
        });
    }

    private static void run(final HFile target, final ErrorCallBack errorCallBack, final Callable<Boolean> task) {
        Runnable work = new Runnable() {
            @Override
            public void run() {
                if (target.exists()) {
                    errorCallBack.exists(target);
                    return;
                }
                boolean done;
                try {
                    done = task.call();
                } catch (Exception e) {
                    done = false;
                }
                errorCallBack.done(target, done);
            }
        };
        if (target.isSmb()) {
            new Thread(work).start();
        } else {
            work.run();
        }
    }

    public interface ErrorCallBack {
        void launchSAF(HFile file);

        void launchSAF(HFile file, HFile file1);

        void exists(HFile file);

        void done(HFile hFile, boolean b);
    }
}
