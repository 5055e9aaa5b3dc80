/*
 * Robolectric tests for the frame chooser and the editor: choosing a frame, picking gallery images
 * into both photo views, pinch and drag gestures, the frame and effect panels, back navigation,
 * the sampled decoder and AngleTracker's signed angle. Most tests open the editor through
 * editor(), which sets the static frame first. After each UI step, idle() runs the work posted to
 * the main looper, so the assertions see its results.
 */
package com.belsatra.hordingdualphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.belsatra.hordingdualphotoframe.frame.Choose_Frame_Activity;
import com.belsatra.hordingdualphotoframe.utils.BitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * The static frame is set before the activity is built, since the chooser passes it to the
     * editor only through this field.
     */
    private static Edit_Add_Photo_Activity editor(int frameRes) {
        Edit_Add_Photo_Activity.selectedBackgroundRes = frameRes;
        Edit_Add_Photo_Activity a = Robolectric.buildActivity(Edit_Add_Photo_Activity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // Runs every task queued on Robolectric's main looper, which does not run on its own.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static int resOf(Drawable d) {
        // Gives the resource id Robolectric recorded when it made the drawable, so frames can be
        // compared by id.
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void frameChosenInChooserShowsInEditor() {
        Choose_Frame_Activity chooser = Robolectric.buildActivity(Choose_Frame_Activity.class).setup().get();
        idle();
        GridView grid = chooser.findViewById(R.id.grid_frames);
        // Position 4 is the fifth frame, hording5, and the click runs FrameItemClickListener.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        Intent next = shadowOf(chooser).getNextStartedActivity();
        // The editor is built from the intent the chooser started, so it receives the frame only
        // through the static field.
        Edit_Add_Photo_Activity editor = Robolectric.buildActivity(Edit_Add_Photo_Activity.class, next).setup().get();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.frameContainer).getVisibility());
        assertEquals(R.mipmap.hording5, resOf(editor.findViewById(R.id.main_img).getBackground()));
    }

    @Test
    public void pickedImagesLandInBothPhotoViews() throws Exception {
        Edit_Add_Photo_Activity a = editor(R.mipmap.hording1);
        click(a, R.id.imgGallery);
        assertEquals(View.VISIBLE, a.selectPicLayout.getVisibility());
        int[] ids = {R.id.pic1ll, R.id.pic2ll};
        ImageView[] views = {a.mainImageView1, a.mainImageView2};
        for (int i = 0; i < 2; i++) {
            // the gallery holds the image; it lies at the path in its DATA column
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "pick" + i + ".png");
            // Inserting into Robolectric's MediaStore provider gives a content URI, and its DATA
            // column gives the path where the PNG is written.
            Uri picked = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            File png;
            try (Cursor c = a.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                c.moveToFirst();
                png = new File(c.getString(0));
            }
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // The widths differ, 30 for the first picture and 31 for the second, so each view
                // can be told apart by its bitmap.
                Bitmap.createBitmap(30 + i, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            click(a, ids[i]);
            // The picker has to be launched for a result, with ACTION_PICK.
            Intent pick = shadowOf(a).peekNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // Hands the inserted URI back as the picker's result, as a gallery choice would.
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            // A width of 30 in the first view and 31 in the second shows that each picture landed
            // in its own view.
            assertEquals(30 + i, ((BitmapDrawable) views[i].getDrawable()).getBitmap().getWidth());
        }
    }

    /** Sends a touch event to the window, with its pointers at these window coordinates. */
    private static void touch(Activity a, int action, float... xy) {
        // Coordinates come in x,y pairs, one pair per pointer.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids stay 0 and 1 across events, so each event sees the same two fingers.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The source 0x1002 is the touchscreen input source, and dispatching through the decor
        // view sends the event down the whole view tree in window coordinates.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0x1002, 0));
        idle();
    }

    /** Asserts the photo's own point (px, py) shows at window point (x, y). */
    private static void assertShownAt(View photo, float px, float py, float x, float y) {
        float[] p = {px, py};
        // The view's matrix applies its scale, rotation and translation, giving a point relative
        // to the view's own left and top.
        photo.getMatrix().mapPoints(p);
        int[] at = new int[2];
        ((View) photo.getParent()).getLocationInWindow(at);
        // Adding the view's offset and its parent's window location gives window coordinates,
        // within half a pixel.
        assertEquals(x, at[0] + photo.getLeft() + p[0], 0.5f);
        assertEquals(y, at[1] + photo.getTop() + p[1], 0.5f);
    }

    @Test
    public void pinchScalesAndRotatesAndDragMovesPhoto() {
        Edit_Add_Photo_Activity a = editor(R.mipmap.hording1);
        click(a, R.id.imgGallery);
        click(a, R.id.pic1ll);
        View photo = a.mainImageView1;
        int[] at = new int[2];
        ((View) photo.getParent()).getLocationInWindow(at);
        float w = photo.getWidth(), h = photo.getHeight();
        // the pinch's focus: the photo's own point (w/2 + 20, h/2 + 40), as the photo starts at half scale
        float fx = at[0] + photo.getLeft() + w / 2 + 10, fy = at[1] + photo.getTop() + h / 2 + 20;
        // Puts pointer index 1 into the action bits, so POINTER_DOWN and POINTER_UP refer to the
        // second finger.
        int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // fingers 40 px apart turn 45, then 90 degrees clockwise, ending 80 px apart
        touch(a, MotionEvent.ACTION_DOWN, fx - 20, fy);
        touch(a, MotionEvent.ACTION_POINTER_DOWN | pointer1, fx - 20, fy, fx + 20, fy);
        // The finger vector goes from (40, 0) to (40, 40), a 45 degree clockwise turn in y-down
        // screen space, and the span becomes about 56.6.
        touch(a, MotionEvent.ACTION_MOVE, fx - 20, fy - 20, fx + 20, fy + 20);
        // The vector is now (0, 80): 90 degrees from the start, with the span doubled from 40 to
        // 80.
        touch(a, MotionEvent.ACTION_MOVE, fx, fy - 40, fx, fy + 40);
        touch(a, MotionEvent.ACTION_POINTER_UP | pointer1, fx, fy - 40, fx, fy + 40);
        touch(a, MotionEvent.ACTION_UP, fx, fy - 40);
        // Half scale times the span ratio of 2 gives 1.
        assertEquals(1f, photo.getScaleX(), 0.01f);
        assertEquals(1f, photo.getScaleY(), 0.01f);
        assertEquals(90f, photo.getRotation(), 0.5f);
        // The midpoint of the fingers stays at (fx, fy) the whole time, so the photo point under
        // it stays there.
        assertShownAt(photo, w / 2 + 20, h / 2 + 40, fx, fy);
        touch(a, MotionEvent.ACTION_DOWN, fx, fy);
        // A one-finger drag of (30, 10) in two steps should move the photo without turning it.
        touch(a, MotionEvent.ACTION_MOVE, fx + 15, fy + 5);
        touch(a, MotionEvent.ACTION_MOVE, fx + 30, fy + 10);
        touch(a, MotionEvent.ACTION_UP, fx + 30, fy + 10);
        assertEquals(90f, photo.getRotation(), 0.5f);
        assertShownAt(photo, w / 2 + 20, h / 2 + 40, fx + 30, fy + 10);
    }

    @Test
    public void frameThumbnailsSwitchTheFrame() {
        Edit_Add_Photo_Activity a = editor(R.mipmap.hording3);
        // Opening the effect panel first checks that the frame panel then replaces it.
        click(a, R.id.imgeffect);
        click(a, R.id.imgFrame);
        assertEquals(View.VISIBLE, a.frameScrollView.getVisibility());
        assertEquals(View.GONE, a.leftMenuOptions.getVisibility());
        ImageView frame = a.findViewById(R.id.mainimg2);
        click(a, R.id.sm1);
        assertEquals(R.mipmap.hording1, resOf(frame.getDrawable()));
        // Once a thumbnail is chosen, mainImage is hidden.
        assertEquals(View.GONE, a.mainImage.getVisibility());
        click(a, R.id.sm11);
        assertEquals(R.mipmap.hording11, resOf(frame.getDrawable()));
    }

    @Test
    public void effectColoursBothPhotosAndOriginalRemovesIt() {
        Edit_Add_Photo_Activity a = editor(R.mipmap.hording1);
        // Opening the frame panel first checks that the effect panel then replaces it.
        click(a, R.id.imgFrame);
        click(a, R.id.imgeffect);
        assertEquals(View.VISIBLE, a.leftMenuOptions.getVisibility());
        assertEquals(View.GONE, a.frameScrollView.getVisibility());
        click(a, R.id.ef1);
        for (ImageView photo : new ImageView[]{a.mainImageView1, a.mainImageView2}) {
            ColorMatrix m = new ColorMatrix();
            ((ColorMatrixColorFilter) photo.getColorFilter()).getColorMatrix(m);
            // In the 4x5 row-major ColorMatrix, v[0], v[5] and v[10] are the red-input weights of
            // the red, green and blue outputs.
            float[] v = m.getArray();
            assertEquals(v[0], v[5], 1e-4f); // pure red comes out grey
            assertEquals(v[0], v[10], 1e-4f);
        }
        // Choosing the original removes the filter from both photos.
        click(a, R.id.ef_original);
        assertNull(a.mainImageView1.getColorFilter());
        assertNull(a.mainImageView2.getColorFilter());
    }

    @Test
    public void backReturnsToChooser() {
        Edit_Add_Photo_Activity a = editor(R.mipmap.hording1);
        // Back should start the chooser and also finish the editor.
        a.onBackPressed();
        assertEquals(Choose_Frame_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static Bitmap decode(byte[] png, int w, int h) {
        // Two streams are built over the same bytes, because the bounds pass consumes the first
        // one.
        return BitmapDecoder.decodeSampledBitmap(new ByteArrayInputStream(png), new ByteArrayInputStream(png), w, h);
    }

    @Test
    public void decoderTakesLargestPowerOfTwoKeepingRequestedSize() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] png = out.toByteArray();
        // For 250x150, sample 2 gives 500x300 and sample 4 gives 250x150, both still wide and tall
        // enough, while sample 8 gives 125 and is too small, so the width is 250.
        assertEquals(250, decode(png, 250, 150).getWidth());
        // For 251, sample 4 gives a width of 250, below 251, so the sample stays at 2 and the
        // width is 500.
        assertEquals(500, decode(png, 251, 150).getWidth());
        // For a height of 300, sample 4 gives a height of 150, below 300, so the sample stays at 2
        // even though the width would allow more.
        assertEquals(500, decode(png, 100, 300).getWidth());
    }

    @Test
    public void angleBetweenIsSignedClockwiseDegrees() {
        AngleTracker right = new AngleTracker(2, 0);
        // The vectors differ in length, so only their direction counts, and clockwise in y-down
        // space is positive.
        assertEquals(90f, AngleTracker.angleBetween(right, new AngleTracker(0, 3)), 1e-4f);
        assertEquals(-90f, AngleTracker.angleBetween(right, new AngleTracker(0, -1)), 1e-4f);
        // From -90 degrees to 135 degrees is a 225 degree turn, which comes back as -135, so the
        // result is wrapped into a half-turn either way.
        assertEquals(-135f, AngleTracker.angleBetween(new AngleTracker(0, -1), new AngleTracker(-1, 1)), 1e-4f);
    }
}
