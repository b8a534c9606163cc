/*
 * Lets the user drag, scale and rotate a picked image inside a frame sized from the intent's width
 * and height, then captures that frame as a bitmap. Glide loads the image from the "uri" extra.
 * The touch handler rebuilds a Matrix from a snapshot taken at the start of each gesture: one
 * finger translates, and two fingers scale about their midpoint and rotate. The crop button
 * snapshots the frame into the static croppedBitmap and finishes with RESULT_OK. Cancel finishes
 * without setting a result.
 */
package com.syrovio.drawingdesk.paint.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syrovio.drawingdesk.paint.R;

public class CropActivity extends AppCompatActivity implements View.OnTouchListener {

    RelativeLayout cropLayout;
    ImageView imageView;
    ImageView cropButton;
    ImageView cancelButton;
    /**
     * Live transform for the image; each MOVE rebuilds it from savedMatrix so changes do not pile
     * up across events.
     */
    Matrix imageMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * Only its nullness is read later: non-null means a second finger went down during the current
     * gesture.
     */
    private float[] touchValues = null;
    /**
     * 0 means no gesture, 1 a one-finger drag, 2 a two-finger scale and rotate.
     */
    int touchMode = 0;
    private float angle = 0;
    private float startAngle = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float startSpacing = 1f;
    Uri uri;
    /**
     * Static so the caller can read the crop after this activity finishes; each crop replaces the
     * previous bitmap.
     */
    public static Bitmap croppedBitmap;
    int width;
    int height;

    /**
     * Distance between the first two pointers; for example, (0,0) and (30,40) give 50. Needs at
     * least two pointers.
     */
    private static float spacing(final MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Angle of the line from pointer 1 to pointer 0 in degrees, from -180 to 180; pointer 0 at
     * (10,10) and pointer 1 at (0,0) give 45.
     */
    private static float rotationAngle(final MotionEvent motionEvent) {
        double deltaX = (motionEvent.getX(0) - motionEvent.getX(1));
        double deltaY = (motionEvent.getY(0) - motionEvent.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);
        // The caller must supply a "uri" string extra; width and height default to 0.
        uri = Uri.parse(getIntent().getStringExtra("uri"));
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        imageView = (ImageView) this.findViewById(R.id.ivImage);
        imageView.setOnTouchListener(this);
        cropLayout = (RelativeLayout) this.findViewById(R.id.lout_crop);
        cancelButton = (ImageView) this.findViewById(R.id.ivCancel);
        cropButton = (ImageView) this.findViewById(R.id.ivCrop);
        // The frame takes the requested size, which then becomes the size of the captured bitmap.
        cropLayout.getLayoutParams().height = height;
        cropLayout.getLayoutParams().width = width;

        // load the picked image as a bitmap, without disk caching
        RequestManager requestManager = Glide.with(getApplicationContext());
        DrawableTypeRequest request = (DrawableTypeRequest) requestManager.from(Uri.class).load(uri);
        request.asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(new SimpleTarget() {
                    @Override
                    public final void onResourceReady(final Object resource, final GlideAnimation animation) {
                        imageView.setImageBitmap((Bitmap) resource);
                    }
                });

        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // The cache is enabled only on click, so it holds the frame as currently
                // transformed and clipped to the frame's bounds.
                cropLayout.setDrawingCacheEnabled(true);
                croppedBitmap = Bitmap.createBitmap(cropLayout.getDrawingCache());
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                finish();
            }
        });

    }

    // one finger drags the image, two fingers scale and rotate it
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Masking strips the pointer index, so a second finger matches ACTION_POINTER_DOWN
        // whatever its index.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                touchValues = null;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Lifting either finger ends the gesture, so the finger still down does not drag
                // until a new ACTION_DOWN.
                touchMode = 0;
                touchValues = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                // Below 10 px the fingers count as too close, and the mode and midpoint stay
                // unchanged, so no scale is built on a near-zero start distance.
                if (startSpacing > 10f) {
                    savedMatrix.set(imageMatrix);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    touchMode = 2;
                }
                touchValues = new float[4];
                touchValues[0] = event.getX(0);
                touchValues[1] = event.getX(1);
                touchValues[2] = event.getY(0);
                touchValues[3] = event.getY(1);
                startAngle = rotationAngle(event);
                break;

            case MotionEvent.ACTION_MOVE:

                if (touchMode == 1) {
                    imageMatrix.set(savedMatrix);
                    // Offset from the start point: a start of (100,100) and a current point of
                    // (130,90) translate the saved matrix by (30,-10).
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    imageMatrix.postTranslate(dx, dy);
                } else if (touchMode == 2) {
                    float newDistance = spacing(event);
                    if (newDistance > 10f) {
                        imageMatrix.set(savedMatrix);
                        // Scale is relative to the start spacing, so 100 px growing to 150 px
                        // gives 1.5 about the midpoint.
                        float scale = newDistance / startSpacing;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    // Rotation runs with exactly two pointers after a recorded second touch, or
                    // with any three pointers, using the first two.
                    if ((touchValues != null && event.getPointerCount() == 2) || event.getPointerCount() == 3) {
                        angle = rotationAngle(event);
                        float deltaAngle = angle - startAngle;
                        final float[] m = new float[9];
                        imageMatrix.getValues(m);
                        final float tx = m[Matrix.MTRANS_X];
                        final float ty = m[Matrix.MTRANS_Y];
                        final float sx = m[Matrix.MSCALE_X];
                        // The pivot is the translation plus half the view size times the x scale
                        // on both axes: tx 20, width 400 and sx 1.5 give x 320.
                        final float xc = (imageView.getWidth() / 2) * sx;
                        final float yc = (imageView.getHeight() / 2) * sx;
                        imageMatrix.postRotate(deltaAngle, tx + xc, ty + yc);
                    }
                }
                break;
        }
        imageView.setImageMatrix(imageMatrix);

        // Consuming every event keeps the following MOVE and UP events coming to this listener.
        return true;
    }

}
