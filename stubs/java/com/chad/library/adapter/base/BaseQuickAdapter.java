/*
 * Replacement for BaseRecyclerViewAdapterHelper's BaseQuickAdapter, written from the app's callers:
 * one row layout, a holder of the subclass's type K made by reflection (also non-static inner
 * holder classes, whose outer instance is this adapter), convert(holder, item) and the caller's
 * list kept as the live getData().
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** The list's context, set when rows are created. */
    protected Context mContext;
    private final int layoutResId;
    private final List<T> data;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return createHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, data.get(position));
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> type = holderType();
        try {
            if (type.isMemberClass() && !Modifier.isStatic(type.getModifiers())) {
                Constructor<?> c = type.getDeclaredConstructor(type.getEnclosingClass(), View.class);
                c.setAccessible(true);
                return (K) c.newInstance(this, view);
            }
            Constructor<?> c = type.getDeclaredConstructor(View.class);
            c.setAccessible(true);
            return (K) c.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    /** K as the subclass names it in its generic superclass; BaseViewHolder if none is named. */
    private Class<?> holderType() {
        for (Class<?> c = getClass(); c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (!(t instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) t).getActualTypeArguments()) {
                if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                    return (Class<?>) arg;
                }
            }
        }
        return BaseViewHolder.class;
    }
}
