/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.manager.filemanager;

public class DataBindingTriggerClass {
}
