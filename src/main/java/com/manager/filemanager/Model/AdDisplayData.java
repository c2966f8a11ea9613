package com.manager.filemanager.Model;

/** An ad entry of Constants.adDisplayDataList; no fields are read yet. */
public class AdDisplayData {
}
