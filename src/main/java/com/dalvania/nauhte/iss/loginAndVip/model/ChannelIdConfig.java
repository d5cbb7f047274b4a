/*
 * Maps the app's channel string resource to a numeric channel ID through a fixed table of nine
 * name-to-number pairs, read through the static getValue.
 */
package com.dalvania.nauhte.iss.loginAndVip.model;

import com.dalvania.nauhte.iss.App;
import com.dalvania.nauhte.iss.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class ChannelIdConfig {

    public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();
    private static final HashMap<String, Integer> values = MapsKt.hashMapOf(
            TuplesKt.to("huawei", 8),
            TuplesKt.to("vivo", 9),
            TuplesKt.to("xiaomi", 11),
            TuplesKt.to("oppo", 12),
            TuplesKt.to("tecent", 13),
            TuplesKt.to("wandoujia", 14),
            TuplesKt.to("three", 15),
            TuplesKt.to("baidu", 16),
            TuplesKt.to("meizu", 17)
    );

    private ChannelIdConfig() {
    }

    public static final Integer getValue() {
        // Returns null when the resource string matches no key, and the match is case-sensitive,
        // so a capitalised name also misses.
        return values.get(App.getInstance().getString(R.string.channel_id));
    }
}
