/*
 * Adds a way to set how many days the picker's day wheel offers: the constructor looks up that
 * wheel view and keeps it, and setDayCount passes the new count to it.
 */
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;

import com.github.florent37.singledateandtimepicker.widget.WheelDayPicker;

public class SingleDateAndTimePickerExt extends SingleDateAndTimePicker {

    private WheelDayPicker daysPicker;

    public SingleDateAndTimePickerExt(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePickerExt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleDateAndTimePickerExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super, once the layout is built; if no view has this id, the field stays
        // null and setDayCount does nothing.
        daysPicker = (WheelDayPicker) findViewById(product.customer.pikup.R.id.daysPicker);
    }

    public void setDayCount(int count) {
        if (daysPicker != null) {
            daysPicker.setDayCount(count);
            daysPicker.updateAdapter();
        }
    }

}
