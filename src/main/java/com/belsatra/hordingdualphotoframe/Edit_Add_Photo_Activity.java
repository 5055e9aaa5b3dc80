/*
 * Runs the dual-photo editing screen. Two photos from SelectedBitmaps sit in a layout over a
 * blurred copy of the image named by the launching intent. The user can apply any of 22 effects or
 * the original look to both photos, open a color picker, and pick stickers and frames through
 * listener classes that receive this activity. onCreate binds the views in order, decodes the
 * background in loadPhoto, wires the effect thumbnails through onClick and starts loading four
 * interstitial ads. Several actions go through an ad gate: a loaded interstitial is shown,
 * otherwise the action runs at once. Saving runs in SaveImageTask, which renders the drawing
 * layout to PNG with saveLayoutAsPng, requests a media scan, records the path in AppInfo and then
 * shows an ad or opens the preview screen.
 */
package com.belsatra.hordingdualphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.belsatra.hordingdualphotoframe.colorpicker.ColorPickerView;
import com.belsatra.hordingdualphotoframe.data.SelectedBitmaps;
import com.belsatra.hordingdualphotoframe.frame.Choose_Frame_Activity;
import com.belsatra.hordingdualphotoframe.helper.ImageHelper;
import com.belsatra.hordingdualphotoframe.sticker.StickerLayout;
import com.belsatra.hordingdualphotoframe.utils.BitmapDecoder;
import com.belsatra.hordingdualphotoframe.utils.ImageSizeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * Implements OnClickListener only for the effect thumbnails. Every other clickable view gets its
 * own listener object, which is constructed with this activity.
 */
public class Edit_Add_Photo_Activity extends Activity implements View.OnClickListener {

    /**
     * Drawable resource that onResume puts behind main_img; 0 means none, and then frameContainer
     * is hidden. Because it is static, it can be set before this screen resumes.
     */
    public static int selectedBackgroundRes;
    /**
     * Static, so the sticker layout bound by the latest onCreate can be reached without an
     * instance of this activity.
     */
    static StickerLayout stickerLayout;
    /**
     * Request codes that onActivityResult uses to route a picked image: 1 goes to mainImageView1
     * and 2 goes to mainImageView2.
     */
    private static int pickFirstImageRequest = 1;
    static int pickSecondImageRequest = 2;
    Animation bottomDownAnim, sideLeftAnim, bottomUpAnim, sideRightAnim;
    ImageView mainImageView1, mainImageView2;
    LinearLayout leftMenuOptions, selectPicLayout;
    ImageView effect1Image;
    ImageView effect2Image;
    ImageView effect3Image;
    ImageView effect4Image;
    ImageView effect5Image;
    ImageView effect6Image;
    ImageView effect7Image;
    ImageView effect8Image;
    ImageView effect9Image;
    ImageView effect10Image;
    ImageView effect11Image;
    ImageView effect12Image;
    ImageView effect13Image;
    ImageView effect14Image;
    ImageView effect15Image;
    ImageView effect16Image;
    ImageView effect17Image;
    ImageView effect18Image;
    ImageView effect19Image;
    ImageView effect20Image;
    ImageView effect21Image;
    ImageView effect22Image;
    ImageView effectOriginalImage;
    ImageView frame1Image;
    ImageView frame2Image;
    ImageView frame3Image;
    ImageView frame4Image;
    ImageView frame5Image;
    ImageView frame6Image;
    ImageView frame7Image;
    ImageView frame8Image;
    ImageView frame9Image;
    ImageView frame10Image;
    ImageView frame11Image;
    ImageView frame12Image;
    ImageView frame13Image;
    ImageView frame14Image;
    ImageView frame15Image;
    ImageView frame16Image;
    ImageView frame17Image;
    ImageView frame18Image;
    ImageView frame19Image;
    ImageView frame20Image;
    ImageView frame21Image;
    ImageView frame22Image;
    ImageView mainImage;
    ImageView mainImage2;
    /**
     * Sticker drawables in gallery order, 46 entries: 23 heart images and then s24 to s46.
     * FrameGalleryAdapter uses the gallery position directly as an index into this array.
     */
    Integer[] stickerResIds = {
            R.drawable.heart_1, R.drawable.heart_2, R.drawable.heart_3, R.drawable.heart_4,
            R.drawable.heart_5, R.drawable.heart_6, R.drawable.heart_7, R.drawable.heart_8,
            R.drawable.heart_9, R.drawable.heart_10, R.drawable.heart_11, R.drawable.heart_12,
            R.drawable.heart_13, R.drawable.heart_14, R.drawable.heart_15,
            R.drawable.heart_16, R.drawable.heart_17, R.drawable.heart_18, R.drawable.heart_19,
            R.drawable.heart_20, R.drawable.heart_21, R.drawable.heart_22, R.drawable.heart_23,
            R.drawable.s24, R.drawable.s25, R.drawable.s26, R.drawable.s27,
            R.drawable.s28, R.drawable.s29, R.drawable.s30, R.drawable.s31,
            R.drawable.s32, R.drawable.s33, R.drawable.s34,
            R.drawable.s35, R.drawable.s36, R.drawable.s37,
            R.drawable.s38, R.drawable.s39, R.drawable.s40, R.drawable.s41,
            R.drawable.s42, R.drawable.s43, R.drawable.s44, R.drawable.s45,
            R.drawable.s46
    };
    /**
     * Asset font files in spinner order, 21 names. FontSpinnerAdapter indexes this array by row
     * position, so the list handed to that adapter may hold at most 21 entries. Each name,
     * including the case of its extension, is passed to the asset lookup exactly as written.
     */
    String[] fontFileNames = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf", "a.ttf", "b.ttf", "d.TTF", "e.TTF", "g.TTF", "h.TTF", "i.TTF", "j.TTF", "k.TTF", "l.TTF", "m.TTF", "n.OTF", "o.TTF"};
    private ImageView backgroundImage, frameImage;
    private ImageView imgOverlay;
    private ImageView stickerImage;
    private ImageView textImage;
    private ImageView effectImage;
    private ImageView saveImage;
    private ImageView overlayView;
    private ImageView galleryImage;
    private com.google.android.gms.ads.InterstitialAd interstitialAd1;
    private com.google.android.gms.ads.InterstitialAd interstitialAd2;
    private com.google.android.gms.ads.InterstitialAd interstitialAd3;
    FrameLayout mainFrame;
    private ColorSelectListener colorSelectListener;
    /**
     * saveLayoutAsPng keeps the bitmap from its previous call here, so that bitmap can be recycled
     * once a new one has been drawn.
     */
    private Bitmap previousBitmap = null;
    private Bitmap drawnBitmap = null;
    private Uri imageUri;
    ImageHelper imageHelper;
    float scale = 0;
    boolean imageSelected = false;
    boolean overlaySelected = false;
    boolean stickerSelected = false;
    EditText textInput;
    TextView textView;
    Spinner fontSpinner;
    private com.google.android.gms.ads.InterstitialAd interstitialAd4;
    private boolean adInProgress = false;
    private boolean saveInProgress = false;
    boolean textEnabled = false;
    boolean gridVisible = true;
    boolean flipped = false;
    ScrollView frameScrollView;
    /**
     * Decode size set by loadPhoto to the larger of ImageSizeUtils.getTargetSize() and the screen
     * width in pixels.
     */
    int viewSize = 0;
    float[] matrixValues = new float[0];
    Matrix transformMatrix = new Matrix();
    float rotation = 0;
    PointF lastTouchPoint = new PointF();
    private Resources resources;
    private int displayWidth;
    private int screenWidth;
    private Display display;
    private Context activityContext;
    private Context appContext;
    ColorPickerView colorPickerView;
    Gallery stickerGallery, overlayGallery;
    SeekBar overlaySeekBar;
    private FrameLayout frameLayout;
    private RelativeLayout rootLayout;
    private RelativeLayout frameContainer;
    ImageButton colorButton;
    private FrameLayout drawingLayout;
    private Bitmap mainBitmap;

