/*
 * Holds one integer id constant, _all, whose value is zero.
 */
package com.manager.filemanager;

public class BR {
    public static final int _all = 0;
}
