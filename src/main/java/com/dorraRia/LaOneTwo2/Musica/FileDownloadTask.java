/*
 * Downloads one song file from its URL into an app-private directory named after the app_name
 * string, reporting cumulative bytes read as progress. The constructor runs on the calling thread
 * and builds a translucent clip drawable from the "color_terciario" preference. onPreExecute marks
 * the item DOWNLOADING, doInBackground streams the file in 1024-byte chunks, and onProgressUpdate
 * paints whichever ProgressBar the DownloadInfo currently holds. Only when correcto is true does
 * onPostExecute mark COMPLETE, record filename → "TRUE" in "canciones" and call
 * MainMusica.ChangeAdapter so the row redraws as playable. On failure a Toast is posted to the
 * main thread and the context, cast to Activity, is finished.
 */
package com.dorraRia.LaOneTwo2.Musica;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.Musica.util.DownloadInfo;
import com.dorraRia.LaOneTwo2.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadTask extends AsyncTask<Void, Integer, Void>{

    private static final String TAG = FileDownloadTask.class.getSimpleName();

    final DownloadInfo mInfo;
    private Context mContext;
    private File myInternalFile;
    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible to the main-thread callback.
     */
    private boolean correcto;
    private File folder;
    private Handler handler;

    ComplexPreferences complexPreferences;
    String colorTerciario;
    GradientDrawable gd;
    Drawable cd;


    public FileDownloadTask(DownloadInfo info, Context contexto) {
        mInfo = info;
        mContext = contexto;

        complexPreferences = ComplexPreferences.getComplexPreferences(mContext, "configItems", Context.MODE_PRIVATE);
        colorTerciario = complexPreferences.getString("color_terciario");

        gd = new GradientDrawable();
        // "#22" prepends an alpha byte to a six-digit hex color, e.g. "FF0000" becomes
        // "#22FF0000". A value not in that form makes Color.parseColor throw
        // IllegalArgumentException.
        gd.setColor(Color.parseColor("#22" + colorTerciario));
        gd.setCornerRadius(0.3f);
        // The ProgressBar sets this drawable's level, revealing the color from the left edge in
        // proportion to progress.
        cd = new ClipDrawable(gd, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Bound to the main looper so the error Toast and finish() run on the UI thread even
        // though they are posted from doInBackground.
        handler = new Handler(Looper.getMainLooper());
    }



    @Override
    protected void onPreExecute() {
        mInfo.setDownloadState(DownloadInfo.DownloadState.DOWNLOADING);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is the cumulative byte total; it is stored on the item so a row bound later
        // can restore the bar from getProgress.
        mInfo.setProgress(values[0]);
        ProgressBar pb = mInfo.getProgressBar();

        if (pb != null) {
            pb.setProgressDrawable(cd);
            pb.getProgressDrawable().setBounds(pb.getProgressDrawable().getBounds());
            pb.setProgress(mInfo.getProgress());
            pb.invalidate();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        Log.d(TAG, "Starting download for " + mInfo.getCancion_url());
        mInfo.setDownloadState(DownloadInfo.DownloadState.DOWNLOADING);
        // Spaces are stripped for the file name only, e.g. "Mi Cancion" is saved as
        // "MiCancion.mp3", while the preferences key keeps the original name.
        String nombreCancion = mInfo.getFilename().replace(" ","");

        ContextWrapper cw = new ContextWrapper(mContext.getApplicationContext());
        String iden = mContext.getResources().getString(R.string.app_name);

        // getDir creates the directory when it is absent, so the mkdir below only runs if it
        // vanished in between.
        folder = cw.getDir(iden, Context.MODE_PRIVATE);
        myInternalFile = new File(folder, nombreCancion+".mp3");

        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdir();
        }

        if (success) {

            // Only spaces are percent-encoded; every other character in the URL is passed through
            // unchanged.
            String uRlString = mInfo.getCancion_url().replace(" ", "%20");
            String outputFilePath = myInternalFile.getAbsolutePath();
            int count;

            try {

                URL url = new URL(uRlString);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                conexion.getContentLength();

                // download the file; both streams are closed however the loop ends
                try (InputStream input = new BufferedInputStream(url.openStream());
                     OutputStream output = new FileOutputStream(outputFilePath)) {

                    byte data[] = new byte[1024];
                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        publishProgress((int) (total));
                        output.write(data, 0, count);
                    }


                    output.flush();
                    output.close();
                    input.close();
                }

                correcto = true;

            } catch (Exception e) {
                correcto = false;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "Error al bajar el archivo", Toast.LENGTH_SHORT).show();
                        ((Activity) mContext).finish();
                    }
                });
            }
        }else{
            correcto = false;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "Error al bajar el archivo", Toast.LENGTH_SHORT).show();
                    ((Activity) mContext).finish();
                }
            });
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if(correcto) {
            mInfo.setDownloadState(DownloadInfo.DownloadState.COMPLETE);

            Context mContext = this.mContext;
            Context mContext1 = this.mContext;
            ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences (mContext, "canciones", Context.MODE_PRIVATE);
            // Keyed by the unmodified filename, matching the lookup
            // DownloadInfoArrayAdapter.getView does to choose the downloaded look.
            complexPreferences.putString(mInfo.getFilename(), "TRUE");
            complexPreferences.commit();

            MainMusica.ChangeAdapter();
        }
    }
}
