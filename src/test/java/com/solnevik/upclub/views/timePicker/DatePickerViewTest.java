/*
 * Tests that DatePickerView keeps its date between the minimum and maximum dates. One change goes
 * through the year picker as a user scroll would, and another through setDate, and in both cases
 * the result is clamped to the nearest bound.
 */
package com.solnevik.upclub.views.timePicker;

import android.app.Activity;
import android.widget.NumberPicker;

import com.solnevik.upclub.AppTestBase;
import com.solnevik.upclub.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

public class DatePickerViewTest extends AppTestBase {

    @Test
    public void selectionStaysBetweenTheMinAndMaxDates() {
        DatePickerView view = new DatePickerView(open(Activity.class));
        // Calendar months count from zero: 2 is March and 5 is June, so the range runs from 15
        // March 2020 10:30 to 10 June 2021 18:30.
        GregorianCalendar min = new GregorianCalendar(2020, 2, 15, 10, 30);
        GregorianCalendar max = new GregorianCalendar(2021, 5, 10, 18, 30);
        view.setMinDate(min);
        view.setMaxDate(max);
        view.setDate(new GregorianCalendar(2021, 2, 10, 8, 0));
        // setValueInternal with true notifies the picker's listener as a user scroll does. Moving
        // to 2020 gives 10 March 2020 08:00, which is before the minimum, so the view snaps to the
        // minimum.
        ReflectionHelpers.callInstanceMethod(view.findViewById(R.id.year), "setValueInternal",
                ClassParameter.from(int.class, 2020), ClassParameter.from(boolean.class, true));
        assertEquals(min.getTime(), view.getDate().getTime());

        // 20:45 on the last allowed day is past 18:30, so both the date and the hour picker are
        // pulled back to the maximum.
        view.setDate(new GregorianCalendar(2021, 5, 10, 20, 45));
        assertEquals(18, ((NumberPicker) view.findViewById(R.id.hour)).getValue());
        assertEquals(max.getTime(), view.getDate().getTime());
    }
}
