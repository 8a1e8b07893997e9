/*
 * Builds a full-screen, semi-transparent layer with a centred large spinner, adds it on top of the
 * activity's content view, and then only toggles its visibility. init must run before show or hide
 * do anything, since until then the overlay is null. Because the layer is clickable, it takes
 * touches that would otherwise reach the views beneath it.
 */
package com.telledor.utils

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

class LoadingOverlay(private val activity: Activity) {

    private var overlay: FrameLayout? = null

    fun init() {
        overlay = FrameLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(0x80000000.toInt()) // Semi-transparent black
            isClickable = true
            visibility = View.GONE

            val progressBar = ProgressBar(activity, null, android.R.attr.progressBarStyleLarge)

            addView(progressBar, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            })
        }

        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        content.addView(overlay)
    }

    fun show() {
        overlay?.visibility = View.VISIBLE
    }

    fun hide() {
        overlay?.visibility = View.GONE
    }
}
