/*
 * Defines tool entries made of a title, an icon resource, a colour and an optional path, plus
 * three factory lists built by the nested Companion and exposed through static wrappers. Two lists
 * hold six calculation entries each with no path and differ only in their icons. The other list
 * holds ten entries whose paths point at HTML pages in the app's assets.
 */
package com.milelin.idqh.timu.entity;

import android.graphics.Color;

import com.dalvania.nauhte.iss.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ToolsModel {
    /**
     * Single Companion instance. The null argument only selects the marker constructor, which
     * delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * The color field holds a packed colour int as returned by Color.parseColor, and icon holds a
     * resource ID from R.mipmap.
     */
    private final int color;
    private final int icon;
    /**
     * The only mutable field. It starts as the empty string and cannot be null, since the path
     * constructor and setPath both reject null.
     */
    private String path;
    private final String title;

    /**
     * Rejects a null title by throwing. Entries built this way carry an empty path, which callers
     * can test to tell them apart from entries that have a page.
     */
    public ToolsModel(String title, int icon, int color) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.icon = icon;
        this.color = color;
        this.path = "";
    }

    /**
     * Runs the three-argument constructor first, so path is briefly empty before the checked value
     * replaces it.
     */
    public ToolsModel(String title, int icon, int color, String path) {
        this(title, icon, color);
        Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
    }

    /**
     * Static wrappers over the Companion methods, so Java callers can write
     * ToolsModel.loadTools1() instead of going through Companion.
     */
    public static final ArrayList<ToolsModel> loadTools1() {
        return Companion.loadTools1();
    }

    public static final ArrayList<ToolsModel> loadTools2() {
        return Companion.loadTools2();
    }

    public static final ArrayList<ToolsModel> loadTools3() {
        return Companion.loadTools3();
    }

    public final int getColor() {
        return this.color;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setPath(String path) {
        // The "<set-?>" label is only the parameter name reported in the null-check error message.
        Intrinsics.checkNotNullParameter(path, "<set-?>");
        this.path = path;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each call builds a fresh list and parses the colour strings again. The six titles and
         * colours match loadTools3 entry for entry, and only the icons differ.
         */
        public final ArrayList<ToolsModel> loadTools1() {
            ArrayList<ToolsModel> arrayList = new ArrayList<>();
            arrayList.add(new ToolsModel("电压计算", R.mipmap.home_dianya, Color.parseColor("#FF9292")));
            arrayList.add(new ToolsModel("电流计算", R.mipmap.home_dianliu, Color.parseColor("#FFDB92")));
            arrayList.add(new ToolsModel("功率计算", R.mipmap.home_gonglv, Color.parseColor("#8CDAFF")));
            arrayList.add(new ToolsModel("电阻计算", R.mipmap.home_dianzu, Color.parseColor("#9296FF")));
            arrayList.add(new ToolsModel("转速计算", R.mipmap.home_zhuansu, Color.parseColor("#D792FF")));
            arrayList.add(new ToolsModel("扭矩计算", R.mipmap.home_juzhen, Color.parseColor("#FDAA8E")));
            return arrayList;
        }

        public final ArrayList<ToolsModel> loadTools2() {
            ArrayList<ToolsModel> arrayList = new ArrayList<>();
            arrayList.add(new ToolsModel("电工入门基础", R.mipmap.ic_tools_dgrmjc, Color.parseColor("#FF9552"), "file:///android_asset/electrician_manual/dgrmjc.htm"));
            arrayList.add(new ToolsModel("电工技术与应用", R.mipmap.ic_tools_dzjsyy, Color.parseColor("#25E8C3"), "file:///android_asset/electrician_manual/dzjsyy.htm"));
            arrayList.add(new ToolsModel("电工识图", R.mipmap.ic_tools_dgst, Color.parseColor("#59ADF8"), "file:///android_asset/electrician_manual/dgst.htm"));
            arrayList.add(new ToolsModel("高低压电器元件", R.mipmap.ic_tools_gdydqyj, Color.parseColor("#8486F8"), "file:///android_asset/electrician_manual/gdydqyj.htm"));
            arrayList.add(new ToolsModel("电工常用工具", R.mipmap.ic_tools_dgcygj, Color.parseColor("#FF525D"), "file:///android_asset/electrician_manual/dgcygj.htm"));
            arrayList.add(new ToolsModel("电工仪表与测量", R.mipmap.ic_tools_dgybcl, Color.parseColor("#FCB138"), "file:///android_asset/electrician_manual/dgybcl.htm"));
            arrayList.add(new ToolsModel("变压器、互感器、调压器与电磁铁", R.mipmap.ic_tools_byq, Color.parseColor("#FF9552"), "file:///android_asset/electrician_manual/byq.htm"));
            arrayList.add(new ToolsModel("发动机与电动机", R.mipmap.ic_tools_fdj, Color.parseColor("#25E8C3"), "file:///android_asset/electrician_manual/fdj.htm"));
            arrayList.add(new ToolsModel("高低压配电", R.mipmap.ic_tools_gdypd, Color.parseColor("#59ADF8"), "file:///android_asset/electrician_manual/gdypd.htm"));
            arrayList.add(new ToolsModel("照明安装", R.mipmap.ic_tools_zmaz, Color.parseColor("#8486F8"), "file:///android_asset/electrician_manual/zmaz.htm"));
            return arrayList;
        }

        public final ArrayList<ToolsModel> loadTools3() {
            ArrayList<ToolsModel> arrayList = new ArrayList<>();
            // Same entries as loadTools1 but with the item_ icon set. The sixth entry uses
            // item_niuju where loadTools1 uses home_juzhen.
            arrayList.add(new ToolsModel("电压计算", R.mipmap.item_dianya, Color.parseColor("#FF9292")));
            arrayList.add(new ToolsModel("电流计算", R.mipmap.item_dianliu, Color.parseColor("#FFDB92")));
            arrayList.add(new ToolsModel("功率计算", R.mipmap.item_gonglv, Color.parseColor("#8CDAFF")));
            arrayList.add(new ToolsModel("电阻计算", R.mipmap.item_dianzu, Color.parseColor("#9296FF")));
            arrayList.add(new ToolsModel("转速计算", R.mipmap.item_zhuansu, Color.parseColor("#D792FF")));
            arrayList.add(new ToolsModel("扭矩计算", R.mipmap.item_niuju, Color.parseColor("#FDAA8E")));
            return arrayList;
        }
    }
}
