/*
 * A dialog that holds a DatePickerView from the pop_datepicker layout and reports the chosen date
 * as a Calendar. The view pushes each user change through onDateChanged into selectedDate. The
 * confirm button hands that calendar to the listener, and the cancel button calls onCancel
 * instead; both then dismiss the dialog. Setters return this so they can be chained, and
 * setSelectedDate, setMinDate and setMaxDate forward to the view, which clamps its own date.
 */
package com.solnevik.upclub.views.timePicker;

import android.content.Context;
import android.view.View;

import com.solnevik.upclub.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePickerDialog extends PickerBaseDialog implements
        CanShow, DatePickerView.onDateChangedListener {
    private OnPickerSelectListener<Calendar> pickerSelectListener;
    private final View confirmButton;
    private final View cancelButton;
    /**
     * Starts at the current time and is changed in place only by setSelectedDate and
     * onDateChanged; the confirm handler passes this same instance to the listener.
     */
    private Calendar selectedDate = new GregorianCalendar();
    private DatePickerView datePicker;
    private Calendar minDate;
    private Calendar maxDate;
    Context context;

    public DatePickerDialog(Context context) {
        super(context);
        setContentView(R.layout.pop_datepicker);
        this.context = context;
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton = findViewById(R.id.tv_cancel);
        datePicker = findViewById(R.id.date_picker);
        datePicker.setDateChangedListener(this);
        // Makes the view start from the dialog's calendar, so the two agree before the user
        // touches any column.
        updatePicker();
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pickerSelectListener != null) {
                    // The listener receives the dialog's own calendar object, not a copy.
                    pickerSelectListener.onSelected(selectedDate);
                }
                hide();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pickerSelectListener != null) {
                    pickerSelectListener.onCancel();
                }
                hide();
            }
        });
    }

    private void updatePicker() {
        datePicker.setDate(selectedDate);
    }

    @Override
    public void hide() {
        // Dismisses only while showing, so calling hide on a hidden dialog does nothing.
        if (isVisible()) {
            dismiss();
        }

    }

    public DatePickerDialog setOnPickerSelectListener(OnPickerSelectListener<Calendar> pickerSelectListener) {
        this.pickerSelectListener = pickerSelectListener;
        return this;
    }

    public DatePickerDialog setSelectedDate(GregorianCalendar selectedDate) {
        // Copies the milliseconds rather than keeping the caller's object, so later changes to the
        // argument do not reach the dialog.
        this.selectedDate.setTimeInMillis(selectedDate.getTimeInMillis());
        updatePicker();
        return this;
    }

    public DatePickerDialog setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
        if (datePicker != null) {
            datePicker.setMaxDate(maxDate);
        }
        return this;
    }

    public DatePickerDialog setMinDate(Calendar minDate) {
        this.minDate = minDate;
        if (datePicker != null) {
            datePicker.setMinDate(minDate);
        }
        return this;
    }

    public static DatePickerDialog create(Context context) {
        return new DatePickerDialog(context);
    }

    @Override
    public boolean isVisible() {
        return isShowing();
    }

    @Override
    public void setType(int type) {

    }


    @Override
    public void onDateChanged(GregorianCalendar date) {
        // The view sends a fresh calendar each time, so copying its time keeps selectedDate as the
        // single instance the confirm handler passes on.
        selectedDate.setTime(date.getTime());
    }

    public DatePickerDialog setColumnVisibility(boolean yearVisible, boolean monthVisible, boolean dayVisible, boolean hourVisible, boolean minuteVisible) {
        datePicker.setColumnVisibility(yearVisible, monthVisible, dayVisible, hourVisible, minuteVisible);
        return this;
    }

}
