/*
 * Binds a StartExaminationVm to a screen of heart and lungs icons and texts, and turns their taps
 * into examination choices. Changes are tracked as bits in mDirtyFlags: 0x1 when the vm's lungsPro
 * value changes, 0x2 when a new vm is set, and 0x4 for a full invalidation. Each source requests a
 * rebind, and executeBindings then applies the pending bits. That pass reads lungsPro to decide
 * which lungs views are shown and attaches the five click listeners. Each listener carries its own
 * index, and _internalCallbackOnClick maps that index to an examination type, which it reports to
 * the vm's listener.
 */
package com.torlarel.home.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlarel.home.viewmodels.StartExaminationVm;

import unnamed.IndexedClickListener;

public class StartExaminationScreenBindingImpl extends StartExaminationScreenBinding implements IndexedClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    private final TextView lungsDetailText;
    private final RelativeLayout lungsLayout;
    private final TextView lungsText;
    private final TextView heartText;
    // variables
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final View.OnClickListener heartIconListener;
    private final View.OnClickListener heartTextListener;
    private final View.OnClickListener lungsDetailListener;
    private final View.OnClickListener lungsIconListener;
    private final View.OnClickListener lungsTextListener;

    public StartExaminationScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The layout holds 7 bound views, so mapBindings fills array slots 0 to 6, and the private
        // constructor casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private StartExaminationScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, id 0, is reserved for observing the vm's lungsPro value through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
                , (ImageView) bindings[5]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[0]
        );
        this.ivHeart.setTag(null);
        this.ivLungs.setTag(null);
        this.lungsText = (TextView) bindings[2];
        this.lungsText.setTag(null);
        this.lungsDetailText = (TextView) bindings[3];
        this.lungsDetailText.setTag(null);
        this.lungsLayout = (RelativeLayout) bindings[4];
        this.lungsLayout.setTag(null);
        this.heartText = (TextView) bindings[6];
        this.heartText.setTag(null);
        this.startExaminationScreen.setTag(null);
        setRootTag(root);
        // listeners
        this.heartTextListener = new IndexedClickListener(this, 5);
        this.heartIconListener = new IndexedClickListener(this, 4);
        this.lungsDetailListener = new IndexedClickListener(this, 3);
        this.lungsTextListener = new IndexedClickListener(this, 2);
        this.lungsIconListener = new IndexedClickListener(this, 1);
        // Starting fully dirty makes the first executeBindings attach the listeners and set the
        // visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4 instead of OR-ing it in. This is enough because every block in
            // executeBindings tests either 0x4 or the mask 0x7, and 0x4 & 0x7 is non-zero.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one this binding accepts; any other id leaves the binding
        // unchanged and returns false.
        if (1 == variableId) {
            setVm((StartExaminationVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(StartExaminationVm Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Marks the vm as changed, notifies observers of bindable property 1, and schedules
            // executeBindings to re-read lungsPro from the new vm.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the lungsPro observable registered in executeBindings; other
                // ids are ignored.
                return onBoolFieldChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onBoolFieldChanged(ObservableBoolean boolField, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks lungsPro dirty and returns true; any other id returns false
            // and requests no rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean boolField = null;
        StartExaminationVm Vm = mVm;
        boolean vmBoolField = false;
        boolean showDetail = false;
        boolean hideDetail = false;
        int detailVisibility = 0;
        int lungsVisibility = 0;

        if ((dirtyFlags & 0x7L) != 0) {

                // With a null vm, boolField stays null and vmBoolField stays false. The lungs text
                // and layout then become VISIBLE and the detail text GONE.
                if (Vm != null) {
                    // read vm.lungsPro
                    boolField = Vm.getLungsPro();
                }
                // Re-registers on every pass, so a new vm's observable replaces the old one and a
                // null unregisters slot 0.
                updateRegistration(0, boolField);


                if (boolField != null) {
                    // read vm.lungsPro.get()
                    vmBoolField = boolField.get();
                }

                showDetail = vmBoolField;
                // read !vm.lungsPro.get()
                hideDetail = !vmBoolField;
            if((dirtyFlags & 0x7L) != 0) {
                if(showDetail) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(hideDetail) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read vm.lungsPro.get() ? View.VISIBLE : View.GONE
                detailVisibility = showDetail ? View.VISIBLE : View.GONE;
                // read !vm.lungsPro.get() ? View.VISIBLE : View.GONE
                lungsVisibility = hideDetail ? View.VISIBLE : View.GONE;
        }
        // Only a full invalidation (0x4) attaches the listeners, because the listener objects are
        // final and never change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivHeart.setOnClickListener(this.heartIconListener);
            this.ivLungs.setOnClickListener(this.lungsIconListener);
            this.lungsText.setOnClickListener(this.lungsTextListener);
            this.lungsDetailText.setOnClickListener(this.lungsDetailListener);
            this.heartText.setOnClickListener(this.heartTextListener);
        }
        // The lungs text and layout share one visibility, and the detail text always has the
        // opposite one. For example, if lungsPro is true, the detail text is VISIBLE while the
        // lungs text and layout are GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.lungsText.setVisibility(lungsVisibility);
            this.lungsDetailText.setVisibility(detailVisibility);
            this.lungsLayout.setVisibility(lungsVisibility);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        switch(sourceId) {
            // The lungs icon reads lungsPro at tap time: true reports LungsPro and false reports
            // Lungs. A null vm, observable or listener reports nothing.
            case 1: {
                StartExaminationVm vm = mVm;
                if (vm != null) {
                    ObservableBoolean lungsPro = vm.getLungsPro();
                    if (lungsPro != null) {
                        if (lungsPro.get()) {
                            StartExaminationVm.Listener listener = vm.getListener();
                            if (listener != null) {
                                listener.onExaminationSelected(StartExaminationVm.UiCallbacks.ExaminationTypes.LungsPro);
                            }
                        } else {
                            StartExaminationVm.Listener listener = vm.getListener();
                            if (listener != null) {
                                listener.onExaminationSelected(StartExaminationVm.UiCallbacks.ExaminationTypes.Lungs);
                            }
                        }
                    }
                }
            } break;
            // Both lungs texts report Lungs whatever the value of lungsPro.
            case 2:
            case 3: {
                StartExaminationVm vm = mVm;
                if (vm != null) {
                    StartExaminationVm.Listener listener = vm.getListener();
                    if (listener != null) {
                        listener.onExaminationSelected(StartExaminationVm.UiCallbacks.ExaminationTypes.Lungs);
                    }
                }
            } break;
            // The heart icon and the heart text both report Heart.
            case 4:
            case 5: {
                StartExaminationVm vm = mVm;
                if (vm != null) {
                    StartExaminationVm.Listener listener = vm.getListener();
                    if (listener != null) {
                        listener.onExaminationSelected(StartExaminationVm.UiCallbacks.ExaminationTypes.Heart);
                    }
                }
            } break;
        }
    }
}
