/*
 * Keeps one selected row as an index into the adapter's data and repaints only the rows whose
 * state changed. Both checkPosition() and checkData() test the index against the current list
 * size, so a selection left over after the list shrinks reads as null instead of throwing.
 */
package com.dalvania.nauhte.iss.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** A BaseQuickAdapter with one selected row. */
public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /** The selected row, -1 for none. */
    public int checkPosition = -1;

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Selects position and returns true (also when it is already selected). A position out of
     * range (e.g. -1, an item not found) clears the selection and returns false.
     */
    public boolean checkPosition(int position) {
        int old = checkPosition;
        boolean valid = inRange(position);
        checkPosition = valid ? position : -1;
        // Repaints the old row only if the selection moved and that row still exists; for example
        // 2 to 5 repaints rows 2 and 5, while 2 to 2 repaints row 2 once.
        if (old != checkPosition && inRange(old)) notifyItemChanged(old);
        if (valid) notifyItemChanged(position);
        return valid;
    }

    /** The selected item, or null when none is selected. */
    public T checkData() {
        return inRange(checkPosition) ? getData().get(checkPosition) : null;
    }

    private boolean inRange(int position) {
        return position >= 0 && position < getData().size();
    }
}
