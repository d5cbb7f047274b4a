/*
 * Shows a banner, a horizontal strip of three category labels and a vertical list of questions
 * read from a bundled JSON asset. Tapping a category swaps which slice of the parsed list the
 * question adapter shows. Tapping a question stores it in selectedItem and calls requestOpen; the
 * openSelectedItem override then launches SimplePlayer with that item's title and URL. The top
 * button opens RlActivity.
 */
package com.milelin.idqh.timu.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvania.nauhte.iss.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.milelin.idqh.timu.utils.FileUtils;
import com.milelin.idqh.timu.activity.RlActivity;
import com.milelin.idqh.timu.activity.SimplePlayer;
import com.milelin.idqh.timu.ad.AdFragment;
import com.milelin.idqh.timu.adapter.TypeAdapter;
import com.milelin.idqh.timu.adapter.ZxAdapter;
import com.milelin.idqh.timu.entity.DataModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

public class Tab2Fragment extends AdFragment {

    @BindView
    FrameLayout fl;
    @BindView
    QMUIAlphaImageButton qib1;
    @BindView
    RecyclerView rv1;
    @BindView
    TextView title;
    @BindView
    RecyclerView rv2;

    /**
     * The label order must match the switch cases below: index 0 shows items 0–19, index 1 shows
     * items 20–39, and index 2 shows the rest.
     */
    private final String[] tabTitles = new String[]{"热门", "难点", "考点"};
    private ZxAdapter zxAdapter = new ZxAdapter();

    /**
     * Set only by a question-list click. openSelectedItem reads it, so it must be non-null by
     * then.
     */
    private DataModel selectedItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initView() {
        super.initView();
        loadBanner(fl);
        initViews();
    }

    @Override
    protected void openSelectedItem() {
        // Posting defers the activity launch to a later pass of rv1's message queue instead of
        // starting it inside the current call.
        rv1.post(new Runnable() {
            @Override
            public void run() {
                SimplePlayer.start(context, selectedItem.getTitle(), selectedItem.getUrl());
            }
        });
    }

    private void initViews() {

        rv1.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        TypeAdapter typeAdapter = new TypeAdapter();
        typeAdapter.S(Arrays.asList(tabTitles));
        rv1.setAdapter(typeAdapter);

        // The asset is parsed once per view creation. Every slice below is a subList view backed
        // by this list.
        List<DataModel> dataList = (List<DataModel>) new Gson().fromJson(FileUtils.readAssetFile("事业单位考试试题题库.json"), new TypeToken<List<DataModel>>() {
        }.getType());
        // Needs at least 20 entries, or subList throws IndexOutOfBoundsException. The three slices
        // together need 40 or more.
        zxAdapter.S(dataList.subList(0, 20));

        //分类点击
        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                typeAdapter.setSelectedPosition(position);
                // Positions other than 0–2 match no case and leave the current list unchanged.
                // Only three labels exist.
                switch (position) {
                    case 0:
                        zxAdapter.S(dataList.subList(0, 20));
                        break;
                    case 1:
                        zxAdapter.S(dataList.subList(20, 40));
                        break;
                    case 2:
                        // Takes everything from index 40 onward. With exactly 40 entries this
                        // slice is empty.
                        zxAdapter.S(dataList.subList(40, dataList.size()));
                        break;
                }
            }
        });

        rv2.setLayoutManager(new LinearLayoutManager(activity));
        rv2.setAdapter(zxAdapter);
        zxAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // getItem indexes the adapter's current slice, so position 0 after choosing the
                // second category is data entry 20.
                selectedItem = (DataModel) zxAdapter.getItem(position);
                requestOpen();
            }
        });
    }


    /**
     * Wired to the qib1 button by the binding class.
     */
    @OnClick
    public void onClick() {
        startActivity(new Intent(activity, RlActivity.class));
    }
}
