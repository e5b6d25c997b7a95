/*
 * Lists the surah audio files in a RecyclerView above a JcPlayerView and keeps each row's progress
 * bar in step with playback. onViewCreated builds JcAudio entries from a string-array resource and
 * hands them to the player. It then builds the adapter over the player's own playlist, so row
 * positions index that list. Row clicks play the matching audio, and time-change callbacks compute
 * the played fraction and pass it to the adapter on the UI thread. Pause and stop post a player
 * notification, and destroy kills the player.
 */
package com.norvivia.quranmp3;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.errors.OnInvalidPathListener;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;

import java.util.ArrayList;

public class QuranFragment extends Fragment implements OnInvalidPathListener, JcPlayerManagerListener {

    int playListSize = 0;
    JcPlayerView jcplayer_view;
    Button shuf;
    ArrayList<JcAudio> jcAudios;
    JcPlayerView player;
    FragmentActivity context;

    private QuranAudioAdapter quranAudioAdapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    boolean audioCompleted=false;

    public QuranFragment() {
        // Required empty public constructor
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Locks the hosting activity to portrait orientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_quran, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        player = view.findViewById(R.id.jcplayer);

        jcAudios = new ArrayList<>();


        // Order matters: the list is filled before initPlaylist, and the adapter is built
        // afterward because it reads getMyPlaylist from the player.
        fill_quaran_playList();

        player.initPlaylist(jcAudios, this);




        quranAdapterSetup();


    }

    private void quranAdapterSetup() {


        // The adapter gets the player's list rather than jcAudios, so adapter rows match the
        // player's playlist.
        quranAudioAdapter = new QuranAudioAdapter(context, player.getMyPlaylist());


        quranAudioAdapter.setOnItemClickListener(new QuranAudioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter position is used directly as an index into the player's playlist.
                player.playAudio(player.getMyPlaylist().get(position));

            }
        });


        layoutManager = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(quranAudioAdapter);

    }

    /**
     * Removes the entry from the player's playlist first and then tells the adapter which row went
     * away; change animations are enabled only around this call.
     */
    private void removeItem(int position) {

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);

        player.removeAudio(player.getMyPlaylist().get(position));
        quranAudioAdapter.notifyItemRemoved(position);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    /* Fill playlist from the surah titles resource,
       each title mapped to an mp3 asset named after it
     */
    private void fill_quaran_playList(){


        String[] surahTitles = getResources().getStringArray(R.array.english_surah_titles);

        playListSize = surahTitles.length-2;

        for (int i = 0; i < surahTitles.length; i++){

            String title = surahTitles[i];
            String assetName = surahTitles[i];
            // Spaces are stripped and letters lowercased, so a title such as "Al Baqarah" maps to
            // the asset "albaqarah.mp3".
            assetName = assetName.replace(" ","");
            assetName = assetName.toLowerCase();

            assetName+=".mp3";



            // The title is what the rows and the player show, and assetName is the file looked up
            // in the app's assets.
            JcAudio audio = JcAudio.createFromAssets(title, assetName);

            jcAudios.add(audio);
        }




    } // fill playlist



    @Override
    public void onStop() {
        super.onStop();
        // Both onStop and onPause post the notification with the round launcher icon.
        player.createNotification(R.mipmap.ic_launcher_round);
    }

    @Override
    public void onPause() {
        super.onPause();
        player.createNotification(R.mipmap.ic_launcher_round);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player together with the fragment.
        player.kill();
    }



    @Override
    public void onPreparedAudio(@NonNull JcStatus jcStatus) {
        // A prepared audio without a title is started from position 0.
        if(jcStatus.getJcAudio().getTitle()==null){
            jcStatus.setCurrentPosition(0);
        }
    }

    @Override
    public void onCompletedAudio() {
        audioCompleted = true;
    }
    @Override
    public void onPaused(@NonNull JcStatus jcStatus) {
        // A pause reported by the player posts the notification with the square launcher icon.
        player.createNotification(R.mipmap.ic_launcher);
    }
    @Override
    public void onTimeChanged(@NonNull JcStatus jcStatus) {

        updateProgress(jcStatus);
    }

    private void updateProgress(final JcStatus jcStatus) {

            // The adapter update calls notifyItemChanged, so it runs on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Fraction of the current audio already played
                    float progress = 1 - (float)(jcStatus.getDuration() - jcStatus.getCurrentPosition()) / jcStatus.getDuration();

                        // For example, a duration of 200 with a current position of 50 gives 1 -
                        // 150/200 = 0.25, which the adapter stores for that audio's row.
                        quranAudioAdapter.updateProgress(jcStatus.getJcAudio(), progress);

                }
            });
    }

    /**
     * Player errors, path errors and the remaining playback events are received but not handled.
     */
    @Override
    public void onJcpError(@NonNull Throwable throwable) {

    }

    @Override
    public void onPathError(@NonNull JcAudio jcAudio) {

    }
    @Override
    public void onPlaying(@NonNull JcStatus jcStatus) {

    }

    @Override
    public void onStopped(@NonNull JcStatus jcStatus) {

    }

    @Override
    public void onContinueAudio(@NonNull JcStatus jcStatus) {

    }

} // quran frag
