// Stands for the class that the data-binding annotation processor generates into an app that uses
// data binding: DataBindingUtil loads it, and it hands the app's layouts to the app's own mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galtarix.siue.DataBinderMapperImpl());
    }
}
