/*
 * Robolectric tests of the editor's sticker layer: stickers added from the gallery panel, then
 * moved, scaled, rotated, deleted and selected by synthetic touches, and text turned into a
 * sticker through the text and colour dialogs. Each test builds a fresh editor and reads the
 * StickerLayout's stickers list and selected field directly. Geometry is checked with corners(),
 * eight floats giving the top-left, top-right, bottom-right and bottom-left corners in layout
 * pixels. Touches go to the layout's dispatchTouchEvent, and a drag whose end equals its start is
 * a tap.
 */
package com.belsatra.hordingdualphotoframe.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.Spinner;
import android.widget.TextView;

import com.belsatra.hordingdualphotoframe.Edit_Add_Photo_Activity;
import com.belsatra.hordingdualphotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Stickers and text on the picture, through the editor's own views. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private Activity activity;
    private StickerLayout layout;

    @Before
    public void openEditor() {
        // Static background set before the editor is built, so each test opens the same picture.
        Edit_Add_Photo_Activity.selectedBackgroundRes = R.mipmap.hording1;
        activity = Robolectric.buildActivity(Edit_Add_Photo_Activity.class).setup().get();
        layout = activity.findViewById(R.id.sticker_layout);
    }

    /** Opens the sticker panel and picks gallery item 29 (s30): a 96 px sticker in the middle of the 320 x 240 layout. */
    private StickerLayout.Sticker addSticker() {
        activity.findViewById(R.id.imgSticker).performClick();
        Gallery gallery = activity.findViewById(R.id.stickergallery);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        // Calls the gallery's item listener directly for position 29 with id 29; no item view is
        // needed.
        gallery.performItemClick(null, 29, 29);
        // A new sticker is appended, so the last entry is the one just added.
        return layout.stickers.get(layout.stickers.size() - 1);
    }

    private boolean touch(int action, float x, float y) {
        // obtain takes down time, event time, action, x, y and meta state; the return value says
        // whether the layout consumed the touch.
        return layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        // The halfway move keeps handlers that apply each move's delta ending at the same point as
        // those that use the end position.
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void galleryItemAddsThatStickerSelectedInTheMiddle() {
        StickerLayout.Sticker sticker = addSticker();
        assertEquals(1, layout.stickers.size());
        assertSame(sticker, layout.selected);
        assertEquals(R.drawable.s30, shadowOf(sticker.bitmap).getCreatedFromResId());
        // The 96 px sticker is centred at (160, 120), half side 48: x from 112 to 208 and y from
        // 72 to 168.
        assertArrayEquals(new float[] {112, 72, 208, 72, 208, 168, 112, 168}, sticker.corners(), 0.01f);
    }

    @Test
    public void dragMovesTheSticker() {
        StickerLayout.Sticker sticker = addSticker();
        // Dragging inside the sticker by (+20, +10) shifts every corner by that amount, 112 to 132
        // and 72 to 82.
        drag(150, 110, 170, 120);
        assertArrayEquals(new float[] {132, 82, 228, 82, 228, 178, 132, 178}, sticker.corners(), 0.01f);
    }

    /** The zoom handle sits on the bottom-right corner, the rotate handle on the top-right, delete on the top-left. */
    @Test
    public void zoomHandleScalesAboutTheCentre() {
        StickerLayout.Sticker sticker = addSticker();
        // The bottom-right handle moves from 48 to 96 px from the centre on each axis, scale 2, so
        // the side becomes 192: 160 ± 96 and 120 ± 96.
        drag(208, 168, 256, 216);
        assertArrayEquals(new float[] {64, 24, 256, 24, 256, 216, 64, 216}, sticker.corners(), 0.01f);
    }

    @Test
    public void rotateHandleTurnsAboutTheCentre() {
        StickerLayout.Sticker sticker = addSticker();
        // The top-right handle goes from (48, -48) to (48, 48) relative to the centre, a quarter
        // turn clockwise on screen, so top-left lands at (208, 72).
        drag(208, 72, 208, 168);
        assertArrayEquals(new float[] {208, 72, 208, 168, 112, 168, 112, 72}, sticker.corners(), 0.01f);
    }

    @Test
    public void tapOnDeleteHandleRemovesTheSticker() {
        addSticker();
        // A drag that starts on the delete handle and moves is not a tap, so the sticker stays.
        drag(112, 72, 140, 72);
        assertEquals(1, layout.stickers.size());
        // A zero-length drag on the same handle is a tap and deletes the selected sticker.
        drag(112, 72, 112, 72);
        assertTrue(layout.stickers.isEmpty());
        assertNull(layout.selected);
    }

    /** A tap selects the topmost sticker under it and brings it to the top; a touch on none is left to the photos. */
    @Test
    public void tapSelectsTheStickerUnderItAndEmptySpaceIsLeftBeneath() {
        StickerLayout.Sticker first = addSticker();
        StickerLayout.Sticker second = addSticker();
        // Both stickers cover the centre; the topmost, second, is the one dragged, to a centre of
        // (260, 120), leaving x 212 to 308.
        drag(160, 120, 260, 120);
        assertSame(second, layout.selected);
        // (120, 100) now lies only inside first, which is selected and moved to the end of the
        // list, the top.
        drag(120, 100, 120, 100);
        assertSame(first, layout.selected);
        assertSame(first, layout.stickers.get(1));
        // Nothing lies under (20, 20), so the layout returns false and clears the selection.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 20, 20));
        assertNull(layout.selected);
    }

    @Test
    public void panelsAndSaveLeaveNoHandles() {
        StickerLayout.Sticker sticker = addSticker();
        // An executor that drops the task, so Save runs only its click handling and no file is
        // written.
        ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the save's own work is left out
        for (int id : new int[] {R.id.imgGallery, R.id.imgFrame, R.id.imgOverlay, R.id.imgSticker, R.id.imgeffect, R.id.imgSave}) {
            // A tap on the sticker's centre reselects it before each toolbar button.
            drag(160, 120, 160, 120);
            assertSame(sticker, layout.selected);
            activity.findViewById(id).performClick();
            assertNull(layout.selected);
        }
        // With no handles shown, the delete handle's spot only selects the sticker.
        drag(112, 72, 112, 72);
        assertEquals(1, layout.stickers.size());
        assertSame(sticker, layout.selected);
    }

    private Dialog openTextDialog(String text) {
        activity.findViewById(R.id.imgText).performClick();
        // Lets the dialog's show run before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_view)).setText(text);
        return dialog;
    }

    /** Touches the colour field at a third of its width on its middle row, pure green, and presses OK or Cancel. */
    private void pickColour(Dialog textDialog, int button) {
        textDialog.findViewById(R.id.ibtn_color_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog colourDialog = ShadowDialog.getLatestDialog();
        View picker = ((ViewGroup) colourDialog.findViewById(R.id.color_Layout)).getChildAt(0);
        // Height - 1 halved gives the middle pixel row, for example (101 - 1) / 2 = 50.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, picker.getWidth() / 3f, (picker.getHeight() - 1) / 2f, 0));
        colourDialog.findViewById(button).performClick();
        // Both OK and Cancel must close the colour dialog.
        assertFalse(colourDialog.isShowing());
    }

    private int swatch(Dialog textDialog) {
        // The colour button's background is the swatch that holds the text colour.
        return ((ColorDrawable) textDialog.findViewById(R.id.ibtn_color_text).getBackground()).getColor();
    }

    @Test
    public void colourDialogOkPassesTheTouchedColourCancelPassesNone() {
        Dialog dialog = openTextDialog("");
        int before = swatch(dialog);
        pickColour(dialog, R.id.color_cancel);
        // Cancel must leave the previous colour in place.
        assertEquals(before, swatch(dialog));
        pickColour(dialog, R.id.color_ok);
        assertEquals(Color.GREEN, swatch(dialog));
    }

    @Test
    public void confirmedTextBecomesAStickerInTheChosenColourAndFont() {
        Dialog dialog = openTextDialog("Hello");
        Spinner fonts = dialog.findViewById(R.id.spinner_text_style);
        // Building each row loads its typeface from the assets, so a missing font file fails here
        // rather than later.
        for (int i = 0; i < fonts.getCount(); i++) { // each row shows its font, read from the assets
            fonts.getAdapter().getView(i, null, fonts);
        }
        // Position 3 is the fourth font, checked below as font4.ttf.
        fonts.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        pickColour(dialog, R.id.color_ok);
        ViewGroup mainFrame = activity.findViewById(R.id.mainFrame);
        dialog.findViewById(R.id.btn_ok).performClick();
        // The text view is laid out, then the 1 ms timer makes its drawing cache the sticker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        TextView text = (TextView) mainFrame.getChildAt(mainFrame.getChildCount() - 1);
        // Trimmed so padding around the text does not fail the compare.
        assertEquals("Hello", text.getText().toString().trim());
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        assertEquals("font4.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(1, layout.stickers.size());
        // The sticker holds the drawing cache bitmap itself, not a copy.
        assertSame(text.getDrawingCache(), layout.stickers.get(0).bitmap);
        assertFalse(dialog.isShowing());
        // The next text keeps the colour its swatch shows.
        dialog = openTextDialog("Again");
        // The swatch keeps green across dialogs, and the second text is drawn in it.
        assertEquals(Color.GREEN, swatch(dialog));
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Color.GREEN, ((TextView) mainFrame.getChildAt(mainFrame.getChildCount() - 1)).getCurrentTextColor());
    }

    @Test
    public void emptyTextShowsToastAndAddsNothing() {
        ViewGroup mainFrame = activity.findViewById(R.id.mainFrame);
        int children = mainFrame.getChildCount();
        Dialog dialog = openTextDialog("   ");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Ten times the 1 ms timer, long enough for a sticker to have appeared had one been made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals("PLEASE ENTER TEXT", ShadowToast.getTextOfLatestToast());
        assertTrue(layout.stickers.isEmpty());
        assertEquals(children, mainFrame.getChildCount());
        // Empty or blank text leaves the dialog open for another try.
        assertTrue(dialog.isShowing());
    }
}
