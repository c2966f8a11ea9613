/*
 * Two callbacks for stepping forward or back, each given the current int position.
 */
package com.manager.filemanager.Interfaces;

public interface VideoPreviousNext {
    void OnNext(int currentPosition);
    void OnPrevious(int currentPosition);
}
