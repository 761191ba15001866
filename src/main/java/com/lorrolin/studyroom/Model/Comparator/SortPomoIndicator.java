/*
 * Orders PomoIndicatorRvaItem objects by finish time, latest first; Long.compare avoids the
 * overflow a subtraction could cause.
 */
package com.lorrolin.studyroom.Model.Comparator;

import com.lorrolin.studyroom.Model.PomoIndicatorRvaItem;

import java.util.Comparator;

public class SortPomoIndicator implements Comparator<PomoIndicatorRvaItem> {
    @Override
    public int compare(PomoIndicatorRvaItem first, PomoIndicatorRvaItem second) {
        return Long.compare(second.getFinishTime(), first.getFinishTime());
    }
}
