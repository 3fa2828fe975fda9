/*
 * Turns a layout inflated with data binding into its generated binding object, for two layouts of
 * this app. A framework layout resource id is first mapped to a small internal code by
 * INTERNAL_LAYOUT_ID_LOOKUP, and a switch on that code picks the binding class. The view's tag
 * must then be "layout/<name>_0" for that layout. InnerLayoutIdLookup answers the reverse
 * question, from tag to resource id, and InnerBrLookup names the bindable variable ids. The
 * androidx base adapters mapper is reported as a dependency.
 */
package com.cyveria.MEClient;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.talsaro.databinding.AssetsPreviewRowBigDatabdindingBindingImpl;
import com.talsaro.databinding.ProfileBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes start at 1, because the lookup below answers 0 for a layout it does not hold.
   */
  private static final int LAYOUT_ASSETSPREVIEWROWBIGDATABDINDING = 1;

  private static final int LAYOUT_PROFILE = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyveria.MEClient.R.layout.assets_preview_row_big_databdinding, LAYOUT_ASSETSPREVIEWROWBIGDATABDINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyveria.MEClient.R.layout.profile, LAYOUT_PROFILE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout of another module skips the
    // switch and gets null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ASSETSPREVIEWROWBIGDATABDINDING: {
          // The tag check makes sure the view was inflated from this layout; any other non-null
          // tag throws instead of building the wrong binding.
          if ("layout/assets_preview_row_big_databdinding_0".equals(tag)) {
            return new AssetsPreviewRowBigDatabdindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for assets_preview_row_big_databdinding is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILE: {
          if ("layout/profile_0".equals(tag)) {
            return new ProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null, before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, but the switch below has no cases, so every layout
    // returns null once the first view's tag is non-null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag answers 0, the same as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 2 have names; any other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library mapper handles the bindings of the base adapters library, which this mapper does
    // not know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
      sKeys.put(2, "profileViewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/assets_preview_row_big_databdinding_0", com.cyveria.MEClient.R.layout.assets_preview_row_big_databdinding);
      sKeys.put("layout/profile_0", com.cyveria.MEClient.R.layout.profile);
    }
  }
}
