/*
 * Connects a DrawingView to its tools. Pencil and brush picks arrive as local broadcasts on
 * "filter_string" and change the view's shared BrushSettings, so the next stroke uses them; the
 * receiver is registered in onCreate and removed in onDestroy. Stickers, photos and previews run
 * as child activities whose results come back to onActivityResult by request code, and a picked
 * photo passes through CropActivity before it is drawn. save() renders the view into a PNG on
 * external storage and then opens the preview.
 */
package com.syrovio.drawingdesk.paint.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.syrovio.drawingdesk.paint.R;
import com.syrovio.drawingdesk.paint.adapter.PencilAdapter;
import com.syrovio.drawingdesk.paint.popup.BrushPopup;
import com.syrovio.drawingdesk.paint.utility.Constants;
import com.syrovio.drawingdesk.paint.utility.DrawingView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The drawing screen: the canvas, the pencil strip, the brush and eraser popups, stickers, photos
 * and saving.
 */
public class DoodleActivity extends AppCompatActivity {
    /**
     * onActivityResult tells the child screens apart by these codes, so each must differ from the
     * others.
     */
    static final int REQUEST_STICKER = 1, REQUEST_IMAGE = 2, REQUEST_CROP = 3, REQUEST_PREVIEW = 4;

    public DrawingView drawingView;
    /** The pencil colours, by position in the pencil strip. */
    int[] colors = {Color.BLACK, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};

    /** Takes the pencil and brush taps of PencilAdapter and BrushAdapter. */
    final BroadcastReceiver filterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Changes the view's own settings object in place, so no setter is needed; DrawingView
            // reads it only when a finger goes down, so the change applies from the next stroke.
            DrawingView.BrushSettings settings = drawingView.getBrushSettings();
            // For a pencil tap "id" is the pencil's position in colors; for a brush tap it is a
            // brush id such as DrawingView.MARKER. A missing extra reads as 0, which is the first
            // pencil or PENCIL.
            int id = intent.getIntExtra("id", 0);
            // Any type other than "pencil" counts as a brush pick and leaves the colour as it was;
            // for example, type "pencil" with id 1 sets PENCIL and colors[1].
            if ("pencil".equals(intent.getStringExtra("type"))) {
                settings.brush = DrawingView.PENCIL;
                settings.color = colors[id];
            } else {
                settings.brush = id;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doodle);
        drawingView = findViewById(R.id.drawingView);

        RecyclerView pencilList = findViewById(R.id.listPencil);
        pencilList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pencilList.setAdapter(new PencilAdapter(this, Constants.pencilImages, colors));
        // Registered before any tap can arrive; onDestroy unregisters this same receiver object.
        LocalBroadcastManager.getInstance(this).registerReceiver(filterReceiver, new IntentFilter("filter_string"));

        // The popup gets 0 here and 1 from the eraser button, and the eraser's popup hides the
        // brush list, as DrawingTest checks.
        findViewById(R.id.btnBrush).setOnClickListener(v -> new BrushPopup(this, 0).showAbove(v));
        findViewById(R.id.btnEraser).setOnClickListener(v -> {
            // The eraser is chosen before its popup opens, so closing the popup without touching
            // it still leaves the eraser in use.
            drawingView.getBrushSettings().brush = DrawingView.ERASER;
            new BrushPopup(this, 1).showAbove(v);
        });
        findViewById(R.id.btnSticker).setOnClickListener(v ->
                startActivityForResult(new Intent(this, StickerActivity.class), REQUEST_STICKER));
        findViewById(R.id.btnPhoto).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE));
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(filterReceiver);
        super.onDestroy();
    }

    /** Writes the canvas as a PNG into the folder that ArtActivity lists, then previews it. */
    void save() {
        // DCIM/Camera/ followed by the app name; mkdirs below also creates any missing parent
        // folders.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Camera/" + getResources().getString(R.string.app_name));
        // The bitmap has the view's current size, and draw() runs the view's onDraw into it, so
        // the file holds what the screen shows.
        Bitmap image = Bitmap.createBitmap(drawingView.getWidth(), drawingView.getHeight(), Bitmap.Config.ARGB_8888);
        drawingView.draw(new Canvas(image));
        try {
            folder.mkdirs();
            // createTempFile puts a unique part between "art_" and ".png", so a new save never
            // overwrites an older one.
            File file = File.createTempFile("art_", ".png", folder);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument has no effect here.
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Reached only after try-with-resources has fully written and closed the file.
            startActivityForResult(new Intent(this, PreviewActivity.class).putExtra("path", file.getAbsolutePath()),
                    REQUEST_PREVIEW);
        } catch (IOException e) {
            // An IOException from creating or writing the file only shows a short toast; the
            // screen stays as it is.
            Toast.makeText(this, "Could not save: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that ends without RESULT_OK, such as a back press or a crop cancel, changes
        // nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_STICKER) {
            // "path" is an asset path such as "stickers/circles/blue.png", as PictureTest expects.
            try (InputStream in = getAssets().open(data.getStringExtra("path"))) {
                // The centring below uses (canvas size - sticker size) / 2; for example, a 40 px
                // wide sticker on a 480 px wide canvas starts at x = 220.
                Bitmap sticker = BitmapFactory.decodeStream(in);
                // The sticker goes in the middle of the canvas.
                drawingView.drawImage(sticker, (drawingView.getWidth() - sticker.getWidth()) / 2f,
                        (drawingView.getHeight() - sticker.getHeight()) / 2f);
            } catch (IOException e) {
                Toast.makeText(this, "Could not open the sticker", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_IMAGE && data != null && data.getData() != null) {
            // The crop screen gets the photo's URI together with the canvas size, so that its crop
            // frame matches the canvas.
            startActivityForResult(new Intent(this, CropActivity.class)
                    .putExtra("uri", data.getData().toString())
                    .putExtra("width", drawingView.getWidth())
                    .putExtra("height", drawingView.getHeight()), REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            // The crop frame has the canvas's size, so the crop covers the canvas.
            drawingView.drawImage(CropActivity.croppedBitmap, 0, 0);
        } else if (requestCode == REQUEST_PREVIEW) {
            // Home on the preview goes back to the home screen.
            finish();
        }
    }
}
