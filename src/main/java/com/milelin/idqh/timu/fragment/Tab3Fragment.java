/*
 * Shows a banner and a three-column grid of Tab3Model entries. A tap records the entry's own pos
 * value rather than its adapter position, then calls requestOpen. openSelectedItem runs the base
 * behavior and then posts the start of ExamActivity with that value.
 */
package com.milelin.idqh.timu.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvania.nauhte.iss.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milelin.idqh.timu.activity.ExamActivity;
import com.milelin.idqh.timu.ad.AdFragment;
import com.milelin.idqh.timu.adapter.Tab3Adapter1;
import com.milelin.idqh.timu.decoration.GridSpaceItemDecoration;
import com.milelin.idqh.timu.entity.Tab3Model;
import com.qmuiteam.qmui.g.e_2;

public class Tab3Fragment extends AdFragment {

    @BindView
    RecyclerView rv1;
    @BindView
    FrameLayout fl;

    private Tab3Adapter1 adapter;

    /**
     * Holds the chosen entry's pos field, defaulting to 0 until a tap sets it.
     */
    private int selectedPos = 0;

    private void initRecyclerView() {
        rv1.setLayoutManager(new GridLayoutManager(context, 3));
        // The column count given to the decoration must stay equal to the grid's span count of 3.
        rv1.addItemDecoration(new GridSpaceItemDecoration(3, e_2.a(context, 24), e_2.a(context, 18)));
        adapter = new Tab3Adapter1();
        rv1.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.S(Tab3Model.getTab3());
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // For example, tapping grid cell 4 passes whatever pos that model carries, not 4.
        selectedPos = ((Tab3Model) this.adapter.getItem(position)).pos;
        requestOpen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initView() {
        super.initView();
        loadBanner(fl);
        initRecyclerView();
    }

    @Override
    protected void openSelectedItem() {
        super.openSelectedItem();
        // Posting on fl defers the launch until after the base call returns.
        fl.post(new Runnable() {
            @Override
            public void run() {
                ExamActivity.Companion.start(context, selectedPos);
            }
        });
    }
}
