/*
 * An AppCompatAutoCompleteTextView that handles the accessibility set-text action itself on API 23
 * and below whenever a LengthFilter is installed, truncating the incoming text to that filter's
 * max and reporting the action as handled. Other actions, newer APIs and views without a length
 * filter fall through to the normal handling. An IllegalArgumentException from either path yields
 * false.
 */
package com.evvavan.futtaxcalculator.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class SpanControlledTextView : AppCompatAutoCompleteTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // On API 23 and below, text set through accessibility is cut to the length filter's maximum
    @SuppressLint("ObsoleteSdkInt")
    override fun performAccessibilityAction(action: Int, arguments: Bundle?): Boolean {
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && action == AccessibilityNodeInfoCompat.ACTION_SET_TEXT) {
                for (filter in filters) {
                    if (filter is InputFilter.LengthFilter) {
                        val maxLength: Int = filter.max
                        if (arguments != null) {
                            // Keys are scanned in the bundle's own order, and the first
                            // CharSequence value wins whatever its key; a bundle with no
                            // CharSequence falls through to the superclass.
                            val keySet: Set<String?>? = arguments.keySet()
                            if (keySet != null) {
                                val iterator: Iterator<String?> = keySet.iterator()
                                while (iterator.hasNext()) {
                                    val key = iterator.next()
                                    val value: Any? = arguments.get(key)
                                    if (value is CharSequence) {
                                        val text: CharSequence? = arguments.getCharSequence(key)
                                        // minOf keeps the end index within the text: a max of 10
                                        // on a 4-character text gives subSequence(0, 4), and on a
                                        // 15-character text gives subSequence(0, 10).
                                        setText(text?.subSequence(0, minOf(maxLength, text.length)))
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return super.performAccessibilityAction(action, arguments)
        } catch (e: IllegalArgumentException) {
            return false
        }
    }
}
