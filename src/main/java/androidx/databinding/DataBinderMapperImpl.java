package androidx.databinding;

/**
 * DataBindingUtil does "new androidx.databinding.DataBinderMapperImpl()"; the data binding compiler
 * normally generates it. It merges the modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.telmetor.gifparser.DataBinderMapperImpl());
    }
}
