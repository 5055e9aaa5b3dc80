package com.belsatra.hordingdualphotoframe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the pictures the editor saved, with a preview, share and delete on each row.
 */
public class MyCreation_Activity extends AppCompatActivity implements CreationAdapter.ItemActionListener {

    /** Holds the banner; shown once an ad loads. */
    View adContainer;
    /**
     * Filled once, in onCreate; adapter row positions index into it, so it must not change under
     * the list.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycreation_activity);
        adContainer = findViewById(R.id.adContainer);

        // The folder SaveImageTask writes to; its PNG files, sorted by name.
        File[] files = new File(Environment.getExternalStorageDirectory(), AppInfo.folderName).listFiles();
        // listFiles gives null when the folder is missing or unreadable; the list is then empty.
        if (files != null) {
            // File order is by path name, so rows come in name order.
            Arrays.sort(files);
            for (File file : files) {
                // The match is case-sensitive, so a name ending in ".PNG" is left out.
                if (file.getName().endsWith(".png")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        CreationAdapter adapter = new CreationAdapter(this, this, paths);
        adapter.parent = adapter;
        RecyclerView creationList = (RecyclerView) findViewById(R.id.rv_creations);
        creationList.setLayoutManager(new LinearLayoutManager(this));
        creationList.setAdapter(adapter);

        AdView adView = (AdView) findViewById(R.id.ad_view);
        adView.setAdListener(new MyCreationAdListener(this));
        adView.loadAd(new AdRequest.Builder().build());

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new MyCreationAdCloseListener(this));
        // Loaded at start, so it may be ready by the time a row is tapped.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Opens the viewer on the row's picture, after the interstitial when one is loaded. */
    @Override
    public void onPreview(int position) {
        // A plain path: the viewer turns the string back into a File.
        AppInfo.savedImageUri = Uri.parse(paths.get(position));
        // When no interstitial has loaded, the viewer opens at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            continueAfterAd();
        }
    }

    /**
     * Reads the path that onPreview put into AppInfo.savedImageUri.
     */
    final void continueAfterAd() {
        startActivity(new Intent(this, Creation_View_Activity.class));
    }

    @Override
    public void onShare(int position) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The authority must match a provider declared in the manifest whose paths cover the
        // folder; otherwise getUriForFile throws IllegalArgumentException.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
                "com.belsatra.hordingdualphotoframe.provider", new File(paths.get(position))));
        startActivity(shareIntent);
    }
}
