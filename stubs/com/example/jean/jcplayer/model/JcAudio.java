// Stand-in for the JcPlayer library, which no registry serves: only what this app calls.
package com.example.jean.jcplayer.model;

public class JcAudio {
    private final String title;
    private final String path;

    private JcAudio(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public static JcAudio createFromAssets(String title, String assetName) {
        return new JcAudio(title, assetName);
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
