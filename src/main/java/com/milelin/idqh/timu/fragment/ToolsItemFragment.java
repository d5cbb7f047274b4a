/*
 * Shows one of two tool lists chosen by an integer type, forwarding item taps to an externally
 * supplied listener. Companion.newInstance stores the type in the fragment's arguments and sets
 * the listener. onAttach reads the type back, so the right list is chosen when initData runs.
 * Views are looked up through a per-fragment id-to-view map that onDestroyView clears.
 */
package com.milelin.idqh.timu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvania.nauhte.iss.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.milelin.idqh.timu.R$id;
import com.milelin.idqh.timu.adapter.ToolsAdapter;
import com.milelin.idqh.timu.base.BaseFragment;
import com.milelin.idqh.timu.entity.ToolsModel;
import com.milelin.idqh.timu.view.OnToolsItemClickListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class ToolsItemFragment extends BaseFragment {

    /**
     * Lazily created by findCachedView and emptied when the view hierarchy is destroyed, so stale
     * views are never returned for a new hierarchy.
     */
    private HashMap viewCache;
    /**
     * Not stored in the arguments, so it is set only through setListener or newInstance. Taps are
     * ignored while it is null.
     */
    private OnToolsItemClickListener listener;
    /**
     * Defaults to 1 when the fragment has no arguments at all.
     */
    private int type = 1;

    public static final Companion Companion = new Companion(null);

    /**
     * Static accessors that give the anonymous click listener access to the private fields.
     */
    public static final OnToolsItemClickListener getListener(ToolsItemFragment fragment) {
        return fragment.listener;
    }

    public static final int getType(ToolsItemFragment fragment) {
        return fragment.type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tools_item;
    }

    @Override
    protected void initData() {
        ToolsAdapter adapter = new ToolsAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // These checks throw NullPointerException if the adapter passes a null adapter or
                // view.
                Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                OnToolsItemClickListener listener = ToolsItemFragment.getListener(ToolsItemFragment.this);
                if (listener != null) {
                    // Reports this fragment's type with the tapped index and model, so one
                    // listener can tell taps from both lists apart.
                    listener.onToolsItemClick(ToolsItemFragment.getType(ToolsItemFragment.this), position,
                            (ToolsModel) adapter.getItem(position));
                }
            }
        });
        // The second lookup of the same id below is served from the cache rather than a new
        // findViewById.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R$id.T);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recycler_tools");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R$id.T);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recycler_tools");
        recyclerView2.setAdapter(adapter);
        ArrayList<ToolsModel> arrayList;
        // Type 1 loads the first set and 2 the second. Any other value returns early, leaving an
        // empty list with its click handler attached.
        int listType = this.type;
        if (listType == 1) {
            arrayList = ToolsModel.Companion.loadTools1();
        } else if (listType != 2) {
            return;
        } else {
            arrayList = ToolsModel.Companion.loadTools2();
        }
        adapter.S(arrayList);
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching when the fragment has no root view yet. A null lookup result is
     * cached, so later calls repeat findViewById until found.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void setListener(OnToolsItemClickListener onToolsItemClickListener) {
        Intrinsics.checkNotNullParameter(onToolsItemClickListener, "listener");
        this.listener = onToolsItemClickListener;
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 when "Type" is missing, so arguments lacking that key yield type
        // 0 and an empty list in initData.
        this.type = arguments != null ? arguments.getInt("Type") : this.type;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops references to views of the destroyed hierarchy. The next view
        // creation then repopulates the cache.
        clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes an unused marker and only delegates to the private constructor. It exists so the
         * static Companion field can be built with null.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The type travels in the arguments bundle, so it is read back in onAttach. The listener
         * is kept only on the instance.
         */
        public final ToolsItemFragment newInstance(int type, OnToolsItemClickListener listener) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            ToolsItemFragment toolsItemFragment = new ToolsItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("Type", type);
            toolsItemFragment.setArguments(bundle);
            toolsItemFragment.setListener(listener);
            return toolsItemFragment;
        }
    }
}
