/*
 * Robolectric tests of the saved-pictures list activity and the viewer it opens, driven through
 * their real views. Each test writes PNGs into the app's save folder with save(), starts the list
 * with start(), and taps row children through click(). click() idles the main looper before and
 * after, so rows are bound before lookup and click handlers, dialogs and toasts have run before
 * the asserts. openViewer passes the list's started intent into a real Creation_View_Activity, so
 * every viewer test also depends on the list handing over the right picture. FileProvider's static
 * root cache is cleared around each test because the share URIs checked here are built from it.
 */
package com.belsatra.hordingdualphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowContentResolver.DeleteStatement;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/** My Creation: the list of saved pictures, its rows' actions and the viewer. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    /**
     * Shared by the delete and share tests: its content resolver records MediaStore deletes, and
     * its package manager is given share activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Clears FileProvider's roots, which it caches in a static field from the first test's storage folder. */
    @Before
    @After
    public void forgetProviderRoots() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the provider class has no field of that
        // name, which fails every test before it runs.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Writes a real PNG of noise, side x side pixels, into the folder the editor saves to. */
    private static File save(String name, int side) throws Exception {
        // Same folder the list activity scans, built from the external storage root and
        // AppInfo.folderName.
        File file = new File(new File(Environment.getExternalStorageDirectory(), AppInfo.folderName), name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        // Seeding with side gives each size the same noise on every run, and noise does not
        // compress, so the file is several KB and the row's size text is not "0 KB".
        Random random = new Random(side);
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    private static void idle() {
        // Runs every message posted to the main thread so far, such as RecyclerView layout passes,
        // click callbacks and toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MyCreation_Activity start() {
        return Robolectric.buildActivity(MyCreation_Activity.class).setup().get();
    }

    private static RecyclerView rows(MyCreation_Activity activity) {
        // Idling first lets a pending layout pass bind the rows; without it getChildAt can return
        // null or a stale row.
        idle();
        return (RecyclerView) activity.findViewById(R.id.rv_creations);
    }

    private static void click(MyCreation_Activity activity, int row, int id) {
        // getChildAt indexes laid-out children, which match adapter positions here because the
        // tests hold at most two rows and all of them are shown.
        rows(activity).getChildAt(row).findViewById(id).performClick();
        idle();
    }

    /** The shown picture's width, which tells the saved pictures apart. */
    private static int shownWidth(View view) {
        // Throws ClassCastException if the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap().getWidth();
    }

    /** Checks the intent's stream is the provider's content URI for that file. */
    private static void assertStream(File file, Intent intent) {
        // The authority and the saved_images path segment must match the app's provider setup, and
        // the last segment is the file's own name.
        assertEquals(Uri.parse("content://com.belsatra.hordingdualphotoframe.provider/saved_images/" + file.getName()),
                intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private static Creation_View_Activity openViewer(MyCreation_Activity list, int row) {
        click(list, row, R.id.iv_creationimage);
        // getNextStartedActivity removes the intent it returns, so each start is checked once and
        // a later call gives the next start or null.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(Creation_View_Activity.class.getName(), started.getComponent().getClassName());
        // Built from the captured intent so the viewer receives exactly the extras the list sent.
        return Robolectric.buildActivity(Creation_View_Activity.class, started).setup().get();
    }

    @Test
    public void listsSavedPngsWithTheirPictureAndSize() throws Exception {
        // Widths 60 and 120 tell the rows apart, and the loop expects row i to show files[i], so
        // the list is in a, b order.
        File[] files = {save("a.png", 60), save("b.png", 120)};
        // A non-PNG file in the same folder must not become a row, hence a count of 2.
        new File(files[0].getParentFile(), "notes.txt").createNewFile();
        RecyclerView rows = rows(start());
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < files.length; i++) {
            View row = rows.getChildAt(i);
            // Integer division truncates, so a 10,900 byte file shows as "10 KB".
            assertEquals(files[i].length() / 1024 + " KB", ((TextView) row.findViewById(R.id.img_size)).getText().toString());
            assertEquals(60 * (i + 1), shownWidth(row.findViewById(R.id.iv_creationimage)));
        }
    }

    @Test
    public void tappedRowOpensViewerOnThatPicture() throws Exception {
        save("a.png", 20);
        save("b.png", 30);
        // Row 1 is b.png, whose 30 px width the viewer must show.
        Creation_View_Activity viewer = openViewer(start(), 1);
        assertEquals(30, shownWidth(viewer.findViewById(R.id.iv_creationzoom)));
    }

    @Test
    public void rowShareSendsThatPicture() throws Exception {
        save("a.png", 20);
        File second = save("b.png", 30);
        MyCreation_Activity activity = start();
        // Share on the second row must send b.png, not the first file.
        click(activity, 1, R.id.imgShare);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertStream(second, share);
    }

    @Test
    public void deleteDialogNoKeepsTheRowYesRemovesIt() throws Exception {
        File first = save("a.png", 20);
        save("b.png", 30);
        // No media provider: the resolver records the app's MediaStore deletes (Robolectric's fake one
        // only deletes by row id, and throws for the app's "_data=?" delete).
        ShadowContentResolver.registerProviderInternal("media", null);
        MyCreation_Activity activity = start();
        click(activity, 0, R.id.imgDelete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sure to Delete ?", shadowOf(dialog).getTitle().toString());
        // The negative button is No: both rows stay and no delete statement is recorded.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, rows(activity).getChildCount());
        assertTrue(shadowOf(app.getContentResolver()).getDeleteStatements().isEmpty());

        click(activity, 0, R.id.imgDelete);
        // The positive button is Yes, which removes a.png's row and records one delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1, rows(activity).getChildCount());
        assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());
        // On a device, deleting the picture's MediaStore row deletes the file too.
        DeleteStatement delete = shadowOf(app.getContentResolver()).getDeleteStatements().get(0);
        assertEquals(MediaStore.Files.getContentUri("external"), delete.getUri());
        assertEquals("_data=?", delete.getWhere());
        // The selection argument is compared against the canonical path of a.png, so any other
        // spelling of that path fails.
        assertArrayEquals(new String[]{first.getCanonicalPath()}, delete.getSelectionArgs());
        // The row left is the second picture, and its actions now point at it.
        assertEquals(30, shownWidth(openViewer(activity, 0).findViewById(R.id.iv_creationzoom)));
    }

    @Test
    public void viewerButtonsSendTheImageToTheirAppOrToastWhenMissing() throws Exception {
        File file = save("a.png", 20);
        Creation_View_Activity viewer = openViewer(start(), 0);
        // More opens a chooser wrapping the send intent, which starts even without an activity to
        // handle it.
        viewer.findViewById(R.id.ivMore).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertStream(file, (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));

        // From here startActivity throws ActivityNotFoundException when nothing resolves the
        // intent, which is what drives the viewer's not-installed toast.
        shadowOf(app).checkActivities(true);
        int[] ids = {R.id.ivFacebook, R.id.ivTwitter, R.id.ivInsta, R.id.ivWhatsapp};
        String[] packages = {"com.facebook.katana", "com.twitter.android", "com.instagram.android", "com.whatsapp"};
        String[] names = {"Facebook", "Twitter", "Instagram", "WhatsApp"};
        for (int i = 0; i < ids.length; i++) {
            viewer.findViewById(ids[i]).performClick();
            // The toast text is matched exactly, wording included.
            assertEquals(names[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(viewer).getNextStartedActivity());

            ComponentName share = new ComponentName(packages[i], packages[i] + ".Share");
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
            viewer.findViewById(ids[i]).performClick();
            Intent sent = shadowOf(viewer).getNextStartedActivity();
            // The second click must target the app by package and carry the picture's content URI.
            assertEquals(packages[i], sent.getPackage());
            assertStream(file, sent);
        }
    }

    @Test
    public void upAndBackReturnToTheList() throws Exception {
        save("a.png", 20);
        Creation_View_Activity viewer = openViewer(start(), 0);
        // Up returns true, starts the list again and finishes the viewer.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(MyCreation_Activity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());

        viewer = openViewer(start(), 0);
        // A fresh list and viewer, since the first viewer has already finished.
        viewer.onBackPressed();
        assertEquals(MyCreation_Activity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }
}
