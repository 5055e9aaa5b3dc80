package com.belsatra.hordingdualphotoframe;

import android.net.Uri;

/**
 * The app's fixed texts and links, and the state that screens hand on to each other.
 */
public class AppInfo {

    public static String appName = "Hording Dual Photo Frame";
    /** The folder on external storage that saved pictures go to. */
    public static String folderName = "HordingDualPhotoFrame";
    public static String appStoreUrl = "https://play.google.com/store/apps/details?id=com.belsatra.hordingdualphotoframe";
    public static String moreAppsUrl = "https://play.google.com/store/apps/developer?id=Belsatra";
    public static String appShareText = "Make your own hoarding with two photos: ";
    /**
     * Built once, when the class loads; a later change to appName does not reach this text.
     */
    public static String imageShareText = "Made with " + appName;
    /**
     * Takes the store link as it stood at class load; later changes to appStoreUrl are not
     * followed.
     */
    public static String createdBy = appStoreUrl;
    /** An asset font, one of the editor's text fonts. */
    public static String fontPath = "font1.ttf";
    public static int imageIndex;
    /** The last picture the editor saved. */
    public static String savedImagePath;
    /** The picture the creation viewer shows. */
    public static Uri savedImageUri;
}
