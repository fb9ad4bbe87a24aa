/*
 * Builds each row of a song list and picks its look by looking up the song's filename in the
 * "canciones" preferences store, where the value "TRUE" marks a finished download. Rows are
 * recycled through a ViewHolder kept in the view's tag. On reuse, the old DownloadInfo's progress
 * bar link is cleared and the new item is attached, so a running FileDownloadTask only draws into
 * the row that currently shows its item. Tapping a row either starts playback through SongService
 * and the shared PlayerConstants state, or starts a FileDownloadTask. On success that task writes
 * "TRUE" into the same store and asks MainMusica to rebuild the adapter.
 */
package com.dorraRia.LaOneTwo2.Musica;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.Musica.service.SongService;
import com.dorraRia.LaOneTwo2.Musica.util.DownloadInfo;
import com.dorraRia.LaOneTwo2.Musica.util.PlayerConstants;
import com.dorraRia.LaOneTwo2.Musica.util.UtilFunctions;
import com.dorraRia.LaOneTwo2.R;

import java.util.List;

public class DownloadInfoArrayAdapter extends ArrayAdapter<DownloadInfo> {

    private static final String TAG = DownloadInfoArrayAdapter.class.getSimpleName();

    public DownloadInfoArrayAdapter(Context context, int textViewResourceId,
            List<DownloadInfo> objects) {
        super(context, textViewResourceId, objects);
    }

    /**
     * Both fields are reassigned on every getView call. The click listener reads animFadeInOut
     * from the field at tap time, so it uses the animation loaded by the most recent getView.
     */
    Animation animFadeInOut;
    ViewHolder holder;
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final View row;

        DownloadInfo info = getItem(position);
        // The store maps a filename to a string; FileDownloadTask.onPostExecute is what writes
        // "TRUE" under the same unmodified filename key.
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(parent.getContext(), "canciones", Context.MODE_PRIVATE);

