/*
 * Declares the bound views (a button and the root LinearLayout) and the TutorialVm variable for
 * the tutorial_screen layout. It also provides static factories that inflate or bind that layout.
 * Overloads without a DataBindingComponent pass DataBindingUtil's default component to the full
 * overload. A concrete subclass supplies setVm.
 */
package com.torlarel.home.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlarel.home.viewmodels.TutorialVm;

public abstract class TutorialScreenBinding extends ViewDataBinding {
    public final Button button;
    @Bindable
    protected TutorialVm mVm;
    public final LinearLayout tutorialScreen;

    protected TutorialScreenBinding(DataBindingComponent bindingComponent
        , View root
        , int localFieldCount
        , Button button
        , LinearLayout tutorialScreen
    ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.tutorialScreen = tutorialScreen;
    }

    /**
     * Implementations store the vm and schedule a rebind.
     */
    public abstract void setVm(TutorialVm Vm);

    public TutorialVm getVm() {
        return mVm;
    }

    public static TutorialScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TutorialScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TutorialScreenBinding>inflate(inflater, com.torlarel.home.R.layout.tutorial_screen, root, attachToRoot, bindingComponent);
    }

    public static TutorialScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the returned root is not attached to
     * any view group.
     */
    public static TutorialScreenBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TutorialScreenBinding>inflate(inflater, com.torlarel.home.R.layout.tutorial_screen, null, false, bindingComponent);
    }

    public static TutorialScreenBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds to a view that was already inflated from tutorial_screen and casts the result to this
     * type.
     */
    public static TutorialScreenBinding bind(View view, DataBindingComponent bindingComponent) {
        return (TutorialScreenBinding) bind(bindingComponent, view, com.torlarel.home.R.layout.tutorial_screen);
    }

}
