/*
 * Base type for the results list layout. It holds the root FrameLayout, SwipeRefreshLayout,
 * RecyclerView and empty-state TextView, plus the bindable ResultsVm. The inflate and bind
 * overloads all target R.layout.results_screen. Those without a DataBindingComponent supply
 * DataBindingUtil.getDefaultComponent() and delegate. setVm is left to a concrete subclass, which
 * must pass the four views to the constructor in their declared order.
 */
package com.torlarel.home.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlarel.home.R;
import com.torlarel.home.viewmodels.ResultsVm;

public abstract class ResultsScreenBinding extends android.databinding.ViewDataBinding {
    // variables
    @Bindable
    protected ResultsVm mVm;
    // getters
    public ResultsVm getVm() {
        // Null until a subclass's setVm stores a value.
        return mVm;
    }

    // setters
    public abstract void setVm(@Nullable ResultsVm Vm);
    // views
    @NonNull
    public final android.widget.FrameLayout resultsScreen;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvResults;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swiperefresh;
    @NonNull
    public final android.widget.TextView tvNoItems;

    /**
     * Subclasses cast mapped entries into exactly this order: resultsScreen, rvResults,
     * swiperefresh, tvNoItems. Mixing up the differently typed views fails with ClassCastException
     * at construction.
     */
    protected ResultsScreenBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.FrameLayout resultsScreen
        , @NonNull android.support.v7.widget.RecyclerView rvResults
        , @NonNull android.support.v4.widget.SwipeRefreshLayout swiperefresh
        , @NonNull android.widget.TextView tvNoItems
    ) {
        // localFieldCount sets how many observable slots the base class tracks.
        super(bindingComponent, root, localFieldCount);
        this.resultsScreen = resultsScreen;
        this.rvResults = rvResults;
        this.swiperefresh = swiperefresh;
        this.tvNoItems = tvNoItems;
    }
    @NonNull
    public static ResultsScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ResultsScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // attachToRoot true adds the inflated root to root. False uses root only for layout
        // parameters.
        return android.databinding.DataBindingUtil.<ResultsScreenBinding>inflate(inflater, R.layout.results_screen, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ResultsScreenBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ResultsScreenBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent.
        return android.databinding.DataBindingUtil.<ResultsScreenBinding>inflate(inflater, R.layout.results_screen, null, false, bindingComponent);
    }
    @NonNull
    public static ResultsScreenBinding bind(@NonNull android.view.View view) {
        // Supplies the default component and delegates.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ResultsScreenBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view must be the root of an R.layout.results_screen layout for the cast to hold.
        return (ResultsScreenBinding) bind(bindingComponent, view, R.layout.results_screen);
    }
}
