/*
 * Connects this app's data-binding layouts to their generated binding classes. getDataBinder turns
 * a layout resource id into a private code from layoutCodes, checks that the inflated root view's
 * tag names that same layout, and constructs the matching binding. getLayoutId goes the other way,
 * from a tag string to a resource id through LayoutIdMap. convertBrIdToString names binding
 * variable ids, and collectDependencies adds the base adapters mapper. The layout list appears
 * three times, in layoutCodes, the switch and LayoutIdMap, and all three must change together.
 */
package com.torlarel.home;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.torlarel.home.databinding.HeartExamScreenBindingImpl;
import com.torlarel.home.databinding.HeartExamSummaryScreenBindingImpl;
import com.torlarel.home.databinding.LoginScreenBindingImpl;
import com.torlarel.home.databinding.LungsExamScreenBindingImpl;
import com.torlarel.home.databinding.LungsExamSummaryScreenBindingImpl;
import com.torlarel.home.databinding.LungsProExamScreenBindingImpl;
import com.torlarel.home.databinding.PatientDetailsScreenBindingImpl;
import com.torlarel.home.databinding.PatientsScreenBindingImpl;
import com.torlarel.home.databinding.ProfileScreenBindingImpl;
import com.torlarel.home.databinding.ResultDetailsScreenBindingImpl;
import com.torlarel.home.databinding.ResultsScreenBindingImpl;
import com.torlarel.home.databinding.SettingsScreenBindingImpl;
import com.torlarel.home.databinding.StartExaminationScreenBindingImpl;
import com.torlarel.home.databinding.TutorialScreenBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean the
   * layout is not one of this module's.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(14);

  static {
    layoutCodes.put(R.layout.heart_exam_screen, 1);
    layoutCodes.put(R.layout.heart_exam_summary_screen, 2);
    layoutCodes.put(R.layout.login_screen, 3);
    layoutCodes.put(R.layout.lungs_exam_screen, 4);
    layoutCodes.put(R.layout.lungs_exam_summary_screen, 5);
    layoutCodes.put(R.layout.lungs_pro_exam_screen, 6);
    layoutCodes.put(R.layout.patient_details_screen, 7);
    layoutCodes.put(R.layout.patients_screen, 8);
    layoutCodes.put(R.layout.profile_screen, 9);
    layoutCodes.put(R.layout.result_details_screen, 10);
    layoutCodes.put(R.layout.results_screen, 11);
    layoutCodes.put(R.layout.settings_screen, 12);
    layoutCodes.put(R.layout.start_examination_screen, 13);
    layoutCodes.put(R.layout.tutorial_screen, 14);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table yields 0 and skips straight to the null return at the end.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is what proves the view really came from the expected layout; a view without one
      // cannot be checked, so it is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.login_screen maps to code 3, so the view's tag must equal
      // "layout/login_screen_0" or an IllegalArgumentException is thrown.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/heart_exam_screen_0".equals(tag)) {
            return new HeartExamScreenBindingImpl(component, view);
          }
          // A known layout with the wrong tag throws instead of returning null, so a binding is
          // never built over the view tree of a different layout.
          throw new IllegalArgumentException("The tag for heart_exam_screen is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/heart_exam_summary_screen_0".equals(tag)) {
            return new HeartExamSummaryScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for heart_exam_summary_screen is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/login_screen_0".equals(tag)) {
            return new LoginScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_screen is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/lungs_exam_screen_0".equals(tag)) {
            return new LungsExamScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lungs_exam_screen is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/lungs_exam_summary_screen_0".equals(tag)) {
            return new LungsExamSummaryScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lungs_exam_summary_screen is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/lungs_pro_exam_screen_0".equals(tag)) {
            return new LungsProExamScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lungs_pro_exam_screen is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/patient_details_screen_0".equals(tag)) {
            return new PatientDetailsScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for patient_details_screen is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/patients_screen_0".equals(tag)) {
            return new PatientsScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for patients_screen is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/profile_screen_0".equals(tag)) {
            return new ProfileScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_screen is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/result_details_screen_0".equals(tag)) {
            return new ResultDetailsScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_details_screen is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/results_screen_0".equals(tag)) {
            return new ResultsScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for results_screen is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/settings_screen_0".equals(tag)) {
            return new SettingsScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_screen is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/start_examination_screen_0".equals(tag)) {
            return new StartExaminationScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for start_examination_screen is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/tutorial_screen_0".equals(tag)) {
            return new TutorialScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tutorial_screen is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup or tag check.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked, and a missing tag throws; whatever
    // the tag, this overload returns null for every layout listed here.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unrecognised tag.
    if (tag == null) {
      return 0;
    }
    // Keys are the exact tag strings compared in getDataBinder, so this map is its inverse.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // The null check keeps unboxing from throwing; unknown tags return 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id it does not hold, so for example 1 gives "vm" and 3
    // gives null.
    String tmpVal = BrIdNames.brIdNames.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is the one dependency, so lookups can also cover that library's
    // bindings.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  /**
   * Nested holder classes are initialized by the JVM only on first use, so these tables are filled
   * the first time convertBrIdToString or getLayoutId reads them, not when the mapper loads.
   */
  static class BrIdNames {
    /**
     * Ids 0 to 2 are filled; the 4 is only the initial capacity.
     */
    static final SparseArray<String> brIdNames = new SparseArray<String>(4);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "vm");
      brIdNames.put(2, "screen");
    }
  }

  static class LayoutIdMap {
    /**
     * Holds the same 14 layouts as layoutCodes and the switch in getDataBinder, keyed by tag with
     * the "_0" suffix.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(14);

    static {
      layoutIds.put("layout/heart_exam_screen_0", R.layout.heart_exam_screen);
      layoutIds.put("layout/heart_exam_summary_screen_0", R.layout.heart_exam_summary_screen);
      layoutIds.put("layout/login_screen_0", R.layout.login_screen);
      layoutIds.put("layout/lungs_exam_screen_0", R.layout.lungs_exam_screen);
      layoutIds.put("layout/lungs_exam_summary_screen_0", R.layout.lungs_exam_summary_screen);
      layoutIds.put("layout/lungs_pro_exam_screen_0", R.layout.lungs_pro_exam_screen);
      layoutIds.put("layout/patient_details_screen_0", R.layout.patient_details_screen);
      layoutIds.put("layout/patients_screen_0", R.layout.patients_screen);
      layoutIds.put("layout/profile_screen_0", R.layout.profile_screen);
      layoutIds.put("layout/result_details_screen_0", R.layout.result_details_screen);
      layoutIds.put("layout/results_screen_0", R.layout.results_screen);
      layoutIds.put("layout/settings_screen_0", R.layout.settings_screen);
      layoutIds.put("layout/start_examination_screen_0", R.layout.start_examination_screen);
      layoutIds.put("layout/tutorial_screen_0", R.layout.tutorial_screen);
    }
  }
}
