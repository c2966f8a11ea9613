/*
 * Carries one type string, and the no-argument constructor leaves it null.
 */
package com.manager.filemanager.Model;

public class DocumentUpdate {
    String type;

    public DocumentUpdate() {
    }

    public DocumentUpdate(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
