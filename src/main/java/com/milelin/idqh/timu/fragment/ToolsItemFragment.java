package com.milelin.idqh.timu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvania.nauhte.iss.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d.d_2;
import com.milelin.idqh.timu.R$id;
import com.milelin.idqh.timu.adapter.ToolsAdapter;
import com.milelin.idqh.timu.base.BaseFragment;
import com.milelin.idqh.timu.entity.ToolsModel;
import com.milelin.idqh.timu.view.OnToolsItemClickListener;

import f.d0.d.j;

import java.util.ArrayList;
import java.util.HashMap;

public final class ToolsItemFragment extends BaseFragment {

    /**
     * Created lazily by findCachedView and emptied in onDestroyView, so views from a destroyed
     * layout are not returned.
     */
    private HashMap viewCache;
    private OnToolsItemClickListener listener;
    /**
     * Replaced in onAttach whenever arguments exist. Only 1 and 2 fill the list.
     */
    private int type = 1;

    public static final Companion Companion = new Companion(null);

    /**
     * Static accessors used by the anonymous click handler in initData.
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
        adapter.W(new d_2() {
            @Override
            public final void a(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i2) {
                j.e(baseQuickAdapter, "<anonymous parameter 0>");
                j.e(view, "<anonymous parameter 1>");
                OnToolsItemClickListener listener = ToolsItemFragment.getListener(ToolsItemFragment.this);
                // A null listener makes clicks do nothing. This happens when the fragment is
                // recreated without newInstance, because the listener is not kept in the
                // arguments.
                if (listener != null) {
                    listener.onToolsItemClick(ToolsItemFragment.getType(ToolsItemFragment.this), i2,
                            (ToolsModel) adapter.getItem(i2));
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) findCachedView(R$id.T);
        j.d(recyclerView, "recycler_tools");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R$id.T);
        j.d(recyclerView2, "recycler_tools");
        recyclerView2.setAdapter(adapter);
        ArrayList<ToolsModel> arrayList;
        int i2 = this.type;
        // A type other than 1 or 2 returns early and leaves the adapter empty.
        if (i2 == 1) {
            arrayList = ToolsModel.Companion.loadTools1();
        } else if (i2 != 2) {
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
     * Returns null when the fragment has no view yet or any more. An id that is not found is
     * stored as null, so later calls search for it again.
     */
    public View findCachedView(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i2));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i2);
            this.viewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }

    public final void setListener(OnToolsItemClickListener onToolsItemClickListener) {
        j.e(onToolsItemClickListener, "listener");
        this.listener = onToolsItemClickListener;
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        j.e(context, "context");
        super.onAttach(context);
        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 for a missing key, so arguments without "Type" set type to 0 and
        // the list stays empty.
        this.type = arguments != null ? arguments.getInt("Type") : this.type;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(f.d0.d.g_2 marker) {
            this();
        }

        /**
         * type goes into the arguments so it survives recreation. The listener is only held on
         * this instance.
         */
        public final ToolsItemFragment newInstance(int type, OnToolsItemClickListener listener) {
            j.e(listener, "listener");
            ToolsItemFragment toolsItemFragment = new ToolsItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("Type", type);
            toolsItemFragment.setArguments(bundle);
            toolsItemFragment.setListener(listener);
            return toolsItemFragment;
        }
    }
}
