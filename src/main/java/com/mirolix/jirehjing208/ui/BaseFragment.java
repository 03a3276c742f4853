/*
 * Base fragment that inflates a layout and builds its binding class B by reflection. It can also
 * register with EventBus for the view's lifetime, and it runs initView once on first resume when
 * lazy loading is on. A subclass must extend it directly with a concrete B that has a static
 * bind(View) method.
 */
package com.mirolix.jirehjing208.ui;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<B> extends Fragment {

    public B binding;
    private boolean loaded;
    private long lastClickTime;

    public abstract int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract boolean isUseEventBus();

    public abstract boolean isLazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(inflater, container, savedInstanceState), container, false);
        // B is read from the direct generic superclass, so a raw subclass, or one extending a
        // concrete subclass, fails here with ClassCastException.
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            binding = (B) type.getMethod("bind", View.class).invoke(null, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // This registration is paired with the unregister in onDestroyView, so isUseEventBus must
        // answer the same way both times.
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loaded flag outlives view recreation, so initView runs once per fragment instance.
        // Without lazy load, nothing here ever calls initView.
        if (isLazyLoad() && !loaded) {
            loaded = true;
            initView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void initView() {
    }

    /**
     * Debounce against the last accepted tap. For example, taps at 1000, 1300 and 1600 ms give
     * true, false, true, since the rejected tap leaves lastClickTime at 1000. Because
     * lastClickTime starts at 0, a tap before 500 ms of uptime is rejected.
     */
    public boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void hideLoading() {
    }
}
