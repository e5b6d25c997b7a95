// Stand-in for the JcPlayer library, which no registry serves: only what this app calls.
package com.example.jean.jcplayer;

import com.example.jean.jcplayer.general.JcStatus;

public interface JcPlayerManagerListener {
    void onPreparedAudio(JcStatus jcStatus);
    void onCompletedAudio();
    void onPaused(JcStatus jcStatus);
    void onContinueAudio(JcStatus jcStatus);
    void onPlaying(JcStatus jcStatus);
    void onTimeChanged(JcStatus jcStatus);
    void onStopped(JcStatus jcStatus);
    void onJcpError(Throwable throwable);
}
