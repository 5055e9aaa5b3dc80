/*
 * Shows saved images in a RecyclerView list, one row per path, each with the picture, a name built
 * from the file's modification time and its size in kilobytes. The paths list is kept by reference
 * rather than copied, so the list the caller passed in is the one rows are bound from and the one
 * the delete flow edits. Each row's buttons get small listener objects that hold this adapter and
 * the row position. Preview and share are forwarded to the host's ItemActionListener, while delete
 * runs a confirmation dialog that ends in deleteFromMediaStore and a list refresh.
 */
package com.belsatra.hordingdualphotoframe;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationViewHolder> {

    public Context context;
    ItemActionListener listener;
    /**
     * The same list object the constructor received: getItemCount and binding read it directly,
     * and DeleteConfirmListener removes entries from it.
     */
    ArrayList<String> paths;
    ArrayList<String> tempPaths = new ArrayList<>();
    SparseBooleanArray selectedItems;
    CreationAdapter parent;

    public CreationAdapter(Context context, ItemActionListener listener, ArrayList<String> paths) {
        this.context = context;
        this.listener = listener;
        this.paths = paths;
        selectedItems = new SparseBooleanArray(tempPaths.size());
    }

    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreationViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_items, parent, false));
    }

    @Override
    public void onBindViewHolder(CreationViewHolder holder, int position) {
        holder.image.setImageURI(Uri.parse(paths.get(position)));
        // Listeners are rebuilt on every bind with the position of that moment, so a recycled
        // holder does not keep an earlier row's position.
        holder.image.setOnClickListener(new PreviewClickListener(this, position));
        holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

        // The name shown is built from the time the file was last written.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(new File(paths.get(position)).lastModified())) + ".png";

        // Gives the app name, a space, then yyyyMMdd_HHmmss.png in the default time zone. For a
        // missing file, lastModified returns 0, so the epoch start is shown.
        holder.fileName = AppInfo.appName + " " + timeStamp;

        holder.nameText.setText(holder.fileName);

        // Integer division rounds down: 1500 bytes shows as 1 KB, and any file under 1024 bytes,
        // or a missing one whose length is 0, shows as 0 KB.
        long fileSize = new File(paths.get(position)).length() / 1024;
        holder.sizeText.setText(fileSize + " KB");
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Removes the MediaStore row whose _data column equals the file's path. The canonical path is
     * tried first because it resolves symbolic links and relative parts, and the absolute path is
     * used if it cannot be computed. Only when nothing matched and the two paths differ does it
     * retry with the absolute path and ask the media scanner to rescan the file.
     */
    public void deleteFromMediaStore(ContentResolver resolver, File file) {
        String absolutePath;
        try {
            absolutePath = file.getCanonicalPath();
        } catch (IOException e) {
            absolutePath = file.getAbsolutePath();
        }
        Uri contentUri = MediaStore.Files.getContentUri("external");
        int count = resolver.delete(contentUri, "_data=?", new String[]{absolutePath});
        if (count == 0 && !file.getAbsolutePath().equals(absolutePath)) {
            resolver.delete(contentUri, "_data=?", new String[]{file.getAbsolutePath()});
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            context.sendBroadcast(intent);
        }
    }

    /**
     * Looks up the row's views once per inflated layout so binding does not repeat findViewById.
     * fileName keeps the last name shown in that row.
     */
    public class CreationViewHolder extends RecyclerView.ViewHolder {

        final CreationAdapter adapter;
        String fileName;
        ImageView image;
        ImageView shareButton;
        ImageView deleteButton;
        TextView sizeText;
        TextView nameText;

        public CreationViewHolder(CreationAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            image = view.findViewById(R.id.iv_creationimage);
            shareButton = view.findViewById(R.id.imgShare);
            deleteButton = view.findViewById(R.id.imgDelete);
            sizeText = view.findViewById(R.id.img_size);
            nameText = view.findViewById(R.id.img_name);
        }
    }

    /**
     * Implemented by the host, which receives the adapter position of the tapped row. Deletion is
     * not routed through here; the adapter's own dialog listeners handle it.
     */
    public interface ItemActionListener {
        void onPreview(int position);

        void onShare(int position);
    }
}
