/*
 * Wraps one untyped List<Object>, which is stored and returned as the same reference and stays
 * null until setGroupImages runs.
 */
package com.manager.filemanager.Model;

import java.util.List;

public class GropPhotos {
    List<Object> groupImages;

    public List<Object> getGroupImages() {
        return groupImages;
    }

    public void setGroupImages(List<Object> groupImages) {
        this.groupImages = groupImages;
    }
}
