/*
 * Binds a list of JcAudio entries to RecyclerView rows that show each title and a progress bar
 * built from two weighted views. A click on a row passes its adapter position to the listener set
 * through setOnItemClickListener. updateProgress stores the played fraction for one audio in
 * progressMap, drops the entries of other rows and asks for rebinds. onBindViewHolder reads the
 * stored fraction back, defaulting to 0, so each bind redraws the bar from that map.
 */
package com.norvivia.quranmp3;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jean.jcplayer.model.JcAudio;

import java.util.List;

public class QuranAudioAdapter extends RecyclerView.Adapter<QuranAudioAdapter.QuranViewHold> {

    private static final String TAG="QuranAudioAdapter";

    public View.OnClickListener mOnItemClickListener;
    /**
     * Each adapter keeps its own listener, which its inner holder class calls on a click.
     */
    private OnItemClickListener mListener;

    private List<JcAudio> jcAudioList;
    private Context context;
    private LayoutInflater inflator;

    public QuranAudioAdapter(Context context, List<JcAudio> jcAudioList) {
        this.context = context;
        this.jcAudioList = jcAudioList;
        this.inflator = LayoutInflater.from(context);
        this.setHasStableIds(true);
    }
    /**
     * Row position to played fraction in the range 0 to 1; a position with no entry is drawn as 0.
     */
    private SparseArray<Float> progressMap = new SparseArray<>();


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }


    class QuranViewHold extends RecyclerView.ViewHolder{
        ImageView quranImageViewHolder;
        TextView suratNameViewHolder;
        private View viewProgress;
        private View viewAntiProgress;


        public QuranViewHold(@NonNull View itemView) {
            super(itemView);
            suratNameViewHolder = itemView.findViewById(R.id.surat_name);
            viewProgress = itemView.findViewById(R.id.song_progress_view);
            viewAntiProgress = itemView.findViewById(R.id.song_anti_progress_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored until a listener is set; the position passed on is the
                    // row's current adapter position, which the fragment uses as a playlist index.
                    if (mListener != null) {
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public QuranViewHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View row= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quran_audio_layout, parent, false);
            return new QuranViewHold(row);

    }

    @Override
    public void onBindViewHolder(@NonNull QuranViewHold holder, int position) {
        holder.suratNameViewHolder.setText(jcAudioList.get(position).getTitle());
        // Keeps the row's JcAudio on its view so it can be read back with getTag.
        holder.itemView.setTag(jcAudioList.get(position));
        applyProgressPercentage(holder, progressMap.get(position, 0f));
    }



    /**
     * Shares the bar's space between the played and unplayed views by LinearLayout weights that
     * add up to 1. For example, 0.25 gives weights 0.25 and 0.75, so a quarter of the bar shows as
     * played. Both views need LinearLayout.LayoutParams, or the casts fail.
     */
    private void applyProgressPercentage(@NonNull QuranViewHold holder, Float progressPercent) {
        LinearLayout.LayoutParams progressLayout = (LinearLayout.LayoutParams) holder.viewProgress.getLayoutParams();
        LinearLayout.LayoutParams antiProgressLayout =(LinearLayout.LayoutParams) holder.viewAntiProgress.getLayoutParams();
        progressLayout.weight = progressPercent;
        // Setting the params again makes the view lay out with the new weight.
        holder.viewProgress.setLayoutParams(progressLayout);

        antiProgressLayout.weight = 1 - progressPercent;
        holder.viewAntiProgress.setLayoutParams(antiProgressLayout);

    }

    public void updateProgress(JcAudio jcAudio, float progress) {
        // indexOf matches by JcAudio.equals, so the position is the row of that entry in the
        // adapter's list.
        int position = jcAudioList.indexOf(jcAudio);
        progressMap.put(position, progress);
        // Only the current item keeps a progress bar; other rows are reset
        if (progressMap.size()>1) {
            for (int i = 0; i < progressMap.size(); i ++) {
                // Each other row is asked to rebind and then loses its entry, so it is drawn back
                // at 0.
                if (progressMap.keyAt(i) != position) {
                    notifyItemChanged(progressMap.keyAt(i));
                    progressMap.delete(progressMap.keyAt(i));
                }
            }


        }
        // Rebinds the current row so its bar shows the new fraction.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return jcAudioList == null ? 0 : jcAudioList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes if rows before it are removed.
        return position;
    }
}
