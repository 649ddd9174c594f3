/*
 * Centres the label and icon and makes the view clickable, so it shows presses and takes touches
 * even before a listener is set.
 */
package com.obdavik.obdavik.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/**
 * One target of the share sheet: its label (android:text, icon as android:drawableTop), clickable.
 */
class ShareTargetView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
        isClickable = true
    }
}
