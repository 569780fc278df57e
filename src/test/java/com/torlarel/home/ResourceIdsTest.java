package com.torlarel.home;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void numbersInTheCodeNameTheirResources() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Object[][] used = {
                {2131492917, "layout/login_screen"},        // LoginScreen
                {2131492943, "layout/result_list_item"},    // PatientDetailsResultsAdapter
                {2131296387, "id/etPassword"},              // LoginScreen: Enter logs in
                {2131296544, "id/settingsScreen"},          // SettingsScreen.SCREEN_ID
                {2131099804, "color/red"},                  // ResultDetailsScreen
                {2131755262, "string/result_details_title"} // ResultDetailsScreen
        };
        for (Object[] pair : used) {
            assertEquals("com.torlarel.home:" + pair[1], resources.getResourceName((Integer) pair[0]));
        }
        assertEquals("Age 42, asthma", resources.getString(2131755047, 42, "asthma"));
    }
}
