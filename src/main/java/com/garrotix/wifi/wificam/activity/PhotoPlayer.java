/*
 * Shows one photo full screen, decoded at a reduced size that fits the real display. onCreate
 * reads the image path, the path list and the selected index from the intent, then loads the
 * photo. It restores a 0 or 180 degree turn from the preferences "writePhotoPlayCfg" and passes
 * touch events to a scale detector and a gesture detector whose listeners receive this activity.
 * The buttons finish the screen, toggle and save the turn, share the file through a FileProvider
 * URI, open FilterActivity for a result, or ask for delete confirmation through a ConfirmDialog
 * whose listener is a SwitchingAdapter.
 */
package com.garrotix.wifi.wificam.activity;

import support.TimeUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.garrotix.wifi.wificam.base.BaseActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import dialogs.ConfirmDialog;

import app.media.SwitchingAdapter;

import app.main.PhotoPlayerGestureListener;
import app.main.PhotoPlayerScaleListener;

public class PhotoPlayer extends BaseActivity {

    public TextView titleView;
    public View topBar;
    public View bottomBar;
    public ImageView photoView;
    public ImageView returnButton;
    public ImageView rotateButton;
    public ImageView shareButton;
    public ImageView filterButton;
    public ImageView deleteButton;
    /**
     * Paths from the "photoList" extra; only its size is used here, for the title.
     */
    public ArrayList photoList;
    /**
     * Zero-based position in photoList, shown one-based in the title.
     */
    public int currentIndex = 0;
    public boolean barsShown = true;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public String imagePath = null;
    /**
     * 0 means upright and 1 means turned 180 degrees; the value is stored under "angle".
     */
    public int rotationState = 0;
    public GestureDetector gestureDetector;
    /**
     * Current view zoom; loadPhoto resets it to 1 for each photo.
     */
    public float scale = 1.0f;
    public ScaleGestureDetector scaleDetector;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoplayer);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Full physical display size, including system decorations
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            // If the call fails, displayMetrics keeps the zero sizes of a newly built
            // DisplayMetrics.
            method.invoke(display, displayMetrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        photoView = (ImageView) findViewById(R.id.imgPhotoPlayer);
        topBar = findViewById(R.id.topBar);
        bottomBar = findViewById(R.id.bottomBar);
        returnButton = (ImageView) findViewById(R.id.btnReturnPlayer);
        rotateButton = (ImageView) findViewById(R.id.btnRotatePhoto);
        shareButton = (ImageView) findViewById(R.id.btnShare);
        filterButton = (ImageView) findViewById(R.id.img_filter);
        deleteButton = (ImageView) findViewById(R.id.btnDelete);
        titleView = (TextView) findViewById(R.id.tvTitle);
        returnButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        // Without extras, imagePath stays null and loadPhoto returns at once.
        if (extras != null) {
            imagePath = extras.getString("showjpg");
            photoList = getIntent().getStringArrayListExtra("photoList");
            currentIndex = getIntent().getIntExtra("selectedPhotoIndex", 0);
        }
        this.loadPhoto();
        SharedPreferences prefs = getSharedPreferences("writePhotoPlayCfg", Context.MODE_PRIVATE);
        rotationState = prefs.getInt("angle", 0);
        // Applies the saved turn directly, with no animation.
        if (rotationState == 1) {
            photoView.setRotation(180.0F);
        } else {
            photoView.setRotation(0.0F);
        }
        scaleDetector = new ScaleGestureDetector(this, new PhotoPlayerScaleListener(this));
        gestureDetector = new GestureDetector(this, new PhotoPlayerGestureListener(this));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this activity.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public final void loadPhoto() {
        if (imagePath == null) {
            return;
        }
        if (titleView != null && photoList != null) {
            int total = photoList.size();
            // For example, currentIndex 2 in a list of 10 shows "3 of 10".
            titleView.setText((currentIndex + 1) + " of " + total);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass reads only the image dimensions, without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        int imgWidth = bounds.outWidth;
        int imgHeight = bounds.outHeight;
        // Example: a 4000x3000 image on a 1080x2340 screen has an aspect of 1.33, above the
        // screen's 0.46, so the width limits the fit. 4000/1080 = 3.7 rounds to 4, and the decode
        // comes out at about 1000x750. A 900x600 image rounds to 1, and max keeps the value at
        // least 1.
        float scaleX = (float) imgWidth / (float) screenWidth;
        float scaleY = (float) imgHeight / (float) screenHeight;
        // Sample size taken from the side that limits the fit on screen
        float sizeScale = Math.max(1, (float) imgWidth / (float) imgHeight > (float) screenWidth / (float) screenHeight ? Math.round(scaleX) : Math.round(scaleY));
        bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = false;
        // BitmapFactory rounds a sample size down to a power of two, so a value of 3 acts as 2.
        bounds.inSampleSize = (int) sizeScale;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bounds);
        // A failed decode leaves the view showing whatever it showed before.
        if (bitmap != null) {
            RelativeLayout.LayoutParams params = TimeUtils.createParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT);
            photoView.setLayoutParams(params);
            // With MATRIX scaling and an identity matrix, the bitmap draws at its decoded size
            // from the view's top-left corner; the view scale is reset so a zoom from earlier does
            // not carry over.
            photoView.setScaleType(ImageView.ScaleType.MATRIX);
            photoView.setAdjustViewBounds(true);
            photoView.setImageBitmap(bitmap);
            photoView.setMaxWidth(screenWidth);
            photoView.setMaxHeight(screenHeight);
            Matrix matrix = new Matrix();
            photoView.setImageMatrix(matrix);
            scale = 1.0F;
            photoView.setScaleX(scale);
            photoView.setScaleY(scale);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6565 is the request code used when FilterActivity is started below, and 15 is the result
        // code this screen expects along with a "filter_image" path.
        if (requestCode == 6565 && resultCode == 15 && data != null) {
            Bundle extras = data.getExtras();
            String filterImagePath = extras.getString("filter_image");
            // Only the view changes: imagePath still names the original file, so share and filter
            // keep using it.
            Bitmap bitmap = BitmapFactory.decodeFile(filterImagePath);
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Fades the screen out on back, as the return button does.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnReturnPlayer) {
            finish();
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (id == R.id.btnRotatePhoto) {
            Animation animation;
            // The animation alone turns the photo, so a rotation set at opening must not add to it.
            photoView.setRotation(0.0F);
            // Toggles the turn: state 0 animates from 0 to 180 degrees and becomes 1, and state 1
            // animates back and becomes 0.
            if (rotationState == 0) {
                rotationState = 1;
                // Pivots relative to self at 0.5/0.5 turn about the view centre.
                // Fill-after holds the end angle.
                animation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                animation.setFillAfter(true);
                animation.setDuration(500L);
                animation.setRepeatCount(0);
                animation.setInterpolator(new LinearInterpolator());
                photoView.startAnimation(animation);
            } else {
                animation = new RotateAnimation(180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                animation.setFillAfter(true);
                animation.setDuration(500L);
                animation.setRepeatCount(0);
                animation.setInterpolator(new LinearInterpolator());
                photoView.startAnimation(animation);
                rotationState = 0;
            }
            SharedPreferences.Editor editor = getSharedPreferences("writePhotoPlayCfg", Context.MODE_PRIVATE).edit();
            editor.putInt("angle", rotationState);
            // commit writes synchronously, and onCreate reads this value the next time the screen
            // opens.
            editor.commit();
        } else if (id == R.id.img_filter) {
            Intent intent = new Intent(this, FilterActivity.class);
            intent.putExtra("newImage", imagePath);
            // The result comes back through onActivityResult with this same request code.
            startActivityForResult(intent, 6565);
        } else if (id == R.id.btnShare) {
            if (imagePath != null) {
                // The authority must match the app's declared FileProvider, and the read grant
                // lets the chosen app open the content URI.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imagePath));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        } else if (id == R.id.btnDelete) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.title = "Delete";
            // The views are updated only when they already exist; the title and message fields
            // hold the text either way.
            if (dialog.titleView != null) {
                dialog.titleView.setText(dialog.title);
            }
            dialog.message = "Are you sure you want to delete this photo?";
            if (dialog.messageView != null) {
                dialog.messageView.setText(dialog.message);
            }
            dialog.listener = new SwitchingAdapter(this, 29);
            dialog.show();
        }
    }
}
