package com.milelin.idqh.timu.entity;

import com.dalvania.nauhte.iss.R;
import com.milelin.idqh.timu.App;

import f.r;
import f.x.b0;

import java.util.HashMap;

public final class ChannelIdConfig {

    public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();
    private static final HashMap<String, Integer> values = b0.e(
            r.a("huawei", 8),
            r.a("vivo", 9),
            r.a("xiaomi", 11),
            r.a("oppo", 12),
            r.a("tecent", 13),
            r.a("wandoujia", 14),
            r.a("three", 15),
            r.a("baidu", 16),
            r.a("meizu", 17)
    );

    private ChannelIdConfig() {
    }

    /**
     * Looks up the channel string resource exactly as written. An unlisted name yields null, so
     * callers must handle a missing value.
     */
    public static final Integer getValue() {
        return values.get(App.a().getString(R.string.channel));
    }
}
