/*
 * Checks that the numeric constant ResourceIds.IntegerIds.torlarel_2_3_5_2_23 resolves, through
 * the app's Resources, to the raw resource of that same name, so the number kept in code and the
 * generated resource table agree.
 */
package com.torlarel.home;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void numbersInTheCodeNameTheirResources() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // the one resource id the code still writes as a number
        assertEquals("com.torlarel.home:raw/torlarel_2_3_5_2_23",
                resources.getResourceName(ResourceIds.IntegerIds.torlarel_2_3_5_2_23));
    }
}
