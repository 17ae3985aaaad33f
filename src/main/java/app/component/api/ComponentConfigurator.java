/*
 * Contract that accepts a string-to-integer view id map and binds a model of type VM.
 */
package app.component.api;

import androidx.collection.ArrayMap;

public interface ComponentConfigurator<VM extends ComponentModel> {

    public void setViewResIds(ArrayMap<String, Integer> viewResIds);

    public void bindModel(VM viewModel);


}
