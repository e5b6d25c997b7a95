// Stand-in for the JcPlayer library, which no registry serves: only what this app calls.
package com.example.jean.jcplayer.general.errors;

import com.example.jean.jcplayer.model.JcAudio;

public interface OnInvalidPathListener {
    void onPathError(JcAudio jcAudio);
}
