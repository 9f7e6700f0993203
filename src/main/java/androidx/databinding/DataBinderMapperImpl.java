package androidx.databinding;

/**
 * The mapper that DataBindingUtil asks (the data-binding compiler normally writes it): it merges the
 * app's mapper, com.sysaza.live.DataBinderMapperImpl. The app's mapper is added by its package name,
 * which MergedDataBinderMapper loads on the first lookup it cannot answer, so a layout that no mapper
 * knows (a screen that binds nothing) still inflates, with a null binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.sysaza.live");
    }
}
