/*
 * Startup screen that records the OS version and the package name in static fields, then makes
 * sure the message database exists before opening MainActivity. A background task does the
 * database work behind a spinner that cannot be cancelled. onPreExecute shows the spinner,
 * doInBackground creates the database only when its file is missing, and onPostExecute dismisses
 * the spinner and starts MainActivity. The static counters listItemClick and msgClick hold
 * ad-timing state that MessagesViewFragment reads and changes.
 */
package com.dorrovik.smsmessages;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.dorrovik.smsmessages.database.Contact;
import com.dorrovik.smsmessages.database.DatabaseHandler;
import com.dorrovik.smsmessages.database.DbManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jxl.Sheet;
import jxl.Workbook;

public class Splash extends ActionBarActivity {

    /**
     * Numeric OS release set in onCreate, for example 4.4 for release 4.4.2.
     */
    public static double osVersion;
    ProgressDialog Dialog;
    SharedPreferences app_Preferences;
    public static String pkgName;
    AssetManager assetManager;
    DatabaseHandler db;
    public boolean isNetworkAvailable;
    /**
     * Starting values for ad timing in MessagesViewFragment: msgClick at 6 makes the first message
     * view request an interstitial and set the count to 0.
     */
    static int listItemClick=2;
    static int msgClick=6;
    private boolean isOlddata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        String osVersionstr = Build.VERSION.RELEASE;


        // Strip any v prefix and keep at most three characters so the string parses as a double:
        // "4.4.2" becomes "4.4", and "10" stays "10" and gives 10.0.
        osVersionstr = osVersionstr.replace("v", "");
        osVersionstr = osVersionstr.replace("V", "");
        osVersionstr = osVersionstr.substring(0, Math.min(3, osVersionstr.length()));

        osVersion = Double.parseDouble(osVersionstr);

        setContentView(R.layout.splash);

        // MODE_PRIVATE makes the preferences file readable only by this app.
        app_Preferences=this.getBaseContext().getSharedPreferences("myPrefs", MODE_PRIVATE);

        isOlddata = app_Preferences.getBoolean("isOlddata", false);
        PackageInfo pInfo = null;

        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        pkgName = pInfo.packageName;

        db = new DatabaseHandler(this);
        // The task starts after db and pkgName are set; its onPostExecute moves on to
        // MainActivity.
        new CopyDataFromExcelToDatabase().execute();

    }

    /**
     * Column j holds the message id and column j + 1 holds its text. Each row becomes one Contact.
     * Any exception ends the import and is logged, and rows already inserted are kept.
     */
    public void createMsgsDbFromExcelSheet() {
        try {

            assetManager = getAssets();

        } catch (Exception e) {
            try {
                Log.e("Exception", e.getMessage());
            } catch (Exception e1) {
                return;
            }

        }
        InputStream sheetFile = null;
        Workbook w = null;
        try {
            sheetFile = assetManager.open("sms.xls");
            w = Workbook.getWorkbook(sheetFile);
            // Get the first sheet
            Sheet sheet = w.getSheet(0);

            int RowCount = sheet.getRows();
            int ColumnCount = sheet.getColumns();

            System.out.println("Row Count=" + RowCount);
            System.out.println("Column Count=" + ColumnCount);
            // j stops one column before the last so that j + 1 stays a valid column. With three
            // columns the pairs are (0,1) and (1,2), so the middle column is read as text in the
            // first pass and as the id in the second.
            for (int j = 0; j < ColumnCount - 1; j++) {

                // Every row is read, starting at row 0.
                for (int i = 0; i < RowCount; i++) {


                    String msgId = sheet.getCell(j, i).getContents().trim();
                    String msgText = sheet.getCell(j + 1, i).getContents().trim();


                    DatabaseHandler db = new DatabaseHandler(this);

                    db.addContact(new Contact(msgText,
                            msgId));


                    Log.d("Inserted: ", "" + msgId + " " + msgText + " ");


                }
            }
        } catch (Exception e) {
            Log.e("Exception", "Import from sms.xls stopped", e);
        } finally {
            // Closes the workbook and then its stream; either is still null if opening failed, and
            // a close error is logged rather than thrown.
            if (w != null) {
                w.close();
            }
            try {
                if (sheetFile != null) {
                    sheetFile.close();
                }
            } catch (IOException e) {
                Log.e("Exception", "Could not close sms.xls", e);
            }
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread, so the file check and the copy never block the screen.
     */
    private class CopyDataFromExcelToDatabase extends
            AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Stored in the activity's Dialog field so onPostExecute dismisses the same dialog;
            // setCancelable(false) stops the back key from closing it during the copy.
            Dialog = new ProgressDialog(Splash.this);
            Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            Dialog.setMessage("Please wait...");
            Dialog.setCancelable(false);
            Dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // getDatabasePath only gives the path where a database named msgsdatabase would be
            // stored; it does not create the file.
            final File database = getApplicationContext()
                    .getDatabasePath("msgsdatabase");

            // Copy the bundled database on first launch
            if (!database.exists()) {

                new DbManager(getApplicationContext()).createDataBase();

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The isShowing check means dismiss is called only on a visible dialog.
            if (Dialog.isShowing()) {
                Dialog.dismiss();
            }

            // Runs after the check whether or not a copy was needed.
            Intent intent = new Intent(Splash.this,
                    MainActivity.class);
            startActivity(intent);

        }
    }
}
