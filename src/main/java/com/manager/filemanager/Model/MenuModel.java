package com.manager.filemanager.Model;

/** A tile of the home category grid: icon resource and title. */
public class MenuModel {
    public int icon;
    public String name;

    public MenuModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
