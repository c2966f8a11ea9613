/*
 * Empty class with no fields or methods, so an instance carries nothing beyond its type.
 */
package com.manager.filemanager.Model;

public class CopyUpdate {
}
