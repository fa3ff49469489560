/*
 * A five-column year, month, day, hour and minute picker built from NumberPickers inflated from
 * picker_date. It keeps one selectedDate clamped between minDate and maxDate. Construction records
 * today's fields, binds the columns, installs formatters and change handlers in setupPickers, then
 * runs updatePickers. Each handler writes its field into selectedDate, calls updatePickers to
 * clamp the date and narrow every column's range, and then notifies the listener with a copy.
 * setDate, setMinDate and setMaxDate also run updatePickers but do not notify.
 */
package com.solnevik.upclub.views.timePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.solnevik.upclub.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DatePickerView extends FrameLayout {
	protected NumberPicker hourPicker;
	protected NumberPicker minutePicker;
	private NumberPicker yearPicker;
	private NumberPicker monthPicker;
	private NumberPicker dayPicker;
	/**
	 * Default lower bound is midnight on 1 January 1900; Calendar months are 0-based, so 0 is
	 * January.
	 */
	private GregorianCalendar minDate = createCalendar(1900, 0, 1);
	/**
	 * Default upper bound is 31 December 2099 at 23:59, month 11 being December.
	 */
	private GregorianCalendar maxDate = new GregorianCalendar(2099, 11, 31, 23, 59);
	/**
	 * The only stored selection; getDate and notifyDateChanged hand out copies of it, never the
	 * instance.
	 */
	private GregorianCalendar selectedDate = new GregorianCalendar();
	public static int MODE_24_HOUR = 1;
	public static int MODE_12_HOUR = 2;
	private int hourMode = MODE_24_HOUR;
	/**
	 * Wrap flags are applied in setupPickers and again whenever setWrapSelectorWheels changes
	 * them.
	 */
	private boolean wrapYear = false;
	private boolean wrapMonth = true;
	private boolean wrapDay = true;
	private onDateChangedListener dateChangedListener = null;
	/**
	 * Captured once at construction; the day formatter compares initYear, initMonth and initDay
	 * with the shown year, month and day to label today.
	 */
	private int initYear;
	private int initMonth;
	private int initDay;
	private int initHour;
	private int initMinute;

	public DatePickerView(Context context) {
		this(context, null);
	}

	public DatePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attaches the layout to this frame, so the findViewById calls in initViews can find the
		// five columns.
		FrameLayout.inflate(context, R.layout.picker_date, this);

		GregorianCalendar current = new GregorianCalendar();
		initYear = current.get(Calendar.YEAR);
		initMonth = current.get(Calendar.MONTH);
		initDay = current.get(Calendar.DATE);
		initHour = current.get(Calendar.HOUR_OF_DAY);
		initMinute = current.get(Calendar.MINUTE);

		// initViews must run before setupPickers, which uses every picker; updatePickers then
		// replaces the provisional ranges with ones derived from the bounds.
		initViews();
		setupPickers();
		updatePickers();
	}

	/**
	 * Returns a copy, so callers cannot change selectedDate behind the pickers.
	 */
	public GregorianCalendar getDate() {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(selectedDate.getTimeInMillis());
		return calendar;
	}
	
	/**
	 * A null argument keeps the current date but still re-clamps and refreshes the columns; the
	 * listener is not called.
	 */
	public void setDate(Calendar calendar){
		if(calendar!=null){
			selectedDate.setTimeInMillis(calendar.getTimeInMillis());
		}
		updatePickers();
	}

	public void setDateChangedListener(onDateChangedListener listener) {
		this.dateChangedListener = listener;
	}

	private void initViews() {
		yearPicker = findViewById(R.id.year);
		monthPicker = findViewById(R.id.month);
		dayPicker = findViewById(R.id.day);
		hourPicker = findViewById(R.id.hour);
		minutePicker = findViewById(R.id.min);
	}

	private void setupPickers() {
		// setup year picker
		yearPicker.setMinValue(minDate.get(Calendar.YEAR));
		yearPicker.setMaxValue(maxDate.get(Calendar.YEAR));
		yearPicker.setValue(selectedDate.get(Calendar.YEAR));
		yearPicker.setWrapSelectorWheel(wrapYear);
		yearPicker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return value + "年";
			}
		});

		// setup month picker
		monthPicker.setMinValue(minDate.get(Calendar.MONTH));
		monthPicker.setMaxValue(12);
		// The month column shows 1 to 12, so the 0-based Calendar month is shifted up by one.
		monthPicker.setValue(selectedDate.get(Calendar.MONTH)+1);
		monthPicker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return value+"月";
			}
		});
		monthPicker.setWrapSelectorWheel(wrapMonth);

		// setup day picker
		dayPicker.setMinValue(minDate.get(Calendar.DATE));
		dayPicker.setMaxValue(31);
		dayPicker.setValue(selectedDate.get(Calendar.DATE));
		dayPicker.setWrapSelectorWheel(wrapDay);
		dayPicker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				// The month column is 1-based while initMonth is 0-based, hence initMonth+1; the
				// matching day is given the today label instead of the day suffix.
				if((yearPicker.getValue()==initYear) && (monthPicker.getValue()==initMonth+1) && (value==initDay)){
					return "今天";
				}else{
					return value+"日";	
				}
				
			}
		});

		// hourMode is MODE_24_HOUR by default, so this branch uses HOUR_OF_DAY with a 0 to 23
		// column.
		if (hourMode == MODE_24_HOUR) {
			hourPicker.setMinValue(minDate.get(Calendar.HOUR_OF_DAY));
			hourPicker.setMaxValue(23);
			hourPicker.setValue(selectedDate.get(Calendar.HOUR_OF_DAY));
			hourPicker.setWrapSelectorWheel(true);
			hourPicker.setFormatter(new NumberPicker.Formatter() {
				@Override
				public String format(int value) {
					return value+"时";
				}
			});
		} else {
			hourPicker.setMinValue(minDate.get(Calendar.HOUR));
			hourPicker.setMaxValue(12);
			hourPicker.setValue(selectedDate.get(Calendar.HOUR));
			hourPicker.setWrapSelectorWheel(true);
			hourPicker.setFormatter(new NumberPicker.Formatter() {
				@Override
				public String format(int value) {
					return value+"时";
				}
			});
		}

		minutePicker.setMinValue(minDate.get(Calendar.MINUTE));
		minutePicker.setMaxValue(59);
		minutePicker.setWrapSelectorWheel(true);
		minutePicker.setValue(selectedDate.get(Calendar.MINUTE));
		minutePicker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return value+"分";
			}
		});

		yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Each column handler writes its field, re-clamps all ranges, then notifies.
				// add keeps the day within the new month, e.g. Feb 29 2024 turned to 2023 gives Feb 28.
				selectedDate.add(Calendar.YEAR, newVal - selectedDate.get(Calendar.YEAR));
				updatePickers();
				notifyDateChanged();
			}
		});

		monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// The column shows 1–12, while Calendar.MONTH uses 0–11. add keeps the day within
				// the new month, e.g. Jan 31 turned to February gives Feb 28.
				selectedDate.add(Calendar.MONTH, newVal - 1 - selectedDate.get(Calendar.MONTH));
				updatePickers();
				notifyDateChanged();
			}
		});

		dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// updatePickers caps the day column at the month's real length, e.g. 30 in April,
				// so the value set here does not roll into the next month.
				selectedDate.set(Calendar.DATE, newVal);
				updatePickers();
				notifyDateChanged();
			}
		});
		
		hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// In 24-hour mode the column value is the hour of day, so it is written straight
				// into HOUR_OF_DAY.
				selectedDate.set(Calendar.HOUR_OF_DAY, newVal);
				updatePickers();
				notifyDateChanged();
			}
		});
		
		minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				selectedDate.set(Calendar.MINUTE, newVal);
				updatePickers();
				notifyDateChanged();
			}
		});
	
	}

	/**
	 * Clamps selectedDate into the bounds, then narrows each column to a bound only while every
	 * larger column sits at that bound. Example: minDate 15 March 2024 10:30 and selected 15 March
	 * 2024 09:00 gives 10:30; year is at its minimum, so months start at 3, days at 15, hours at
	 * 10 and minutes at 30.
	 */
	private void updatePickers() {
		if (selectedDate.before(minDate)) {
			selectedDate.setTimeInMillis(minDate.getTimeInMillis());
		} else if (selectedDate.after(maxDate)) {
			selectedDate.setTimeInMillis(maxDate.getTimeInMillis());
		}
		 yearPicker.setValue(selectedDate.get(Calendar.YEAR));
		 yearPicker.setMinValue(minDate.get(Calendar.YEAR));
		 yearPicker.setMaxValue(maxDate.get(Calendar.YEAR));
		 // Both flags are true when minDate and maxDate fall in the same year.
		 boolean isYearMin = yearPicker.getValue() == yearPicker.getMinValue();
		 boolean isYearMax = yearPicker.getValue() == yearPicker.getMaxValue();

		// For a Gregorian calendar the actual month limits are 0 and 11, so inner years allow 1 to
		// 12 after the +1 shift.
		monthPicker.setMinValue((isYearMin ? minDate.get(Calendar.MONTH) : selectedDate.getActualMinimum(Calendar.MONTH))+1);
		monthPicker.setMaxValue((isYearMax ? maxDate.get(Calendar.MONTH) : selectedDate.getActualMaximum(Calendar.MONTH))+1);
		monthPicker.setValue(selectedDate.get(Calendar.MONTH)+1);
		boolean isMonthMin = monthPicker.getValue() == monthPicker.getMinValue();
		boolean isMonthMax = monthPicker.getValue() == monthPicker.getMaxValue();

		dayPicker.setMinValue(isYearMin && isMonthMin ? minDate.get(Calendar.DATE) : selectedDate.getActualMinimum(Calendar.DATE));
		// Away from the bounds the maximum is the month's real length, e.g. 29 for February 2024
		// and 28 for February 2023.
		dayPicker.setMaxValue(isYearMax && isMonthMax ? maxDate.get(Calendar.DATE) : selectedDate.getActualMaximum(Calendar.DATE));
		// Math.min and Math.max pin the shown day between the column's current minimum and
		// maximum.
		dayPicker.setValue(Math.max(Math.min(dayPicker.getMaxValue(),selectedDate.get(Calendar.DATE)), dayPicker.getMinValue()));
		boolean isDayMin = dayPicker.getValue() == dayPicker.getMinValue();
		boolean isDayMax = dayPicker.getValue() == dayPicker.getMaxValue();

		// Away from the lower bound the hour column spans the full day, 0 to 23.
		hourPicker.setMinValue(isYearMin && isMonthMin && isDayMin ? minDate.get(Calendar.HOUR_OF_DAY) :0);
		hourPicker.setMaxValue(isYearMax && isMonthMax && isDayMax ? maxDate.get(Calendar.HOUR_OF_DAY) : 23);
		hourPicker.setValue(Math.max(hourPicker.getMinValue(),selectedDate.get(Calendar.HOUR_OF_DAY)));
		boolean isHourMin = hourPicker.getValue() == hourPicker.getMinValue();
		boolean isHourMax = hourPicker.getValue() == hourPicker.getMaxValue();

		// Minutes are narrowed only when year, month, day and hour all sit at the bound, otherwise
		// 0 to 59.
		minutePicker.setMinValue(isYearMin && isMonthMin && isDayMin && isHourMin ? minDate.get(Calendar.MINUTE) : 0);
		minutePicker.setMaxValue(isYearMax && isMonthMax && isDayMax && isHourMax ? maxDate.get(Calendar.MINUTE) : 59);
		minutePicker.setValue(Math.max(minutePicker.getMinValue(), selectedDate.get(Calendar.MINUTE)));
	}


	public void setMaxDate(Calendar maxDate) {
		// Copies the milliseconds into the existing bound instead of keeping the caller's object;
		// the date is then re-clamped without notifying the listener.
		this.maxDate.setTimeInMillis(maxDate.getTimeInMillis());
		updatePickers();
	}

	public void setMinDate(Calendar minDate) {
		this.minDate.setTimeInMillis(minDate.getTimeInMillis());
		updatePickers();
	}

	/**
	 * Stores the flags and applies them at once to the year, month and day columns.
	 */
	public void setWrapSelectorWheels(boolean yearWrap,boolean monthWrap,boolean dayWrap){
		wrapYear = yearWrap;
		wrapMonth = monthWrap;
		wrapDay = dayWrap;
		yearPicker.setWrapSelectorWheel(wrapYear);
		monthPicker.setWrapSelectorWheel(wrapMonth);
		dayPicker.setWrapSelectorWheel(wrapDay);
	}


	/**
	 * 日期控件中，年，月，日，时，分。是五列
	 * 外部提供此方法，用于设置他们五个显示隐藏。
	 */
	public void setColumnVisibility(boolean year, boolean month, boolean day, boolean hour, boolean minute) {
		yearPicker.setVisibility(year ? VISIBLE : GONE);
		monthPicker.setVisibility(month ? VISIBLE : GONE);
		dayPicker.setVisibility(day ? VISIBLE : GONE);
		hourPicker.setVisibility(hour ? VISIBLE : GONE);
		minutePicker.setVisibility(minute ? VISIBLE : GONE);
	}

	/**
	 * Each change sends a new copy, so the listener cannot alter selectedDate through the object
	 * it receives.
	 */
	protected void notifyDateChanged() {
		if (dateChangedListener != null) {
			GregorianCalendar calendar=new GregorianCalendar();
			calendar.setTimeInMillis(selectedDate.getTimeInMillis());
			dateChangedListener.onDateChanged(calendar);
		}
	}

	/**
	 * Month is 0-based and the time is midnight, local time zone.
	 */
	private GregorianCalendar createCalendar(int year, int month, int day) {
		return new GregorianCalendar(year, month, day);
	}

	/**
	 * Called only from notifyDateChanged, after the user moves one of the five columns.
	 */
	public interface onDateChangedListener {
		public void onDateChanged(GregorianCalendar date);
	}
}