    /**
     * Builds a dialog that cannot be cancelled, holding a new ColorPickerView preset to
     * initialColor. The OK and Cancel buttons each get their own listener object, and the listener
     * is also stored in colorSelectListener. imageHelper is created near the end of onCreate, so
     * this method can only run after onCreate has passed that point.
     */
    void showColorDialog(int initialColor, ColorSelectListener listener) {
        colorSelectListener = listener;
        colorPickerView = new ColorPickerView(this);
        imageHelper.prepare();
        Dialog dialog = new Dialog(this);
        // The feature has to be requested before setContentView, or the window framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        colorPickerView.setColor(initialColor);
        // The picker keeps its own size and sits centered in color_Layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The content view has to be set before findViewById can find color_Layout and the two
        // buttons inside the dialog.
        dialog.setContentView(R.layout.cutom_color_dialog);
        ((RelativeLayout) dialog.findViewById(R.id.color_Layout)).addView(colorPickerView, layoutParams);
        Button cancelButton = dialog.findViewById(R.id.color_cancel);
        dialog.findViewById(R.id.color_ok).setOnClickListener(new ColorOkListener(this, listener, dialog));
        cancelButton.setOnClickListener(new ColorCancelListener(this, dialog));
        // Any exception thrown while showing the dialog is printed and the method returns
        // normally, so the caller cannot tell whether the dialog appeared.
        try {
            dialog.setCancelable(false);
            dialog.show();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves an image URI, decodes it at about viewSize, applies any EXIF rotation, and leaves a
     * blurred copy in backgroundImage. With useBitmapUri true, the given bitmap is first inserted
     * into the media store and its new URI is used. Otherwise the URI comes from the launching
     * intent. backgroundImage must already be bound when this runs.
     */
    private void loadPhoto(boolean useBitmapUri, Bitmap bitmapImage) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // The larger of the two sizes wins. For example, with a target of 720 and a screen 1080
        // wide, viewSize becomes 1080; with a target of 1440 it becomes 1440.
        if (ImageSizeUtils.getTargetSize() > screenWidth) {
            viewSize = ImageSizeUtils.getTargetSize();
        } else {
            viewSize = screenWidth;
        }

        if (useBitmapUri) {
            imageUri = saveBitmapToGallery(Edit_Add_Photo_Activity.this, bitmapImage);
        } else {
            // With realPath true, the "uri" extra is a plain file path string that is wrapped into
            // a file URI. Otherwise the same key is read as a Uri parcelable.
            boolean isRealPath = getIntent().getBooleanExtra("realPath", false);
            Log.e("is_real_path", "" + isRealPath);
            String uriString = getIntent().getStringExtra("uri");
            if (isRealPath) {
                imageUri = Uri.fromFile(new File(uriString));
            } else {
                imageUri = getIntent().getParcelableExtra("uri");
            }
        }

        try {
            // Two separate streams on the same URI are handed to the decoder, with viewSize as
            // both the requested width and the requested height.
            mainBitmap = BitmapDecoder.decodeSampledBitmap(getContentResolver().openInputStream(imageUri), getContentResolver().openInputStream(imageUri), viewSize, viewSize);
            Log.e("is_real_path", "" + mainBitmap);

            try {
                // ExifInterface is given the URI's path as a file path, so reading works only when
                // that path names a readable file. Any failure goes to the inner catch, and the
                // bitmap stays as it was decoded.
                ExifInterface exif = new ExifInterface(imageUri.getPath());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                Log.d("EXIF", "Exif: " + orientation);
                Matrix matrix = new Matrix();
                // Any other value, including the default ORIENTATION_NORMAL, leaves the matrix as
                // identity, so the copy below keeps the original orientation.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                }
                Log.e("this", "inside this");
                // filter=true smooths the rotated pixels. For 90 or 270 degrees, width and height
                // swap: a 1920x1080 bitmap becomes 1080x1920.
                mainBitmap = Bitmap.createBitmap(mainBitmap, 0, 0, mainBitmap.getWidth(), mainBitmap.getHeight(), matrix, true); // rotating bitmap

            }
            catch (Exception e) {
                e.printStackTrace();
                Log.e("this no no", "inside this");
            }
            backgroundImage.setImageBitmap(mainBitmap);
            // Scale 1 keeps the full size, and radius 100 blends each pixel over a 201-pixel
            // triangular window in each direction. The blurred bitmap replaces the sharp one that
            // was set on the line above.
            Bitmap blurredBitmap =blurBitmap(((BitmapDrawable) backgroundImage.getDrawable()).getBitmap(),1f,100);
            backgroundImage.setImageBitmap(blurredBitmap);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("this no no no", "inside this");
        }
    }

    /**
     * Sends a request only when the ad is neither loading nor loaded, so repeated calls never
     * stack requests. The other three loaders follow the same rule for their own ad.
     */
    private void loadAdOne() {
        if (!interstitialAd1.isLoading() && !interstitialAd1.isLoaded()) {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd1.loadAd(adRequest);
        }
    }

    private void loadAdTwo() {
        if (!interstitialAd2.isLoading() && !interstitialAd2.isLoaded()) {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd2.loadAd(adRequest);
        }
    }

    private void loadAdThree() {
        if (!interstitialAd3.isLoading() && !interstitialAd3.isLoaded()) {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd3.loadAd(adRequest);
        }
    }

    private void loadAdFour() {
        if (!interstitialAd4.isLoading() && !interstitialAd4.isLoaded()) {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd4.loadAd(adRequest);
        }
    }

    /**
     * Starts the system image picker with request code 1; onActivityResult later puts the chosen
     * file into mainImageView1. The transform listener and half scale are applied straight away,
     * before the pick returns.
     */
    final void openGallery() {
        try {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickFirstImageRequest);
            mainImageView1.setOnTouchListener(new TransformTouchListener());
            mainImageView1.setScaleX(0.5f);
            mainImageView1.setScaleY(0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void fallbackTwo() {
    }

    /**
     * This activity finishes after starting the preview, so back navigation does not return here.
     */
    final void openSaveImagePreview() {
        try {
            Intent intent = new Intent(Edit_Add_Photo_Activity.this, Save_Image_PreView_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void fallbackFour() {
    }

    /**
     * Binds the 23 effect thumbnails (the original plus 22 effects) and routes every click to
     * onClick. Each thumbnail then receives its own effect, so it previews the look it stands for.
     * The ids bound here must match the cases in onClick.
     */
    private void setupEffectButtons() {
        effectOriginalImage = findViewById(R.id.ef_original);
        effectOriginalImage.setOnClickListener(this);
        effect1Image = findViewById(R.id.ef1);
        effect1Image.setOnClickListener(this);
        effect2Image = findViewById(R.id.ef2);
        effect2Image.setOnClickListener(this);
        effect3Image = findViewById(R.id.ef3);
        effect3Image.setOnClickListener(this);
        effect4Image = findViewById(R.id.ef4);
        effect4Image.setOnClickListener(this);
        effect5Image = findViewById(R.id.ef5);
        effect5Image.setOnClickListener(this);
        effect6Image = findViewById(R.id.ef6);
        effect6Image.setOnClickListener(this);
        effect7Image = findViewById(R.id.ef7);
        effect7Image.setOnClickListener(this);
        effect8Image = findViewById(R.id.ef8);
        effect8Image.setOnClickListener(this);
        effect9Image = findViewById(R.id.ef9);
        effect9Image.setOnClickListener(this);
        effect10Image = findViewById(R.id.ef10);
        effect10Image.setOnClickListener(this);
        effect11Image = findViewById(R.id.ef11);
        effect11Image.setOnClickListener(this);
        effect12Image = findViewById(R.id.ef12);
        effect12Image.setOnClickListener(this);
        effect13Image = findViewById(R.id.ef13);
        effect13Image.setOnClickListener(this);
        effect14Image = findViewById(R.id.ef14);
        effect14Image.setOnClickListener(this);
        effect15Image = findViewById(R.id.ef15);
        effect15Image.setOnClickListener(this);
        effect16Image = findViewById(R.id.ef16);
        effect16Image.setOnClickListener(this);
        effect17Image = findViewById(R.id.ef17);
        effect17Image.setOnClickListener(this);
        effect18Image = findViewById(R.id.ef18);
        effect18Image.setOnClickListener(this);
        effect19Image = findViewById(R.id.ef19);
        effect19Image.setOnClickListener(this);
        effect20Image = findViewById(R.id.ef20);
        effect20Image.setOnClickListener(this);
        effect21Image = findViewById(R.id.ef21);
        effect21Image.setOnClickListener(this);
        effect22Image = findViewById(R.id.ef22);
        effect22Image.setOnClickListener(this);

        // Each thumbnail gets the same FrameEffects call that onClick later applies to both photo
        // views.
        FrameEffects.applyEffectOriginal(effectOriginalImage);
        FrameEffects.applyEffect1(effect1Image);
        FrameEffects.applyEffect2(effect2Image);
        FrameEffects.applyEffect3(effect3Image);
        FrameEffects.applyEffect4(effect4Image);
        FrameEffects.applyEffect5(effect5Image);
        FrameEffects.applyEffect6(effect6Image);
        FrameEffects.applyEffect7(effect7Image);
        FrameEffects.applyEffect8(effect8Image);
        FrameEffects.applyEffect9(effect9Image);
        FrameEffects.applyEffect10(effect10Image);
        FrameEffects.applyEffect11(effect11Image);
        FrameEffects.applyEffect12(effect12Image);
        FrameEffects.applyEffect13(effect13Image);
        FrameEffects.applyEffect14(effect14Image);
        FrameEffects.applyEffect15(effect15Image);
        FrameEffects.applyEffect16(effect16Image);
        FrameEffects.applyEffect17(effect17Image);
        FrameEffects.applyEffect18(effect18Image);
        FrameEffects.applyEffect19(effect19Image);
        FrameEffects.applyEffect20(effect20Image);
        FrameEffects.applyEffect21(effect21Image);
        FrameEffects.applyEffect22(effect22Image);
    }

    /**
     * Shows the first interstitial when it has loaded; otherwise the gallery opens at once. What
     * follows the closing of the ad depends on the listener set in onCreate.
     */
    final void showAdThenOpenGallery() {
        if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
            interstitialAd1.show();
        } else {
            openGallery();
        }
    }

    final void showAdTwoThenFallback() {
        if (interstitialAd2 != null && interstitialAd2.isLoaded()) {
            interstitialAd2.show();
        } else {
            fallbackTwo();
        }
    }

    /**
     * Called from SaveImageTask.onPostExecute after the PNG has been written. Without a loaded ad,
     * the preview screen opens directly.
     */
    private void showAdThreeThenSave() {
        if (interstitialAd3 != null && interstitialAd3.isLoaded()) {
            interstitialAd3.show();
        } else {
            openSaveImagePreview();
        }
    }

    final void showAdFourThenFallback() {
        if (interstitialAd4 != null && interstitialAd4.isLoaded()) {
            interstitialAd4.show();
        } else {
            fallbackFour();
        }
    }

    // Stack blur over a scaled, mutable copy of the source bitmap; keeps each pixel's alpha.
    public Bitmap blurBitmap(Bitmap source, float scale, int radius) {
        // Math.round sets the scaled size. loadPhoto passes 1, so a 1080x1920 source stays
        // 1080x1920; a scale of 0.5 on a width of 1081 gives 541.
        int newW = Math.round(source.getWidth() * scale);
        int newH = Math.round(source.getHeight() * scale);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, newW, newH, false);
        // The mutable copy is what setPixels writes to at the end, so the caller's bitmap is never
        // changed.
        Bitmap result = scaledBitmap.copy(scaledBitmap.getConfig(), true);

        // Callers must pass a radius of at least 1; loadPhoto passes 100.
        if (radius < 1) return null;

        int w = result.getWidth();
        int h = result.getHeight();
        int total = w * h;

        // Holds the ARGB ints row by row. For 1080x1920 that is 2,073,600 entries, and the three
        // channel arrays below are the same size.
        int[] pixels = new int[total];
        Log.e("pix", w + " " + h + " " + pixels.length);

        result.getPixels(pixels, 0, w, 0, 0, w, h);

        int widthMinusOne = w - 1;
        int heightMinusOne = h - 1;
        int windowSize = radius + radius + 1;

        // Per-channel output of the horizontal pass, stored at the same index as the pixel. The
        // vertical pass reads only from these arrays.
        int[] weightedR = new int[total];
        int[] weightedG = new int[total];
        int[] weightedB = new int[total];

        // Caches, for each column and later for each row, the clamped index of the sample that
        // enters the window. The index is the same for every row or column, so it is filled only
        // once per pass.
        int[] incomingIndex = new int[Math.max(w, h)];

        // halfWindow is radius+1, so the divisor is (radius+1)^2, the sum of the triangular
        // weights. For radius 2 the weights 1,2,3,2,1 add up to 9. A weighted sum is at most 255
        // times the divisor, so lutSize covers every index. Radius 100 gives a divisor of 10201
        // and 2,611,456 table entries.
        int halfWindow = (windowSize + 1) >> 1;
        int divisor = halfWindow * halfWindow;
        int lutSize = divisor * 256;
        int[] blurLUT = new int[lutSize];
        for (int i = 0; i < lutSize; i++) {
            blurLUT[i] = i / divisor;
        }

        // Circular stack of windowSize RGB triplets, one for each sample currently inside the
        // window. Both passes reuse it.
        int[][] kernelFilters = new int[windowSize][3];

        // radiusPlusOne is the weight of the center sample; the weight falls by one for each step
        // away from the center.
        int radiusPlusOne = radius + 1;
        // yi walks every pixel in row order, and yw is the index where the current row starts.
        int yi = 0;
        int yw = 0;

        for (int y = 0; y < h; y++) {
            int rSum = 0, gSum = 0, bSum = 0;
            int rOutSum = 0, gOutSum = 0, bOutSum = 0;
            int rInSum = 0, gInSum = 0, bInSum = 0;

            // Fills the window for a row. Positions left of column 0 clamp to column 0, so the
            // edge pixel counts radius+1 times; positions past the right edge clamp to w-1.
            for (int i = -radius; i <= radius; i++) {
                int px = pixels[Math.min(widthMinusOne, Math.max(i, 0)) + yi];

                int[] triplet = kernelFilters[i + radius];
                triplet[0] = (px & 0xff0000) >> 16;
                triplet[1] = (px & 0xff00) >> 8;
                triplet[2] = px & 0xff;

                // Triangular weight: i=0 gets radius+1 and i=±radius gets 1.
                int weight = radiusPlusOne - Math.abs(i);
                rSum += triplet[0] * weight;
                gSum += triplet[1] * weight;
                bSum += triplet[2] * weight;

                // outSum covers the left half including the center, the side that leaves as the
                // window moves. inSum covers the right half, the side that enters.
                if (i > 0) {
                    rInSum += triplet[0];
                    gInSum += triplet[1];
                    bInSum += triplet[2];
                } else {
                    rOutSum += triplet[0];
                    gOutSum += triplet[1];
                    bOutSum += triplet[2];
                }
            }

            // stackPointer marks the slot that holds the center sample.
            int stackPointer = radius;

            for (int x = 0; x < w; x++) {
                // The table lookup divides the weighted sum by the divisor without a division per
                // pixel.
                weightedR[yi] = blurLUT[rSum];
                weightedG[yi] = blurLUT[gSum];
                weightedB[yi] = blurLUT[bSum];

                // Moving the window one step right lowers the weight of every left-half entry by
                // one, which removing outSum does in one step.
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                // This slot holds the oldest, leftmost sample. It is taken out of outSum and then
                // overwritten with the sample that enters on the right.
                int[] triplet = kernelFilters[(stackPointer - radius + windowSize) % windowSize];

                rOutSum -= triplet[0];
                gOutSum -= triplet[1];
                bOutSum -= triplet[2];

                if (y == 0) {
                    // The entering column is x+radius+1, clamped to w-1. With w=100 and radius
                    // 100, x=0 gives min(101, 99) = 99.
                    incomingIndex[x] = Math.min(x + radius + 1, widthMinusOne);
                }

                int px = pixels[incomingIndex[x] + yw];

                triplet[0] = (px & 0xff0000) >> 16;
                triplet[1] = (px & 0xff00) >> 8;
                triplet[2] = px & 0xff;

                rInSum += triplet[0];
                gInSum += triplet[1];
                bInSum += triplet[2];

                // Adding inSum, which now includes the new sample, raises the weight of every
                // right-half entry by one.
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                // Moving the center forward shifts the new center sample from the entering half
                // into the leaving half.
                stackPointer = (stackPointer + 1) % windowSize;
                triplet = kernelFilters[stackPointer];

                rOutSum += triplet[0];
                gOutSum += triplet[1];
                bOutSum += triplet[2];

                rInSum -= triplet[0];
                gInSum -= triplet[1];
                bInSum -= triplet[2];

                yi++;
            }
            // Moves yw to the start of the next row, where pixels are read from.
            yw += w;
        }

        for (int x = 0; x < w; x++) {
            int rSum = 0, gSum = 0, bSum = 0;
            int rOutSum = 0, gOutSum = 0, bOutSum = 0;
            int rInSum = 0, gInSum = 0, bInSum = 0;

            // pivot is i*w, the offset of row i. Math.max below clamps rows above the top to row
            // 0.
            int pivot = -radius * w;

            for (int i = -radius; i <= radius; i++) {
                int wx = Math.max(0, pivot) + x;

                int[] triplet = kernelFilters[i + radius];
                triplet[0] = weightedR[wx];
                triplet[1] = weightedG[wx];
                triplet[2] = weightedB[wx];

                int weight = radiusPlusOne - Math.abs(i);
                rSum += weightedR[wx] * weight;
                gSum += weightedG[wx] * weight;
                bSum += weightedB[wx] * weight;

                if (i > 0) {
                    rInSum += triplet[0];
                    gInSum += triplet[1];
                    bInSum += triplet[2];
                } else {
                    rOutSum += triplet[0];
                    gOutSum += triplet[1];
                    bOutSum += triplet[2];
                }

                // pivot stops advancing once row h-1 is reached, so rows below the bottom clamp to
                // the last row. For h=2 and radius 3, the samples i=1..3 all read row 1.
                if (i < heightMinusOne) {
                    pivot += w;
                }
            }

            int stackPointer = radius;
            // idx walks down column x in steps of w.
            int idx = x;

            for (int y = 0; y < h; y++) {
                // Masking with ~0xffffff keeps the pixel's alpha byte and replaces its red, green
                // and blue with the blurred values.
                pixels[idx] = pixels[idx] & ~0xffffff
                        | (blurLUT[rSum] << 16)
                        | (blurLUT[gSum] << 8)
                        | blurLUT[bSum];

                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                int[] triplet = kernelFilters[(stackPointer - radius + windowSize) % windowSize];

                rOutSum -= triplet[0];
                gOutSum -= triplet[1];
                bOutSum -= triplet[2];

                // The same incomingIndex array is reused for rows. This is why its length is the larger
                // of w and h.
                if (x == 0) {
                    incomingIndex[y] = Math.min(y + radiusPlusOne, heightMinusOne) * w;
                }

                // The cached row offset plus the column gives the entering sample in the
                // horizontal-pass arrays.
                int sample = incomingIndex[y] + x;

                triplet[0] = weightedR[sample];
                triplet[1] = weightedG[sample];
                triplet[2] = weightedB[sample];

                rInSum += triplet[0];
                gInSum += triplet[1];
                bInSum += triplet[2];

                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                stackPointer = (stackPointer + 1) % windowSize;
                triplet = kernelFilters[stackPointer];

                rOutSum += triplet[0];
                gOutSum += triplet[1];
                bOutSum += triplet[2];

                rInSum -= triplet[0];
                gInSum -= triplet[1];
                bInSum -= triplet[2];

                idx += w;
            }
        }

        Log.e("pix", w + " " + h + " " + pixels.length);

        // Writes the blurred pixels into the mutable copy, which is the value returned.
        result.setPixels(pixels, 0, w, 0, 0, w, h);

        return result;
    }


    /**
     * Renders frameLayout through its drawing cache and writes it as a PNG to path. The returned
     * bitmap is the cache bitmap. The bitmap from the previous call is recycled unless it is the
     * same object.
     */
    public Bitmap saveLayoutAsPng(FrameLayout frameLayout, String path) {
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache();
        previousBitmap = drawnBitmap;
        drawnBitmap = frameLayout.getDrawingCache();
        try {
            // Creates the app folder under external storage. path alone chooses the file;
            // SaveImageTask builds that path inside this folder.
            File directory = new File(Environment.getExternalStorageDirectory() + File.separator + AppInfo.folderName + File.separator);
            directory.mkdirs();
            FileOutputStream outputStream = new FileOutputStream(path);
            try {
                // PNG is lossless, so the quality value of 100 has no effect.
                drawnBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
        } finally {
            // Runs whether or not the write succeeded, so the drawing cache is released on every
            // path.
            frameLayout.destroyDrawingCache();
        }
        // Recycling only when the previous bitmap is a different object keeps the bitmap about to
        // be returned intact.
        if (previousBitmap != null && previousBitmap != drawnBitmap && !previousBitmap.isRecycled()) {
            previousBitmap.recycle();
            previousBitmap = null;
        }
        System.gc();
        return drawnBitmap;
    }


    /**
     * Inserts bmp into the media store as a JPEG titled "title" and turns the returned content URI
     * string back into a Uri.
     */
    public Uri saveBitmapToGallery(Context context, Bitmap bmp) {
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "title", "image/jpeg");
        return Uri.parse(path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a result with no data changes neither photo view.
        if (requestCode == pickFirstImageRequest && resultCode == RESULT_OK && data != null) {
            Uri imageUri = data.getData();
            // Reads the file path from the DATA column of the returned content URI and decodes
            // that file at full resolution, without sampling.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            mainImageView1.setImageBitmap(BitmapFactory.decodeFile(picturePath));
        }
        if (requestCode == pickSecondImageRequest && resultCode == RESULT_OK && data != null) {
            Uri imageUri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(imageUri, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            mainImageView2.setImageBitmap(BitmapFactory.decodeFile(picturePath));
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. The frame chooser then starts with CLEAR_TOP, so an
        // existing chooser in the task comes forward instead of a new one being stacked.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), Choose_Frame_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each effect id applies the same effect to both photo views, so the two photos always
        // share one look. Clicks from any other view fall through with no action.
        switch (v.getId()) {
            case R.id.ef1:
                FrameEffects.applyEffect1(mainImageView1);
                FrameEffects.applyEffect1(mainImageView2);
                break;
            case R.id.ef2:
                FrameEffects.applyEffect2(mainImageView1);
                FrameEffects.applyEffect2(mainImageView2);
                break;
            case R.id.ef3:
                FrameEffects.applyEffect3(mainImageView1);
                FrameEffects.applyEffect3(mainImageView2);
                break;
            case R.id.ef4:
                FrameEffects.applyEffect4(mainImageView1);
                FrameEffects.applyEffect4(mainImageView2);
                break;
            case R.id.ef5:
                FrameEffects.applyEffect5(mainImageView1);
                FrameEffects.applyEffect5(mainImageView2);
                break;
            case R.id.ef6:
                FrameEffects.applyEffect6(mainImageView1);
                FrameEffects.applyEffect6(mainImageView2);

                break;
            case R.id.ef7:
                FrameEffects.applyEffect7(mainImageView1);
                FrameEffects.applyEffect7(mainImageView2);

                break;
            case R.id.ef8:
                FrameEffects.applyEffect8(mainImageView1);
                FrameEffects.applyEffect8(mainImageView2);
                break;
            case R.id.ef9:
                FrameEffects.applyEffect9(mainImageView1);
                FrameEffects.applyEffect9(mainImageView2);
                break;
            case R.id.ef10:
                FrameEffects.applyEffect10(mainImageView1);
                FrameEffects.applyEffect10(mainImageView2);
                break;
            case R.id.ef11:
                FrameEffects.applyEffect11(mainImageView1);
                FrameEffects.applyEffect11(mainImageView2);
                break;
            case R.id.ef12:
                FrameEffects.applyEffect12(mainImageView1);
                FrameEffects.applyEffect12(mainImageView2);
                break;
            case R.id.ef13:
                FrameEffects.applyEffect13(mainImageView1);
                FrameEffects.applyEffect13(mainImageView2);
                break;
            case R.id.ef14:
                FrameEffects.applyEffect14(mainImageView1);
                FrameEffects.applyEffect14(mainImageView2);
                break;
            case R.id.ef15:
                FrameEffects.applyEffect15(mainImageView1);
                FrameEffects.applyEffect15(mainImageView2);
                break;
            case R.id.ef16:
                FrameEffects.applyEffect16(mainImageView1);
                FrameEffects.applyEffect16(mainImageView2);
                break;
            case R.id.ef17:
                FrameEffects.applyEffect17(mainImageView1);
                FrameEffects.applyEffect17(mainImageView2);
                break;
            case R.id.ef18:
                FrameEffects.applyEffect18(mainImageView1);
                FrameEffects.applyEffect18(mainImageView2);
                break;
            case R.id.ef19:
                FrameEffects.applyEffect19(mainImageView1);
                FrameEffects.applyEffect19(mainImageView2);
                break;
            case R.id.ef20:
                FrameEffects.applyEffect20(mainImageView1);
                FrameEffects.applyEffect20(mainImageView2);
                break;
            case R.id.ef21:
                FrameEffects.applyEffect21(mainImageView1);
                FrameEffects.applyEffect21(mainImageView2);
                break;
            case R.id.ef22:
                FrameEffects.applyEffect22(mainImageView1);
                FrameEffects.applyEffect22(mainImageView2);
                break;
            case R.id.ef_original:
                FrameEffects.applyEffectOriginal(mainImageView1);
                FrameEffects.applyEffectOriginal(mainImageView2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window settings come before setContentView, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.edit_add_photo_activity);
        frameImage = findViewById(R.id.imgFrame);
        frameLayout = findViewById(R.id.frame);
        backgroundImage = findViewById(R.id.bgImage);
        frameContainer = findViewById(R.id.frameContainer);
        overlayView = findViewById(R.id.imgOverlayView);
        galleryImage = findViewById(R.id.imgGallery);
        stickerLayout = findViewById(R.id.sticker_layout);
        overlaySeekBar = findViewById(R.id.seekOverlay);
        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_sticker_delete);
        stickerLayout.setRotateRes(R.mipmap.ic_sticker_control);
        mainFrame = findViewById(R.id.mainFrame);
        rootLayout = findViewById(R.id.mRootLayout);
        mainImage2 = findViewById(R.id.mainimg2);
        frameScrollView = findViewById(R.id.scrlframe);
        stickerGallery = findViewById(R.id.stickergallery);
        overlayGallery = findViewById(R.id.overlaygallery);
        bottomDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
        sideLeftAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.side_left);
        bottomUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        sideRightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.side_right);
        mainImageView1 = findViewById(R.id.miv1);
        mainImageView2 = findViewById(R.id.miv2);
        selectPicLayout = findViewById(R.id.selectpicll);
        leftMenuOptions = findViewById(R.id.leftMenuOptions2);
        // The two photos come from static fields of SelectedBitmaps, not from this activity's
        // intent.
        mainImageView1.setImageBitmap(SelectedBitmaps.firstBitmap);
        mainImageView2.setImageBitmap(SelectedBitmaps.secondBitmap);
        stickerLayout.getPreview();
        AppInfo.imageIndex = 0; // default index
        // Needs backgroundImage, which is bound above; false makes it read the image from this
        // activity's intent.
        loadPhoto(false, null);


        setupEffectButtons();
        appContext = this;
        activityContext = this;
        resources = activityContext.getResources();
        display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        // drawingLayout and frameLayout both bind R.id.frame. drawingLayout is the one that
        // SaveImageTask renders to PNG.
        drawingLayout = findViewById(R.id.frame);
        galleryImage = findViewById(R.id.imgGallery);
        galleryImage.setOnClickListener(new ShowPreviewClickListener(this));

        LinearLayout pic1Ll = findViewById(R.id.pic1ll);
        pic1Ll.setOnClickListener(new Pic1ClickListener(this));
        LinearLayout pic2Ll = findViewById(R.id.pic2ll);
        pic2Ll.setOnClickListener(new Pic2ClickListener(this));
        frameImage.setOnClickListener(new FrameClickListener(this));

        frame1Image = findViewById(R.id.sm1);
        frame2Image = findViewById(R.id.sm2);
        frame3Image = findViewById(R.id.sm3);
        frame4Image = findViewById(R.id.sm4);
        frame5Image = findViewById(R.id.sm5);
        frame6Image = findViewById(R.id.sm6);
        frame7Image = findViewById(R.id.sm7);
        frame8Image = findViewById(R.id.sm8);
        frame9Image = findViewById(R.id.sm9);
        frame10Image = findViewById(R.id.sm10);
        frame11Image = findViewById(R.id.sm11);
        frame12Image = findViewById(R.id.sm12);
        frame13Image = findViewById(R.id.sm13);
        frame14Image = findViewById(R.id.sm14);
        frame15Image = findViewById(R.id.sm15);
        frame16Image = findViewById(R.id.sm16);
        frame17Image = findViewById(R.id.sm17);
        frame18Image = findViewById(R.id.sm18);
        frame19Image = findViewById(R.id.sm19);
        frame20Image = findViewById(R.id.sm20);
        frame21Image = findViewById(R.id.sm21);
        frame22Image = findViewById(R.id.sm22);


        frame1Image.setOnClickListener(new Sticker1ClickListener(this));
        frame2Image.setOnClickListener(new Sticker2ClickListener(this));
        frame3Image.setOnClickListener(new Sticker3ClickListener(this));

        frame4Image.setOnClickListener(new Sticker4ClickListener(this));
        frame5Image.setOnClickListener(new Sticker5ClickListener(this));
        frame6Image.setOnClickListener(new Sticker6ClickListener(this));
        frame7Image.setOnClickListener(new Sticker7ClickListener(this));
        frame8Image.setOnClickListener(new Sticker8ClickListener(this));
        frame9Image.setOnClickListener(new Sticker9ClickListener(this));
        frame10Image.setOnClickListener(new Sticker10ClickListener(this));

        // Frames 11 to 22 use the FrameNN listeners, while 1 to 10 use the StickerN listeners.
        frame11Image.setOnClickListener(new Frame11Listener(this));
        frame12Image.setOnClickListener(new Frame12Listener(this));
        frame13Image.setOnClickListener(new Frame13Listener(this));
        frame14Image.setOnClickListener(new Frame14Listener(this));
        frame15Image.setOnClickListener(new Frame15Listener(this));
        frame16Image.setOnClickListener(new Frame16Listener(this));
        frame17Image.setOnClickListener(new Frame17Listener(this));
        frame18Image.setOnClickListener(new Frame18Listener(this));
        frame19Image.setOnClickListener(new Frame19Listener(this));
        frame20Image.setOnClickListener(new Frame20Listener(this));
        frame21Image.setOnClickListener(new Frame21Listener(this));
        frame22Image.setOnClickListener(new Frame22Listener(this));
        imgOverlay = findViewById(R.id.imgOverlay);
        imgOverlay.setOnClickListener(new TogglePanelClickListener(this));

        stickerImage = findViewById(R.id.imgSticker);
        stickerImage.setOnClickListener(new StickerImageClickListener(this));
        stickerGallery.setAdapter(new FrameGalleryAdapter(this));
        stickerGallery.setOnItemClickListener(new StickerItemClickListener(this));

        effectImage = findViewById(R.id.imgeffect);
        effectImage.setOnClickListener(new EffectClickListener(this));
        textImage = findViewById(R.id.imgText);
        textImage.setOnClickListener(new TextDialogClickListener(this));
        saveImage = findViewById(R.id.imgSave);
        saveImage.setOnClickListener(new PreviewSaveClickListener(this));
        // showColorDialog calls prepare on this helper, so no color dialog may open before this
        // line has run.
        imageHelper = new ImageHelper();
        // The four interstitials share one ad unit, but each has its own callback object. Each one
        // starts loading as soon as it is set up.
        interstitialAd1 = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd1.setAdUnitId(getString(R.string.ad_id_interstitial));

        interstitialAd1.setAdListener(new AdFirstCallback(this));
        loadAdOne();

        interstitialAd2 = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd2.setAdUnitId(getString(R.string.ad_id_interstitial));

        interstitialAd2.setAdListener(new AdSecondCallback(this));
        loadAdTwo();

        interstitialAd3 = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd3.setAdUnitId(getString(R.string.ad_id_interstitial));

        interstitialAd3.setAdListener(new AdThirdCallback(this));

        loadAdThree();


        interstitialAd4 = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd4.setAdUnitId(getString(R.string.ad_id_interstitial));

        interstitialAd4.setAdListener(new AdFourthCallback(this));
        loadAdFour();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a background set while this screen was hidden appears when
        // it comes back.
        if (selectedBackgroundRes != 0) {
            frameContainer.setVisibility(View.VISIBLE);
            mainImage = findViewById(R.id.main_img);
            mainImage.setBackgroundResource(selectedBackgroundRes);
        } else {
            frameContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Supplies the sticker gallery with one thumbnail for each entry of stickerResIds.
     */
    public class FrameGalleryAdapter extends BaseAdapter {

        private Context context;
        private int styleResId;

        public FrameGalleryAdapter(Context context) {
            this.context = context;
            // When the theme has no gallery item background, the result is 0.
            TypedArray typedArray = obtainStyledAttributes(R.styleable.MyGallery);
            styleResId = typedArray.getResourceId(R.styleable.MyGallery_android_galleryItemBackground, 0);
            // The TypedArray must be recycled once the value has been read.
            typedArray.recycle();
        }

        @Override
        public int getCount() {
            return stickerResIds.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not a drawable id. A click listener gets the drawable
            // only by indexing stickerResIds with it.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new ImageView on every call and ignores convertView. Each cell is 150 by
            // 100 pixels with 30 pixels of side padding, and the image is stretched to fill it.
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(stickerResIds[position]);
            imageView.setLayoutParams(new Gallery.LayoutParams(150, 100));
            imageView.setPadding(30, 0, 30, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }
    }


    /**
     * Renders each spinner row as the words Add Text in the font at the same index in
     * fontFileNames.
     */
    public class FontSpinnerAdapter extends ArrayAdapter<String> {

        public FontSpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        /**
         * Inflates a new row on every call, ignoring convertView, and loads the typeface from
         * assets each time.
         */
        public View createRowView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View rowView = inflater.inflate(R.layout.spinner_row, parent, false);
            TextView textView = rowView.findViewById(R.id.textView1);
            textView.setText("Add Text");
            textView.setTypeface(Typeface.createFromAsset(getAssets(), fontFileNames[position]));
            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The closed spinner and its drop-down list both use createRowView, so the selected
            // row looks the same as in the list.
            return createRowView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createRowView(position, convertView, parent);
        }
    }

    /**
     * Saves drawingLayout as a uniquely named PNG in the app folder, asks the media scanner to
     * index it, and records its path in AppInfo.savedImagePath.
     */
    class SaveImageTask extends AsyncTask<String, Void, String> {

        /**
         * outputFile is set in onPreExecute and read in doInBackground, which always runs after
         * it.
         */
        ProgressDialog progressDialog;
        File outputFile;

        @Override
        protected String doInBackground(String... args) {
            // scanFile returns at once and reports to MediaScanListener later, so the path is
            // recorded before the scan has finished.
            MediaScannerConnection.scanFile(appContext, new String[]{outputFile.toString()}, null, new MediaScanListener(this));
            AppInfo.savedImagePath = outputFile.toString();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progressDialog.dismiss();
                // Either shows the third interstitial or opens the save preview screen.
                showAdThreeThenSave();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Edit_Add_Photo_Activity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            // A random UUID name keeps each save from overwriting an earlier file.
            String fileName = UUID.randomUUID().toString() + ".png";
            outputFile = new File(Environment.getExternalStorageDirectory() + ("/" + AppInfo.folderName + "/") + fileName);
            // The layout is drawn here, on the UI thread that owns its views.
            saveLayoutAsPng(drawingLayout, outputFile.toString());
        }
    }

    /**
     * Receives the color that the user confirms in the dialog from showColorDialog, as an int.
     */
    public interface ColorSelectListener {
        void onColorSelected(int color);
    }

}
