package android.databinding;

import android.view.View;

import application.hub.mohsin.callrecorder.R;
import application.hub.mohsin.callrecorder.databinding.ItemAllCallsBinding;

/** Written by hand in place of the data binding compiler's output: maps item_all_calls to its binding. */
class DataBinderMapper {

    static final int TARGET_MIN_SDK = 16;

    /**
     * Only item_all_calls gets a binding; any other layout id returns null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.item_all_calls) {
            return new ItemAllCallsBinding(component, view);
        }
        return null;
    }

    int getLayoutId(String tag) {
        // The literal comes first, so a null tag gives 0 instead of throwing.
        return "layout/item_all_calls_0".equals(tag) ? R.layout.item_all_calls : 0;
    }
}
