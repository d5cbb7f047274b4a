/*
 * Persisted record stored through LitePal, holding a title, content, a numeric timestamp and a
 * time string.
 */
package com.milelin.idqh.timu.entity;

import org.litepal.crud.LitePalSupport;

public class BwlModel extends LitePalSupport {
    public long id;
    public String title;
    public long timestamp;
    public String time;
    public String content;
}
