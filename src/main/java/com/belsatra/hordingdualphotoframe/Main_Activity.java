/*
 * Home screen. It requests storage and camera permissions, wires the start, creations and rate
 * buttons, loads a banner and an interstitial, and handles the menu. A gallery pick (request code
 * 2) or a camera capture (request code 1) is turned into an intent for Edit_Add_Photo_Activity.
 * That intent carries a "uri" extra and a "realPath" flag saying whether the extra is a file path
 * String or a Uri. showInterstitialThenOpenFrame opens the frame chooser directly when no ad is
 * ready.
 */
package com.belsatra.hordingdualphotoframe;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belsatra.hordingdualphotoframe.frame.Choose_Frame_Activity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Main_Activity extends AppCompatActivity {

    /**
     * activity and context both hold this activity, and appContext holds the application context
     * used for permission checks.
     */
    private Activity activity;
    private Context context;
    private RelativeLayout startButton, myCreationButton, rateButton;
    private Context appContext;
    AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Last image Uri handled in onActivityResult, either from the picker or from the file the
     * camera thumbnail was written to.
     */
    private Uri imageUri;


    /**
     * Skips a new request while one is loading or an ad is already loaded, so repeated calls do
     * not restart loading.
     */
    private void loadInterstitial() {

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()

                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * CLEAR_TOP removes activities above an existing Choose_Frame_Activity rather than stacking
     * another one; a failure to start is only logged.
     */
    final void openChooseFrame() {

        try {
            Intent intent = new Intent(this,
                    Choose_Frame_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True only when all three permissions are granted; a single denial makes the whole check
     * fail.
     */
    private boolean checkPermissions() {


        int result1 = ContextCompat.checkSelfPermission(appContext, "android.permission.WRITE_EXTERNAL_STORAGE");
        int result2 = ContextCompat.checkSelfPermission(appContext, "android.permission.CAMERA");
        int result3 = ContextCompat.checkSelfPermission(appContext, "android.permission.READ_EXTERNAL_STORAGE");
        return result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED
                && result3 == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Request code 1 is the case that onRequestPermissionsResult switches on. It arrives through a
     * different callback from onActivityResult, so sharing the number with the camera result does
     * not clash.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"}
                , 1);
    }

    /**
     * Opens the frame chooser at once when the ad is null or has not finished loading.
     */
    final void showInterstitialThenOpenFrame() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openChooseFrame();
        }
    }


    /**
     * Returns the DATA column of the first row found for the Uri. A null cursor or a missing
     * column makes this throw, and the caller catches that and passes the Uri itself. The finally
     * block closes the cursor even when getString fails.
     */
    public String getImagePath(Uri uri) {

        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        try {
            cursor.moveToFirst();

            return cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        } finally {
            cursor.close();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Canceled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {

            if (requestCode == 2) {
                // For example, a picked Uri that resolves to a path gives "uri" as that String
                // with "realPath" true. If the lookup throws, "uri" is the Uri itself and
                // "realPath" is false, so the receiver must check the flag before reading the
                // extra.
                imageUri = intent.getData();
                if (imageUri != null) {
                    final Intent edit = new Intent(Main_Activity.this, Edit_Add_Photo_Activity.class);

                    try {
                        String realPath = getImagePath(imageUri);
                        edit.putExtra("uri", realPath);
                        edit.putExtra("realPath", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        edit.putExtra("uri", imageUri);
                        edit.putExtra("realPath", false);

                    }
                    startActivity(edit);

                } else {
                    Log.e("Error", "Error wile fetching image from gallery");
                }

            }
            if (requestCode == 1) {
                // The "data" extra holds only a small thumbnail Bitmap, which is compressed to
                // JPEG at quality 90 in memory.
                Bitmap photo = (Bitmap) intent.getExtras().get("data");

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                // Named by the current time in milliseconds at the root of external storage, so
                // captures made a millisecond or more apart get different names.
                File f = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
                FileOutputStream fos;
                // Write failures are only logged; the editor is still started with a Uri to this
                // file, which may then be empty or missing.
                try {
                    f.createNewFile();
                    fos = new FileOutputStream(f);
                    try {
                        fos.write(bytes.toByteArray());
                    } finally {
                        fos.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageUri = Uri.fromFile(f);
                if (imageUri != null) {
                    final Intent edit = new Intent(Main_Activity.this, Edit_Add_Photo_Activity.class);

                    try {

                        // Camera images always go as a Uri with "realPath" false, because no path
                        // lookup is done for them.
                        edit.putExtra("uri", imageUri);
                        edit.putExtra("realPath", false);
                    } catch (Exception e) {
                        e.printStackTrace();


                    }
                    startActivity(edit);
                } else {
                    Log.e("Error", "Error wile fetching image from gallery");
                }


            }
            if (requestCode == 1) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Settings.canDrawOverlays(this);
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);
        context = this;
        activity = this;
        appContext = getApplicationContext();


        // Runtime permissions are only checked above Lollipop, that is API 22 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // All three permissions are requested when any one is missing; the answer arrives in
            // onRequestPermissionsResult.
            if (!checkPermissions()) {
                requestPermissions();
            }
        }


        startButton = (RelativeLayout) findViewById(R.id.rlstart);
        myCreationButton = (RelativeLayout) findViewById(R.id.rlmycreation);
        myCreationButton.setOnClickListener(new MyCreationClickListener(this));


        startButton.setOnClickListener(new StartClickListener(this));

        rateButton = (RelativeLayout) findViewById(R.id.rlrate);
        rateButton.setOnClickListener(new RateClickListener(this));

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setTitle(R.string.app_name);

        setSupportActionBar(myToolbar);


        ActionBar ab = getSupportActionBar();


        ab.setTitle(null);
        // No up arrow is shown on this screen, and onOptionsItemSelected consumes home without
        // acting.
        ab.setDisplayHomeAsUpEnabled(false);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ab.setElevation(25.0F);
        }


        // Look up the AdView as a resource and load a request.
        adView = (AdView) this.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new BannerAdListener(this));

        // Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener(this));

        // Loading begins at startup so that an ad may be ready when showInterstitialThenOpenFrame
        // runs.
        loadInterstitial();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {


            return true;

        }

        if (item.getItemId() == R.id.share_app) {

            String shareBody = AppInfo.appShareText + AppInfo.appStoreUrl;

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(sharingIntent);
        } else if (item.getItemId() == R.id.moreapp) {

            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(AppInfo.moreAppsUrl));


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


        // Non-home items, including the three handled above, still fall through to super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {

            case 1: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] != PackageManager.PERMISSION_GRANTED) {


                }
            }


        }


    }

    /**
     * Resets the static selectedBackgroundRes shared with Edit_Add_Photo_Activity whenever this
     * screen returns to the foreground, so an earlier choice does not carry into the next edit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Edit_Add_Photo_Activity.selectedBackgroundRes = 0;
    }
}
