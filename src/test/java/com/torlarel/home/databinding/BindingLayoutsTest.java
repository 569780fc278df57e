/*
 * Inflates each listed data-binding layout under the app theme and checks that DataBindingUtil
 * returns the generated *BindingImpl class whose name follows from the layout name. It then walks
 * the binding's class hierarchy up to ViewDataBinding and requires every final View field to be
 * non-null, so a binding field whose view is missing from the layout fails with layout and field
 * named.
 */
package com.torlarel.home.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;

import com.torlarel.home.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    /**
     * Resource names of the layouts checked; each must exist as a field of R.layout.
     */
    private static final String[] LAYOUTS = {"heart_exam_screen", "heart_exam_summary_screen", "login_screen",
            "lungs_exam_screen", "lungs_exam_summary_screen", "lungs_pro_exam_screen", "patient_details_screen",
            "patients_screen", "profile_screen", "result_details_screen", "results_screen", "settings_screen",
            "start_examination_screen", "tutorial_screen"};

    /** Each layout inflates through DataBindingUtil into its *BindingImpl, and every view that binding maps is there. */
    @Test
    public void everyLayoutInflatesIntoItsBinding() throws Exception {
        // The AppTheme wrapper lets theme attributes used in the layouts resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (String layout : LAYOUTS) {
            // Looked up by reflection; a name missing from R.layout throws NoSuchFieldException
            // and fails the test.
            int id = R.layout.class.getField(layout).getInt(null);
            // No parent and no attachment, so only the layout itself is inflated.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
            assertNotNull(layout, binding);
            StringBuilder name = new StringBuilder();
            // Each underscore-separated part is capitalised: lungs_exam_summary_screen becomes
            // LungsExamSummaryScreen, and then LungsExamSummaryScreenBindingImpl.
            for (String part : layout.split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            assertEquals(layout, name + "BindingImpl", binding.getClass().getSimpleName());
            // Climbing the superclasses also covers the fields declared on the generated *Binding
            // class above the Impl.
            for (Class<?> type = binding.getClass(); type != ViewDataBinding.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    // Only final View fields are checked; other fields are skipped.
                    if (View.class.isAssignableFrom(field.getType()) && Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        assertNotNull(layout + "." + field.getName(), field.get(binding));
                    }
                }
            }
        }
    }
}
