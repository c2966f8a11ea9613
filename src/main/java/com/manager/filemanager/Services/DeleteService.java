package com.manager.filemanager.Services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.widget.Toast;

import com.manager.filemanager.R;
import com.manager.filemanager.Utils.HFile;

import java.util.ArrayList;

/**
 * Deletes files and folders (with all they hold) in the background. Extras: "FILE_PATHS"
 * (ArrayList of paths), "MODE" (1: smb:// paths, through jcifs) and "ServiceType" ("show": the
 * screens show a progress dialog). Broadcasts "DeleteCompleted" with "started" when it begins
 * and with "completed" when it is done.
 */
public class DeleteService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final ArrayList<String> files = intent == null ? null : intent.getStringArrayListExtra("FILE_PATHS");
        if (files == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final int mode = intent.getIntExtra("MODE", 0);
        if ("show".equals(intent.getStringExtra("ServiceType"))) {
            sendBroadcast(new Intent("DeleteCompleted").setPackage(getPackageName()).putExtra("started", true));
        }
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                int failed = 0;
                for (String path : files) {
                    if (!CopyService.hFile(path, mode).delete()) failed++;
                }
                return failed;
            }

            @Override
            protected void onPostExecute(Integer failed) {
                if (mode == HFile.LOCAL_MODE) {
                    MediaScannerConnection.scanFile(getApplicationContext(), files.toArray(new String[0]), null, null);
                }
                Toast.makeText(getApplicationContext(), failed > 0 ? R.string.storage_delete_failed : R.string.storage_deleted,
                        Toast.LENGTH_SHORT).show();
                sendBroadcast(new Intent("DeleteCompleted").setPackage(getPackageName()).putExtra("completed", true));
                stopSelf(startId);
            }
        }.execute();
        return START_NOT_STICKY;
    }
}
