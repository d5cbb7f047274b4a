/*
 * Describes a card with a category title, an image URL and a position number, and builds the fixed
 * list of six such cards.
 */
package com.milelin.idqh.timu.entity;

import java.util.ArrayList;
import java.util.List;

public class Tab3Model {
    public int pos;
    public String img;
    public String type;

    /**
     * The title argument is stored in the type field, and there is no separate title field.
     */
    public Tab3Model(String title, String img, int pos) {
        this.img = img;
        this.type = title;
        this.pos = pos;
    }

    /**
     * Builds a new list on every call, in the order added, with pos values 10 through 15, so
     * callers may change it without affecting later calls.
     */
    public static List<Tab3Model> getTab3() {
        List<Tab3Model> list = new ArrayList<>();
        list.add(new Tab3Model("公共基础知识", "https://img2.baidu.com/it/u=4286480390,157096685&fm=253&fmt=auto&app=138&f=JPEG?w=667&h=500", 10));
        list.add(new Tab3Model("安全主任", "https://img2.baidu.com/it/u=2505640068,3275890497&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=500", 11));
        list.add(new Tab3Model("法律常识", "https://img2.baidu.com/it/u=13307945,3661509987&fm=253&fmt=auto&app=138&f=JPEG?w=887&h=500", 12));
        list.add(new Tab3Model("综合知识", "https://img0.baidu.com/it/u=3461425076,1320363031&fm=253&fmt=auto&app=138&f=JPEG?w=750&h=500", 13));
        list.add(new Tab3Model("职业道德", "https://img0.baidu.com/it/u=3921326710,2075383869&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=333", 14));
        list.add(new Tab3Model("行测", "https://p4.itc.cn/images01/20201219/5b86810f4ee5458f8cb0920201064091.png", 15));
        return list;
    }
}
