/*
 * Shows a saved drawing whose file path arrives in the "path" intent extra, displaying both the
 * image and the path text, and wires buttons for sharing, opening the app's store page and going
 * home. onCreate makes the window fullscreen, reads the ad preference, then shows the shared
 * interstitial if it is loaded or asks the manager to load one, and calls setupViews either way.
 * Sharing buttons reuse imagePath, so setupViews must run before any click can happen. The home
 * button always ends with RESULT_OK and finish(), either directly or from the rate dialog's "no
 * thanks" action.
 */
package com.syrovio.drawingdesk.paint.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syrovio.drawingdesk.paint.R;
import com.syrovio.drawingdesk.paint.utility.AppPreferences;
import com.syrovio.drawingdesk.paint.utility.InterstitialAdManager;
import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.util.Random;

public class PreviewActivity extends AppCompatActivity {

    ImageView previewImage;
    String imagePath;

    ImageView facebookButton, whatsappButton, instagramButton, moreButton, rateUsButton, homeButton;
    /**
     * Kept as a field so the "no thanks" listener, built before the dialog is created, can dismiss
     * the same instance.
     */
    AlertDialog rateDialog;
    TextView pathText;
    Boolean adsEnabled = false;
    AppPreferences prefs;

    private void setupViews() {
        // Every share action builds its File from this value; it comes from the launching intent.
        imagePath = getIntent().getStringExtra("path");

        facebookButton = findViewById(R.id.ivFacebook);
        whatsappButton = findViewById(R.id.ivWhatsapp);
        instagramButton = findViewById(R.id.ivInstagram);
        moreButton = findViewById(R.id.ivMore);
        rateUsButton = findViewById(R.id.ivrateus);
        homeButton = findViewById(R.id.ivHome);


        pathText = findViewById(R.id.tvPath);

        pathText.setText(imagePath);

        previewImage = findViewById(R.id.ivPreview);


        // DiskCacheStrategy.NONE stops Glide writing this image to its disk cache, so it is
        // decoded from the file each time rather than from a cached copy.
        Glide.with(getApplicationContext()).load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(previewImage);


        // Each of these three buttons sends to one fixed app package; the second argument is used
        // only in the "Install ... Application!" toast.
        facebookButton.setOnClickListener(v -> shareToApp("com.facebook.katana", "Facebook"));


        whatsappButton.setOnClickListener(v -> shareToApp("com.whatsapp", "Whatsapp"));

        instagramButton.setOnClickListener(v -> shareToApp("com.instagram.android", "Instagram"));

        // Unlike shareToApp, this lets the system chooser list every app that accepts an image.
        moreButton.setOnClickListener(v -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            startActivity(Intent.createChooser(shareIntent, "Share your art work!"));
        });

        rateUsButton.setOnClickListener(v -> {
            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });

        homeButton.setOnClickListener(v -> {
            // Offer the rate dialog on roughly one in three home taps
            int max = 3;
            Random r = new Random();
            // nextInt(3) yields 0, 1 or 2, so random is 1, 2 or 3 and only the value 2 opens the
            // dialog.
            int random = r.nextInt(max) + 1;
            if (random == 2) {
                final Activity activity = PreviewActivity.this;
                LayoutInflater inflater = activity.getLayoutInflater();
                View mDialogView = inflater.inflate(R.layout.lout_rate_us, null);
                TextView tvTitle = mDialogView.findViewById(R.id.tvTitle);
                TextView tvRateUs = mDialogView.findViewById(R.id.tvRateus);
                TextView tvNoThanks = mDialogView.findViewById(R.id.tvnothanks);

                String rateUsTitle = "Enjoying " + activity.getResources().getString(R.string.app_name) + "?";
                tvTitle.setText(rateUsTitle);

                // Opening the store page leaves the dialog up and this activity running; only "no
                // thanks" closes them.
                tvRateUs.setOnClickListener(v1 -> {
                    String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    activity.startActivity(i);
                });

                tvNoThanks.setOnClickListener(v12 -> {
                    rateDialog.dismiss();
                    setResult(Activity.RESULT_OK);
                    finish();
                });

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(mDialogView);
                rateDialog = builder.create();
                rateDialog.show();
                // Clearing the window background lets the inflated layout supply the dialog's
                // visible shape; getWindow() is called after show().
                rateDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT));
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Sends the image only to packageUrl and falls back to a toast when no activity in that
     * package accepts the intent.
     */
    public final void shareToApp(String packageUrl, String name) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setPackage(packageUrl);
        sendIntent.putExtra(Intent.EXTRA_TITLE, "");
        File imageFileToShare = new File(imagePath);
        // The authority is the app's package name plus ".fileprovider", which must match a
        // FileProvider declared for this app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(PreviewActivity.this, getApplicationContext()
                .getPackageName() + ".fileprovider", imageFileToShare);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.setType("image/*");
        // Without this read grant the receiving app cannot open the content Uri produced above.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "Install " + name + " Application!", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);

        prefs = new AppPreferences(getApplicationContext());
        adsEnabled = prefs.isAdsEnabled();

        InterstitialAd interstitialAd = InterstitialAdManager.getInstance().interstitialAd;

        // setupViews runs in both branches, so the preview is built whether or not an ad is shown
        // or requested.
        if (adsEnabled) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                InterstitialAdManager.getInstance().loadInterstitial(PreviewActivity.this);
            }
            setupViews();
        } else {
            setupViews();
        }


    }
}
