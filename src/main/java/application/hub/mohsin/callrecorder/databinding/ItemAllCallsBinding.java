/*
 * Wraps one inflated call row by looking up its six views once in the constructor, so callers can
 * set images and text on them directly. The base binding is told it observes no fields. Every
 * binding hook here reports no change or does nothing, so a row shows only what callers write into
 * its views.
 */
package application.hub.mohsin.callrecorder.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import application.hub.mohsin.callrecorder.R;
import application.hub.mohsin.callrecorder.models.Contact;

/** Binding of item_all_calls, written by hand (no data binding compiler runs here); the fragments fill its views. */
public class ItemAllCallsBinding extends ViewDataBinding {

    public final ImageView avatar, fav, iconCall;
    public final TextView name, time, duration;
    private Contact mItem;

    /**
     * The 0 given to super is the count of observed fields. Clearing the root's tag before
     * setRootTag lets the base class store this binding on the root view, where it can be found
     * again from the view.
     */
    public ItemAllCallsBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        avatar = root.findViewById(R.id.avatar);
        fav = root.findViewById(R.id.fav);
        iconCall = root.findViewById(R.id.icon_call);
        name = root.findViewById(R.id.name);
        time = root.findViewById(R.id.time);
        duration = root.findViewById(R.id.duration);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(Contact item) {
        mItem = item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every variable id, so mItem is only ever set through setItem.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
