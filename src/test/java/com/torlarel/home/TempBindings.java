package com.torlarel.home;

/** Maps the login, profile and start-examination layouts until com.torlarel.home.DataBinderMapperImpl compiles (then this goes). */
class TempBindings {
    static void register() {
        try {
            java.lang.reflect.Field mapper = android.databinding.DataBindingUtil.class.getDeclaredField("sMapper");
            mapper.setAccessible(true);
            ((android.databinding.MergedDataBinderMapper) mapper.get(null)).addMapper(new android.databinding.DataBinderMapper() {
                public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent c, android.view.View view, int layoutId) {
                    if (layoutId == R.layout.login_screen) return new com.torlarel.home.databinding.LoginScreenBindingImpl(c, view);
                    if (layoutId == R.layout.profile_screen) return new com.torlarel.home.databinding.ProfileScreenBindingImpl(c, view);
                    if (layoutId == R.layout.start_examination_screen) return new com.torlarel.home.databinding.StartExaminationScreenBindingImpl(c, view);
                    return null;
                }
                public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent c, android.view.View[] views, int layoutId) { return null; }
                public int getLayoutId(String tag) { return 0; }
                public String convertBrIdToString(int id) { return null; }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

}
