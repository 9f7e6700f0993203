package androidx.databinding;

/**
 * The mapper that DataBindingUtil asks (the data-binding compiler normally writes it): it merges the
 * app's mapper, com.sysaza.live.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.sysaza.live.DataBinderMapperImpl());
    }
}
