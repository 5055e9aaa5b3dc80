package com.belsatra.hordingdualphotoframe;

/**
 * Attribute arrays read with obtainStyledAttributes.
 */
class AttrIds {

    /** The sticker gallery's item background. */
    static final int[] MyGallery = {android.R.attr.galleryItemBackground};
}
