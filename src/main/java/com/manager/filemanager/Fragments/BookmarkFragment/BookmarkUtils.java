package com.manager.filemanager.Fragments.BookmarkFragment;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manager.filemanager.Utils.PreferencesUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The user's bookmarked files and folders: paths kept in order, once each, as a JSON list in the
 * preference "bookmark_list".
 */
public class BookmarkUtils {
    private static final String PREF_BOOKMARKS = "bookmark_list";
    private final Context context;

    public BookmarkUtils(Context context) {
        this.context = context;
    }

    public ArrayList<String> getBookmarkList() {
        String json = (String) PreferencesUtils.getValueFromPreference(context, String.class, PREF_BOOKMARKS, null);
        ArrayList<String> list = json == null ? null : new Gson().<ArrayList<String>>fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    /** Adds the paths not bookmarked yet. */
    public void addToBookmarkList(ArrayList<String> paths) {
        ArrayList<String> list = getBookmarkList();
        for (String path : paths) {
            if (!list.contains(path)) list.add(path);
        }
        save(list);
    }

    /** After a rename or move: bookmarks of oldFile, or of anything inside it, follow to newFile. */
    public void replaceBookmark(File oldFile, File newFile) {
        String oldPath = oldFile.getPath();
        ArrayList<String> list = getBookmarkList();
        for (int i = 0; i < list.size(); i++) {
            String path = list.get(i);
            if (path.equals(oldPath)) {
                list.set(i, newFile.getPath());
            } else if (path.startsWith(oldPath + "/")) {
                list.set(i, newFile.getPath() + path.substring(oldPath.length()));
            }
        }
        save(list);
    }

    private void save(ArrayList<String> list) {
        PreferencesUtils.saveToPreference(context, PREF_BOOKMARKS, new Gson().toJson(list));
    }
}
