// Stand-in for the JcPlayer library, which no registry serves: only what this app calls.
package com.example.jean.jcplayer.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;

import java.io.IOException;
import java.util.List;

/**
 * Shows a single Pause/Play button, unlike the library's view, which inflates a full player with
 * previous, next and seek controls.
 */
public class JcPlayerView extends LinearLayout {
    private static final String CHANNEL = "jcplayer";
    private static final int NOTIFICATION_ID = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Button button;
    private List<JcAudio> playlist;
    private JcPlayerManagerListener listener;
    private MediaPlayer mediaPlayer;
    private JcAudio current;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            listener.onTimeChanged(status());
        }
    };

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new Button(context);
        button.setText("Pause");
        button.setOnClickListener(view -> {
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                handler.removeCallbacks(tick);
                button.setText("Play");
                listener.onPaused(status());
            } else {
                mediaPlayer.start();
                handler.postDelayed(tick, 1000);
                button.setText("Pause");
                listener.onContinueAudio(status());
            }
        });
        addView(button);
    }

    public void initPlaylist(List<JcAudio> playlist, JcPlayerManagerListener listener) {
        this.playlist = playlist;
        this.listener = listener;
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    public void removeAudio(JcAudio audio) {
        playlist.remove(audio);
    }

    public void playAudio(JcAudio audio) {
        release();
        current = audio;
        button.setText("Pause");
        mediaPlayer = new MediaPlayer();
        // Every path is opened as an asset here, while the library chooses how to open an audio by
        // its origin: URL, raw resource, asset or file path.
        try (AssetFileDescriptor afd = getContext().getAssets().openFd(audio.getPath())) {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
        } catch (IOException e) {
            release();
            listener.onJcpError(e);
            return;
        }
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(tick);
            listener.onCompletedAudio();
        });
        listener.onPreparedAudio(status());
        mediaPlayer.start();
        listener.onPlaying(status());
        handler.postDelayed(tick, 1000);
    }

    public void createNotification(int iconRes) {
        if (current == null) {
            return;
        }
        NotificationManager manager = manager();
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Player", NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(getContext(), CHANNEL)
                .setSmallIcon(iconRes)
                .setContentTitle(current.getTitle())
                .build());
    }

    public void kill() {
        release();
        manager().cancel(NOTIFICATION_ID);
    }

    private void release() {
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private NotificationManager manager() {
        return (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private JcStatus status() {
        return new JcStatus(current, mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
    }
}
