/*
 * Checks that the home screen asks for its three permissions at creation and that each button and
 * toolbar menu item starts the right next screen or intent. Each step takes the intent it started
 * through getNextStartedActivity, so each assertion sees the intent from the action just before
 * it.
 */
package com.belsatra.hordingdualphotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.belsatra.hordingdualphotoframe.frame.Choose_Frame_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenAsksPermissionsAndOpensEachNextScreen() {
        Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // The request code must be 1, and the three permissions must come in this order.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"}, request.requestedPermissions);

        // The start and my-creation buttons must open the frame chooser and MyCreation_Activity.
        activity.findViewById(R.id.rlstart).performClick();
        assertEquals(Choose_Frame_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rlmycreation).performClick();
        assertEquals(MyCreation_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rlrate).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate button opens the store URL with ACTION_VIEW.
        assertEquals(AppInfo.appStoreUrl, rate.getDataString());

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // performIdentifierAction runs a toolbar item as if the user had chosen it.
        menu.performIdentifierAction(R.id.share_app, 0);
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is appShareText followed directly by the store URL.
        assertEquals(AppInfo.appShareText + AppInfo.appStoreUrl, share.getStringExtra(Intent.EXTRA_TEXT));
        menu.performIdentifierAction(R.id.moreapp, 0);
        assertEquals(AppInfo.moreAppsUrl, shadow.getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.rate_us, 0);
        // The menu's rate item opens the same store URL as the rate button.
        assertEquals(AppInfo.appStoreUrl, shadow.getNextStartedActivity().getDataString());
    }
}
