/*
 * Extracts the downloaded asset zip into the app's private folder on a background thread and
 * records the outcome. The constructor creates the target directory. doInBackground streams each
 * entry to disk through _entryFile. onPostExecute deletes the zip, stores cambio, then either
 * opens the layout through ActivitySelector or shows an error alert.
 */
package com.dorraRia.LaOneTwo2;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.Dialogs.dialogoAlerta;
import com.dorraRia.LaOneTwo2.Dialogs.esperaProgreso;
import com.dorraRia.LaOneTwo2.MainActivities.ActivitySelector;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class descompress extends AsyncTask<String, String, String>
{

    private File _zipFile;
    private File _location;
    private esperaProgreso mProgressDialog;
    private Context _context;
    private int per=0;

    public descompress(File zipFile, File location, Context context)
    {
        _zipFile = zipFile;
        _location = location;
        _context = context;

        _dirChecker("");
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        mProgressDialog = new esperaProgreso(_context , "Espere. Actualizando aplicación.");
        mProgressDialog.esperaCircular();
    }

    @Override
    protected String doInBackground(String... aurl)
    {
        try
        {
            // Abrir el zip primero hace fallar archivos corruptos antes de extraer
            new ZipFile(_zipFile);
            FileInputStream fin = new FileInputStream(_zipFile);
            ZipInputStream zin = new ZipInputStream(fin);
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null)
            {
                Log.v("Decompress" , "Unzipping " + ze.getName());

                // Every entry, directory or file, goes through the path check before anything is
                // written for it.
                File entryFile = _entryFile(ze.getName());

                if(ze.isDirectory())
                {
                    _dirChecker(ze.getName());
                }
                else
                {
                    entryFile.getParentFile().mkdirs();
                    FileOutputStream fout = new FileOutputStream(entryFile);
                    BufferedOutputStream out = new BufferedOutputStream(fout);
                    byte[] b = new byte[1024];
                    int n;
                    while ((n = zin.read(b , 0 , 1024)) != -1)
                    {
                        out.write(b, 0, n);
                    }

                    // The entry is closed once it is fully read, so getNextEntry can move to the
                    // next one.
                    zin.closeEntry();
                    out.close();
                    fout.close();
                }

            }
            zin.close();
        }
        catch(Exception e)
        {
            Log.e("Decompress", "unzip", e);
            mProgressDialog.dismiss();
            // The exception text becomes the result, which onPostExecute treats as failure; null
            // means success.
            return e.toString();
        }



        return null;
    }






    @Override
    protected void onPostExecute(String error)
    {
        // The zip is removed whether or not extraction succeeded.
        _zipFile.delete();
        mProgressDialog.dismiss();
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(_context.getApplicationContext() , "configItems" , _context.MODE_PRIVATE);
        // A failed unzip stores cambio "FALSE", so the next start downloads the zip again
        complexPreferences.putString("cambio", error == null ? "TRUE" : "FALSE");
        complexPreferences.commit();
        if (error != null)
        {
            new dialogoAlerta(_context, "Error", "No se pudo realizar la actualización", false).mensaje();
            return;
        }
        new ActivitySelector(_context, complexPreferences.getString("tipo_layout"));

    }

    private File _entryFile(String name) throws IOException
    {
        File f = new File(_location, name);
        // The separator is appended so a sibling such as folderX does not pass the prefix test. An
        // entry "../folderX/a" resolves outside the folder and throws, which aborts the whole
        // extraction.
        if (!f.getCanonicalPath().startsWith(_location.getCanonicalPath() + File.separator))
        {
            throw new IOException("Zip entry outside target directory: " + name);
        }
        return f;
    }

    private void _dirChecker(String dir)
    {
        File f = new File(_location, dir);

        if(!f.isDirectory())
        {
            f.mkdirs();
        }
    }
}
