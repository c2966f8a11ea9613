// Stand-in for Play Core's InstallStateUpdatedListener (never called: no update ever downloads).
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
