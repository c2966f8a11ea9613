package com.manager.filemanager.activity;

/**
 * One row of the language picker: name, flag drawable, language code and whether it is checked.
 */
public class RadioModel {
    private boolean check;
    private final String langName;
    private final int flag;
    private final String local;

    public RadioModel(boolean check, String langName, int flag, String local) {
        this.check = check;
        this.langName = langName;
        this.flag = flag;
        this.local = local;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getLangName() {
        return langName;
    }

    public int getFlag() {
        return flag;
    }

    public String getLocal() {
        return local;
    }
}
