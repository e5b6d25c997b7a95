// Stand-in for the JcPlayer library, which no registry serves: only what this app calls.
package com.example.jean.jcplayer.general;

import com.example.jean.jcplayer.model.JcAudio;

public class JcStatus {
    private final JcAudio jcAudio;
    private final long duration;
    private long currentPosition;

    public JcStatus(JcAudio jcAudio, long duration, long currentPosition) {
        this.jcAudio = jcAudio;
        this.duration = duration;
        this.currentPosition = currentPosition;
    }

    public JcAudio getJcAudio() {
        return jcAudio;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }
}
