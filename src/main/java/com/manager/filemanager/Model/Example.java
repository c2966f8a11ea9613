/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.manager.filemanager.Model;

public class Example {
}
