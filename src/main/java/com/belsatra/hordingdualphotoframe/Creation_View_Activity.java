/*
 * Shows a saved creation full size and lets the user share it or the app. onCreate fills the image
 * from AppInfo.savedImageUri, sets up the toolbar, loads a banner ad and starts loading an
 * interstitial. Each share button builds the same ACTION_SEND intent with the image and a store
 * link, then pins it to one app package; the more button hands it to a chooser instead. The
 * interstitial is shown only after a WhatsApp share starts, and both back and up lead to
 * MyCreation_Activity.
 */
package com.belsatra.hordingdualphotoframe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class Creation_View_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * String form of AppInfo.savedImageUri, read again in onClick to build the File passed to
     * FileProvider.
     */
    String filePath;
    private ImageView zoomImage;
    AdView adView;
    private InterstitialAd interstitialAd;
    private ImageView moreButton, facebookButton, twitterButton, instaButton, whatsappButton;


    private void loadInterstitial() {
        // Load the ad unless it is already loading or loaded.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    private void initViews() {
        zoomImage = (ImageView) findViewById(R.id.iv_creationzoom);

        moreButton = (ImageView) findViewById(R.id.ivMore);
        moreButton.setOnClickListener(this);
        facebookButton = (ImageView) findViewById(R.id.ivFacebook);
        facebookButton.setOnClickListener(this);
        twitterButton = (ImageView) findViewById(R.id.ivTwitter);
        twitterButton.setOnClickListener(this);
        instaButton = (ImageView) findViewById(R.id.ivInsta);
        instaButton.setOnClickListener(this);
        whatsappButton = (ImageView) findViewById(R.id.ivWhatsapp);
        whatsappButton.setOnClickListener(this);


        // AppInfo.savedImageUri must be set before this activity starts, because a null value
        // would fail on toString just below.
        zoomImage.setImageURI(AppInfo.savedImageUri);
        filePath=AppInfo.savedImageUri.toString();
    }

    final void onInterstitialDone() {

    }

    /**
     * Shows the interstitial only once it has finished loading; if it is missing or still loading,
     * onInterstitialDone runs at once instead.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            onInterstitialDone();
        }
    }

    /**
     * Replaces the default back handling without calling super: NEW_TASK together with CLEAR_TASK
     * clears every activity in the task, this one included, so back cannot return here.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(Creation_View_Activity.this, MyCreation_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);


    }

    @Override
    public void onClick(View view) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The body is AppInfo.imageShareText, then " Create By : " and a store link ending in id=
        // plus this app's package name.
        String shareBody = AppInfo.imageShareText + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        // The second putExtra uses the same key, so it replaces this value and the stream actually
        // sent is the FileProvider content URI built from filePath.
        shareIntent.putExtra(Intent.EXTRA_STREAM, AppInfo.savedImageUri);
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.belsatra.hordingdualphotoframe.provider", new File(filePath)));


        switch (view.getId()) {


            // setPackage limits the intent to that one app; if the app is not installed,
            // startActivity throws ActivityNotFoundException, which the catch turns into a toast.
            case R.id.ivFacebook:

                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.ivTwitter:

                try {

                    shareIntent.setPackage("com.twitter.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Twitter doesn't installed", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ivInsta:

                try {

                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ivWhatsapp:

                try {

                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                // Runs only if the WhatsApp activity started, because an exception from
                // startActivity jumps to the catch and skips this call.
                showInterstitial();
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ivMore:
                // start the chooser for sharing
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));

                break;


        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creationzoom);


        initViews();


        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setTitle(R.string.app_name);
        TextView title = myToolbar.findViewById(R.id.toolbar_title);
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(),
                AppInfo.fontPath);
        title.setTypeface(myCustomFont);
        setSupportActionBar(myToolbar);

        ActionBar ab = getSupportActionBar();


        ab.setTitle(null);
        ab.setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ab.setElevation(25.0F);
        }
        // Look up the AdView as a resource and load a request.
        adView = (AdView) this.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new CreationAdListener(this));

        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new CreationInterstitialListener(this));
        // Loading begins at startup so that an ad may be ready by the time a WhatsApp share calls
        // showInterstitial.
        loadInterstitial();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu to enable action bar items
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * Up goes to MyCreation_Activity with CLEAR_TOP, which removes activities above an existing
     * instance, and finish closes this one; any failure is only logged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks

        if (item.getItemId() == android.R.id.home) {
            try {
                Intent i = new Intent(Creation_View_Activity.this, MyCreation_Activity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return true;

        }

        // Shares plain text made of AppInfo.appShareText followed directly by AppInfo.appStoreUrl,
        // with no separator added.
        if (item.getItemId() == R.id.share_app) {
            String shareBody = AppInfo.appShareText + AppInfo.appStoreUrl;

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(sharingIntent);
        } else if (item.getItemId() == R.id.moreapp) {

            // The more-apps and rate items both send ACTION_VIEW on a URL from AppInfo; if nothing
            // can open it, the ActivityNotFoundException becomes a long toast.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(AppInfo.moreAppsUrl));

            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (item.getItemId() == R.id.rate_us) {


            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppInfo.appStoreUrl));

            try {
                startActivity(rateIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }


        // Every item other than home, including the three handled above, still reaches super, and
        // its result is returned.
        return super.onOptionsItemSelected(item);
    }


}