        holder = null;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = mInflater.inflate(
                    R.layout.file_download_row, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) row.findViewById(R.id.downloadFileName);
            holder.progressBar = (ProgressBar) row.findViewById(R.id.downloadProgressBar);
            holder.rl = (RelativeLayout) row.findViewById(R.id.downloadRl);
            holder.iv_cloud = (ImageView) row.findViewById(R.id.iv_cloud);
            holder.duracion = (TextView) row.findViewById(R.id.tv_duracion);
            holder.fl_duracion = (FrameLayout) row.findViewById(R.id.fl_duracion);
            holder.fl_nube = (FrameLayout) row.findViewById(R.id.fl_nube);
            holder.fl_pb = (FrameLayout) row.findViewById(R.id.fl_barra);
            // On a fresh row no progress bar is linked to the item yet; the non-downloaded
            // branches below attach it.
            holder.info = info;
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (ViewHolder) row.getTag();
            // Unlinks the previous item so its still-running task stops drawing into a row that
            // now shows a different song.
            holder.info.setProgressBar(null);
            holder.info = info;
            holder.info.setProgressBar(holder.progressBar);
        }


        final RelativeLayout relativeL = (RelativeLayout) holder.rl;
        final ImageView nube = (ImageView) holder.iv_cloud;
        animFadeInOut = AnimationUtils.loadAnimation(getContext(), R.anim.fadeinout);

        String comprobacion= complexPreferences.getString(info.getFilename());

        // Downloaded look: duration frame and play icon shown, progress and cloud frames hidden,
        // full-white text on a transparent background.
        if(comprobacion.equals("TRUE")){
            try{
                nube.clearAnimation();
            }catch (Exception e){
            }
            relativeL.setBackgroundColor(Color.TRANSPARENT);
            holder.textView.setText(info.getFilename());
            holder.textView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.progressBar.setVisibility(View.GONE);
            holder.iv_cloud.setBackgroundResource(R.drawable.play);
            holder.duracion.setText(info.getCancion_duracion());
            holder.duracion.setTextColor(Color.parseColor("#FFFFFF"));
            holder.fl_duracion.setVisibility(View.VISIBLE);
            holder.fl_nube.setVisibility(View.GONE);
            holder.fl_pb.setVisibility(View.GONE);
        }else{
            // Both non-downloaded branches build the same dim layout (dark translucent background,
            // 60% alpha text, cloud icon when premium is "NO", otherwise star). The only
            // difference is that a download in progress pulses the icon while any other state
            // stops it.
            if (info.getDownloadState().equals(DownloadInfo.DownloadState.DOWNLOADING)) {
                try{
                nube.startAnimation(animFadeInOut);
                }catch (Exception e){}
                relativeL.setBackgroundColor(Color.parseColor("#33000000"));
                holder.fl_pb.setVisibility(View.VISIBLE);
                holder.fl_nube.setVisibility(View.VISIBLE);
                holder.fl_duracion.setVisibility(View.GONE);
                if (info.getPremium().equals("NO")) {
                    holder.iv_cloud.setBackgroundResource(R.drawable.cloud);
                }else{
                    holder.iv_cloud.setBackgroundResource(R.drawable.estrella);
                }
                holder.textView.setText(info.getFilename());
                holder.textView.setTextColor(Color.parseColor("#99FFFFFF"));
                holder.progressBar.setVisibility(View.VISIBLE);
                // The task publishes cumulative bytes read, so the bar fills in byte units: with a
                // size of 4000000 and 1000000 bytes read, the bar is a quarter full.
                holder.progressBar.setMax(info.getFileSize());
                holder.progressBar.setProgress(info.getProgress());
                // This link is what FileDownloadTask.onProgressUpdate fetches through
                // getProgressBar to draw progress.
                info.setProgressBar(holder.progressBar);
            } else {
                try{
                nube.clearAnimation();
                }catch (Exception e){}
                relativeL.setBackgroundColor(Color.parseColor("#33000000"));
                holder.fl_pb.setVisibility(View.VISIBLE);
                holder.fl_nube.setVisibility(View.VISIBLE);
                holder.fl_duracion.setVisibility(View.GONE);
                if (info.getPremium().equals("NO")) {
                    holder.iv_cloud.setBackgroundResource(R.drawable.cloud);
                }else{
                    holder.iv_cloud.setBackgroundResource(R.drawable.estrella);
                }
                holder.textView.setText(info.getFilename());
                holder.textView.setTextColor(Color.parseColor("#99FFFFFF"));
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setMax(info.getFileSize());
                holder.progressBar.setProgress(info.getProgress());
                info.setProgressBar(holder.progressBar);
            }
        }






        // The listener captures comprobacion, info and position from this bind, so a tap acts on
        // the state the row had when it was last drawn.
        holder.rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(comprobacion.equals("TRUE")){
                    try{
                        nube.clearAnimation();
                    }catch (Exception e){
                    }
                    Log.d("TAG", "TAG Tapped INOUT(IN)");

                    // These statics are shared with the player: the adapter position becomes the
                    // song index, and playback is marked as not paused before the service or
                    // handler acts on it.
                    PlayerConstants.SONG_PAUSED = false;
                    PlayerConstants.SONG_NUMBER = position;

                    Boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), parent.getContext());

                    // A stopped service is started and picks up SONG_NUMBER itself. A running one
                    // is told to switch songs through its change handler.
                    if(!isServiceRunning) {
                        Intent i = new Intent(parent.getContext(), SongService.class);
                        parent.getContext().startService(i);
                    }else{
                        PlayerConstants.SONG_CHANGE_HANDLER.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());
                    }

            /* Notify the change */
                    MainMusica.updateUI();
                    MainMusica.changeButton();


                    Log.d("TAG", "TAG Tapped INOUT(OUT)");

                }else {
                    // A tap during a download only restarts the pulse, so no second task is
                    // created for the same item.
                    if (info.getDownloadState().equals(DownloadInfo.DownloadState.DOWNLOADING)) {
                        nube.startAnimation(animFadeInOut);
                    } else {
                        nube.startAnimation(animFadeInOut);
                        // QUEUED is set first, and the task's onPreExecute then moves the item to
                        // DOWNLOADING. THREAD_POOL_EXECUTOR lets several downloads run at the same
                        // time rather than one after another.
                        info.setDownloadState(DownloadInfo.DownloadState.QUEUED);
                        FileDownloadTask anotherTask = new FileDownloadTask(info, parent.getContext());
                        anotherTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        });

        return row;
    }

    /**
     * Holds the row's child views and the item currently bound to it, stored as the row's tag so
     * recycled rows skip findViewById.
     */
    public static class ViewHolder {

        DownloadInfo info;
        TextView textView;
        TextView duracion;
        ProgressBar progressBar;
        RelativeLayout rl;
        ImageView iv_cloud;
        FrameLayout fl_duracion;
        FrameLayout fl_nube;
        FrameLayout fl_pb;
    }
}
