/*
 * Robolectric tests of the editor's Save button and the save preview it opens. save() runs the
 * paused AsyncTask on a real single worker thread, clicks Save, waits for the worker, then idles
 * the main looper so the task's main-thread step can start the preview, which is built from the
 * captured intent. The first test compares the saved PNG pixel by pixel with the frame drawn
 * before saving and checks that no view drew off the main thread. The other tests check the share
 * buttons' intents and read the picture back through the content URI they carry.
 */
package com.belsatra.hordingdualphotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Save writes the picture and opens the save preview, which shares it. */
@RunWith(RobolectricTestRunner.class)
public class SaveAndShareTest {

    /**
     * Package names in the same order as the preview buttons array, Facebook, Instagram then
     * WhatsApp.
     */
    private static final String[] SHARE_APPS = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};

    @Before
    public void forgetProviderRoots() throws Exception {
        // FileProvider keeps its roots in a static map, which outlives the external storage
        // folder Robolectric makes for each test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static Edit_Add_Photo_Activity openEditor() {
        // A static read by the editor; it is set before each build so every test uses the same
        // background.
        Edit_Add_Photo_Activity.selectedBackgroundRes = R.mipmap.hording1;
        return Robolectric.buildActivity(Edit_Add_Photo_Activity.class).setup().get();
    }

    /** Clicks Save, runs the save task on a worker thread and opens the preview the editor started. */
    private static Save_Image_PreView_Activity save(Edit_Add_Photo_Activity editor) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // Sends the save task's background work to this real thread instead of the default
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(worker);
        editor.findViewById(R.id.imgSave).performClick();
        worker.shutdown();
        // shutdown lets the queued save job finish; awaitTermination returns false, failing the
        // test, if it takes over a minute.
        assertTrue(worker.awaitTermination(1, TimeUnit.MINUTES));
        // The task's post-execute step is posted to the main looper, so the preview intent exists
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(Save_Image_PreView_Activity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Save_Image_PreView_Activity.class, started).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesThePictureAsPngAndThePreviewShowsIt() throws Exception {
        Edit_Add_Photo_Activity editor = openEditor();
        View frame = editor.findViewById(R.id.frame);
        // One-element array so the anonymous view can update the count from inside onDraw.
        int[] drawsOffTheMainThread = {0};
        ((ViewGroup) frame).addView(new View(editor) {
            @Override
            protected void onDraw(Canvas canvas) {
                // Any draw of the frame's children on another thread, such as the save worker, is
                // counted and must stay at zero.
                if (Looper.myLooper() != Looper.getMainLooper()) drawsOffTheMainThread[0]++;
            }
        });
        // Lays the frame out so its width and height are non-zero before they size the reference
        // bitmap.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap before = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        // Reference picture of the frame before the sticker is added, to compare with the saved
        // file.
        frame.draw(new Canvas(before));
        Bitmap sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.RED);
        Edit_Add_Photo_Activity.stickerLayout.addSticker(sticker); // selected, so its handles show

        Save_Image_PreView_Activity preview = save(editor);
        assertEquals(0, drawsOffTheMainThread[0]);

        File png = new File(AppInfo.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppInfo.folderName), png.getParentFile());
        // The saved path must have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(png.getPath()));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(png.getPath(), options);
        // outMimeType is filled by the decode and proves the file is PNG whatever its name.
        assertEquals("image/png", options.outMimeType);
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
        // What the frame drew, with the sticker in the middle and none of its handles.
        int left = (frame.getWidth() - 40) / 2, top = (frame.getHeight() - 40) / 2;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                boolean inSticker = x >= left && x < left + 40 && y >= top && y < top + 40;
                // The x,y message names the first differing pixel; a handle drawn into the picture
                // shows up as a mismatch outside the red square.
                assertEquals(x + "," + y, inSticker ? Color.RED : before.getPixel(x, y), saved.getPixel(x, y));
            }
        }
        ImageView shown = preview.findViewById(R.id.iv_saved);
        // sameAs compares size, config and every pixel, so the preview shows exactly the saved
        // picture.
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(saved));
    }

    @Test
    public void namedSharesSendToTheirInstalledAppOrAskToInstallIt() throws Exception {
        Save_Image_PreView_Activity preview = save(openEditor());
        int[] buttons = {R.id.btn_facebook, R.id.btn_instagram, R.id.btn_whatsapp};
        for (int i = 0; i < buttons.length; i++) {
            // Cleared so the next check reads the toast from this click, not from a previous
            // button.
            ShadowToast.reset();
            preview.findViewById(buttons[i]).performClick();
            // With the app absent no activity is started, only the install toast.
            assertNull(shadowOf(preview).getNextStartedActivity());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please Install"));

            PackageInfo app = new PackageInfo();
            app.packageName = SHARE_APPS[i];
            // Marks the package installed, so the second click on the same button must share.
            shadowOf(preview.getPackageManager()).installPackage(app);
            preview.findViewById(buttons[i]).performClick();
            assertSharesSavedPicture(preview, SHARE_APPS[i]);
        }
    }

    @Test
    public void anyAppShareSendsThePictureWithNoPackage() throws Exception {
        Save_Image_PreView_Activity preview = save(openEditor());
        preview.findViewById(R.id.btn_share).performClick();
        // null means the intent has no package set and any app may take it.
        assertSharesSavedPicture(preview, null);
    }

    private static void assertSharesSavedPicture(Save_Image_PreView_Activity preview, String target) throws Exception {
        Intent intent = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("image/*", intent.getType());
        assertEquals(target, intent.getPackage());
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the scheme and authority are compared here; the byte check below covers the path.
        assertEquals("content://com.belsatra.hordingdualphotoframe.provider", uri.getScheme() + "://" + uri.getAuthority());
        // The stream goes through the provider, so the URI must map back to the saved file for the
        // bytes to match.
        try (InputStream in = preview.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(new File(AppInfo.savedImagePath).toPath()), in.readAllBytes());
        }
    }
}
