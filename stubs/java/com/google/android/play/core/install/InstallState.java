// Stand-in for Play Core's InstallState: the state of an update download.
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();
}
