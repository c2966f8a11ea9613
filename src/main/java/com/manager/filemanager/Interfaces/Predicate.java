/*
 * Generic one-method test that answers true or false for a value of type T.
 */
package com.manager.filemanager.Interfaces;

public interface Predicate<T> {
    boolean apply(T type);
}
