/*
 * Shows a two-column grid of the entries found in a folder under the public DCIM/Camera directory
 * named after the app, or an empty-state label when that folder is missing or empty. On creation,
 * when preferences enable ads, a random draw sometimes shows the shared interstitial or starts
 * loading it, and the views are built either way. The toolbar's clear item asks for confirmation
 * and then runs ClearArtTask in the background. That task deletes the folder tree, sends
 * media-scanner broadcasts, dismisses its progress dialog and switches the screen to the empty
 * view.
 */
package com.syrovio.drawingdesk.paint.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrovio.drawingdesk.paint.R;
import com.syrovio.drawingdesk.paint.adapter.ArtAdapter;
import com.syrovio.drawingdesk.paint.utility.AppPreferences;
import com.syrovio.drawingdesk.paint.utility.InterstitialAdManager;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class ArtActivity extends AppCompatActivity {
    RecyclerView artList;
    LinearLayoutManager layoutManager;
    ArtAdapter adapter;
    /**
     * Absolute paths of the folder's entries, filled once in setupViews and handed to ArtAdapter
     * as the same list object.
     */
    ArrayList<String> artPaths = new ArrayList<>();
    /**
     * Set in setupViews and read again by ClearArtTask, so the task depends on setupViews having
     * run first.
     */
    String artDirectory;
    Toolbar toolbar;
    TextView emptyView;
    Boolean showAds = false;
    AppPreferences settings;
    /**
     * Created in ClearArtTask.onPreExecute and dismissed in onPostExecute; null until the first
     * clear.
     */
    ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_art);
        settings = new AppPreferences(this.getApplicationContext());
        showAds = settings.isAdsEnabled();

        Random random = new Random();
        // nextInt(2) yields 0 or 1, so number is 1 or 2, and about half the openings with ads
        // enabled try to show an interstitial.
        int number = random.nextInt(2) + 1;

        InterstitialAd ad = InterstitialAdManager.getInstance().interstitialAd;

        if (showAds) {
            if (number == 2) {
                // If the shared ad is not ready, a load is started so a later opening can show it;
                // nothing is shown this time.
                if (ad.isAdLoaded()) {
                    ad.show();
                } else {
                    InterstitialAdManager.getInstance().loadInterstitial(ArtActivity.this);
                }
            }

            setupViews();

        } else {
            setupViews();
        }
    }

    private void setupViews() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("ART WORK");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        artList = (RecyclerView) this.findViewById(R.id.listArtWork);
        emptyView = (TextView) this.findViewById(R.id.tvEmpty);

        layoutManager = new GridLayoutManager(this, 2);
        artList.setLayoutManager(layoutManager);
        // With app name X this yields the public DCIM path followed by /Camera/X, which lies in
        // shared storage rather than in app storage.
        artDirectory = (Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .toString()
                + "/Camera/"
                + getResources().getString(R.string.app_name));
        File file = new File(artDirectory);
        if (file.exists()) {
            artList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // listFiles returns null when the path is not a directory or cannot be read, and that
            // falls through to the empty view; subdirectories are listed too and become grid
            // entries.
            File[] artImages = file.listFiles();
            if (artImages != null && artImages.length > 0) {
                for (int i = 0; i < artImages.length; i++) {
                    // artPaths starts empty, so inserting at index i appends the entries in
                    // listing order.
                    artPaths.add(i, artImages[i].getAbsolutePath());
                }
                adapter = new ArtAdapter(ArtActivity.this, artPaths);
                artList.setAdapter(adapter);
            } else {
                artList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            artList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_clear_all, menu);
        MenuItem delete = menu.findItem(R.id.clear);
        delete.setVisible(true);
        return true;
    }

    /**
     * Returns true for every item, so all selections count as handled; only the clear item has an
     * action.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.clear:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure Do you want to delete all work??");
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        // The pictures directory path becomes params[0] and is used only by the
                        // scan broadcast on KitKat and later; the deletion target comes from
                        // artDirectory.
                        new ClearArtTask()
                                .execute(new String[]{Environment
                                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()});
                        dialog.cancel();
                    }

                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                builder.create().show();

        }
        return true;
    }

    public final class ClearArtTask extends AsyncTask<String, String, Void> {

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ArtActivity.this);
            // Horizontal bar out of 100; it is cancelable, so back closes the dialog while the
            // task keeps running.
            progressDialog.setMax(100);
            progressDialog.setMessage("Please Wait....");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected final Void doInBackground(final String... params) {
            File file1 = new File(artDirectory);
            // When the folder is already gone, nothing is deleted or broadcast, but onPostExecute
            // still switches to the empty view.
            if (file1.exists()) {
                deleteRecursive(new File(artDirectory));
                // From KitKat on, a scan request is sent for params[0]; older versions get a
                // media-mounted broadcast covering all external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Intent mediaScanIntent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(params[0]);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    ArtActivity.this.sendBroadcast(mediaScanIntent);
                } else {
                    ArtActivity.this.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
                // A scan of the deleted folder's own URI follows on every version, after the
                // version-specific broadcast.
                ArtActivity.this.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(artDirectory))));
            }

            return null;
        }


        protected final void onProgressUpdate(String... progress) {

            // Expects progress[0] as a decimal string; a non-numeric value makes parseInt throw
            // NumberFormatException.
            progressDialog.setProgress((Integer.parseInt(progress[0])));
        }

        @Override
        protected final void onPostExecute(final Void result) {
            // Guards against the case where the user already closed the cancelable dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // adapter stays null when setupViews found no files.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            artList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Deletes the children before the directory itself, because File.delete fails on a non-empty
     * directory.
     */
    public static boolean deleteRecursive(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null) {
                // A plain file or an unreadable directory returns true here, and dir itself is not
                // deleted.
                return true;
            }

            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // Child results are ignored; only the final dir.delete() sets the return
                    // value, so false means dir still exists or never existed.
                    deleteRecursive(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (dir.delete());
    }
}
