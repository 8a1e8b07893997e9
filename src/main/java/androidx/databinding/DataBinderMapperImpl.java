package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates: it holds the app module's mapper, which knows the
 * binding class of each data-binding layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new si.garleno.moboswms.DataBinderMapperImpl());
  }
}
