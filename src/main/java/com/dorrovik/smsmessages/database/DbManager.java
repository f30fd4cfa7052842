/*
 * Copies the bundled asset msgsdatabase into the file Android assigns to a database of that name,
 * replacing any file already there because FileOutputStream truncates it. Any failure, such as a
 * missing asset, is only logged, so callers get no sign of it.
 */
package com.dorrovik.smsmessages.database;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled message database from the assets to the app's database msgsdatabase.
 */
public class DbManager {

    private static final String DATABASE_NAME = "msgsdatabase";
    private Context context;

    public DbManager(Context context) {
        this.context = context;
    }

    public void createDataBase() {
        File database = context.getDatabasePath(DATABASE_NAME);
        // The databases directory may not exist yet, and FileOutputStream cannot create it.
        database.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DATABASE_NAME);
             OutputStream out = new FileOutputStream(database)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the asset, which ends the loop; each pass writes only
            // the bytes actually read.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }
}
