/*
 * Shows the 22 frame images of frameResIds in a grid and hands each click to
 * FrameItemClickListener, which passes the chosen frame on to the editor. The adapter reads the
 * static array by position, so grid cell n and frameResIds[n] always name the same frame. The
 * listener relies on that match to turn a clicked position into a resource.
 */
package com.belsatra.hordingdualphotoframe.frame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belsatra.hordingdualphotoframe.R;

/**
 * Shows the hoarding frames; the one chosen opens in the editor.
 */
public class Choose_Frame_Activity extends Activity {

    /** The frames, in the order the editor's frame panel shows them. */
    static final int[] frameResIds = {
            R.mipmap.hording1, R.mipmap.hording2, R.mipmap.hording3, R.mipmap.hording4,
            R.mipmap.hording5, R.mipmap.hording6, R.mipmap.hording7, R.mipmap.hording8,
            R.mipmap.hording9, R.mipmap.hording10, R.mipmap.hording11, R.mipmap.hording12,
            R.mipmap.hording13, R.mipmap.hording14, R.mipmap.hording15, R.mipmap.hording16,
            R.mipmap.hording17, R.mipmap.hording18, R.mipmap.hording19, R.mipmap.hording20,
            R.mipmap.hording21, R.mipmap.hording22
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the grid lookup finds nothing.
        setContentView(R.layout.choose_frame_activity);
        GridView frameGrid = findViewById(R.id.grid_frames);
        frameGrid.setAdapter(new FrameGridAdapter());
        // The listener gets this activity so that it can start the editor from it.
        frameGrid.setOnItemClickListener(new FrameItemClickListener(this));
    }

    /**
     * Serves frameResIds as grid cells; getItem and getItemId both return the position.
     */
    class FrameGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The grid gets one cell per array entry, so adding a frame to the array adds a cell.
            return frameResIds.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is, and the cast holds because this adapter only
            // ever makes ImageViews.
            ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(Choose_Frame_Activity.this);
            imageView.setImageResource(frameResIds[position]);
            // The width fills the column, and the height is a fixed 120 raw pixels, not scaled by
            // screen density.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
            imageView.setPadding(8, 8, 8, 8);
            // FIT_XY stretches the frame to fill the cell without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }
    }
}
