/*
 * Cubic ease-in-out curve for animations: slow start, fast middle, slow end, mapping 0, 0.5 and 1
 * to themselves.
 */
package com.solnevik.upclub.views.timePicker;

import android.view.animation.Interpolator;

public class EaseInOutCubicInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		double interpolation = 0;
		if (input < 0.5)
			interpolation = 4 * Math.pow(input, 3);
		else {
			interpolation = ((input - 1) * (Math.pow(2 * input - 2, 2)) + 1);
		}
		return (float) interpolation;
	}

}
