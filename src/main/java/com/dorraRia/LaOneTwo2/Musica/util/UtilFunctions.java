/*
 * Static helpers for a music feature: checking whether a service class is running, refreshing a
 * shared list adapter, rebuilding a song list from JSON kept in shared preferences, reading album
 * art from the media store, formatting playback times and testing the platform level for expanded
 * notifications. The song loader assigns a new list to the static field on every call and returns
 * it, so a list obtained earlier is a separate instance.
 */
package com.dorraRia.LaOneTwo2.Musica.util;

import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import com.dorraRia.LaOneTwo2.Musica.DownloadInfoArrayAdapter;

import java.io.FileDescriptor;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilFunctions {
 /**
  * Must be assigned before ChangeAdapter is called, otherwise notifyDataSetChanged throws a
  * NullPointerException.
  */
 static  DownloadInfoArrayAdapter adaptador;
  static  String LOG_CLASS = "UtilFunctions";
  static ArrayList<DownloadInfo> listOfSongs = null;

 public static boolean isServiceRunning(String serivce, Context ctx){

 		ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
 		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

 			// Matches on the fully qualified class name of each running service.
 			if (serivce.equals(service.service.getClassName())) {

 				return true;
 			}
 		}
 		return false;
 	}

 public static void ChangeAdapter() {
     adaptador.notifyDataSetChanged();
 }
 
 public static ArrayList<DownloadInfo> listOfSongs(Context c) {
     SharedPreferences prefs = c.getSharedPreferences("alexisyfido", 0);
     String jsonString = prefs.getString("jsoncanciones", null);
     try {
         // The list is reset before parsing. A missing or empty string or a missing "canciones"
         // key returns an empty list, not null. A JSON error part way through returns the entries
         // parsed so far.
         listOfSongs = new ArrayList<>();

         if (jsonString != null && !jsonString.equals("")) {
             JSONObject root = new JSONObject(jsonString);
             if(root.has("canciones")){
              JSONArray root2 = root.getJSONArray("canciones");
               for (int i = 0; i < root2.length(); i++) {
                    JSONObject responseObject = root2.getJSONObject(i);
                    DownloadInfo informacion = new DownloadInfo();
                    informacion.parse(responseObject);
                    listOfSongs.add(informacion);
               }
             }
             }else {
                 // The toast appears only when the stored string is absent or empty, not when the
                 // "canciones" key is missing.
                 Toast.makeText(c, "No hay canciones disponibles", Toast.LENGTH_SHORT).show();
             }
     }catch(JSONException e){
         e.printStackTrace();
     }
     return listOfSongs;
 }
 
 public static Bitmap getAlbumart(Context context, Long album_id)
 { ParcelFileDescriptor pfd;
     Bitmap bm = null;
   BitmapFactory.Options options = new BitmapFactory.Options();{
       try
       {
           final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
           Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);
           pfd = context.getContentResolver().openFileDescriptor(uri, "r");

           if (pfd != null)
           {
               FileDescriptor fd = pfd.getFileDescriptor();
               bm = BitmapFactory.decodeFileDescriptor(fd,null,options);
               pfd.close();
           }
       }
       catch (Error ee)
       {
       }
       catch (Exception e)
       {
       }
   }
   // Null when no descriptor opens or when any Error or Exception is raised, such as for an album
   // with no art.
   return bm;

 }
 
 
 /**
  * Takes milliseconds. Example: 3725000 ms is 3725 s, giving seconds 5, minutes 62 % 60 = 2 and
  * hours 1, so the result is "1:02:05". For 125000 ms the hours are 0 and the result is "02:05".
  * Hours are never padded.
  */
 public static String getDuration(long time) {
     long minutos;
     long horas;
     long segundos;
     String sseg, smin, shor;
     segundos = (time / 1000) % 60;
     minutos = ((time / 1000) / 60) % 60;
     horas = ((time / 1000) / 60) / 60;
     if (segundos < 10) {
         sseg = "0" + segundos;
     } else {
         sseg = "" + segundos;
     }
     if (minutos < 10) {
         smin = "0" + minutos;
     } else {
         smin = "" + minutos;
     }
     shor = "" + horas;
     String total = shor + ":" + smin + ":" + sseg;
     String minutos_seg = smin + ":" + sseg;
     if (horas > 0) {
         return total;
     } else {
         return minutos_seg;
     }
 }
 
    /**
     * True from API level 16 (Jelly Bean) upward.
     */
    public static boolean currentVersionSupportBigNotification() {
        boolean result;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

}
