/*
 * Draws a white oval outline whose size is set as fractions of the view's size. setRectSize stores
 * the fractions and invalidates the view. onDraw works out the bounds from the current width and
 * height on every draw, so the oval follows size changes without any further call.
 */
package com.seltenia.check.fragment.access.face

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The face guide drawn over the camera preview: an oval outline centered in the view.
 */
class OvalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        // The stroke is 4 dp, turned into pixels by the screen density, so it keeps the same
        // physical width on every screen.
        strokeWidth = 4 * resources.displayMetrics.density
    }
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private val oval = RectF()
    private var widthFraction = 1f
    private var heightFraction = 1f

    /**
     * The oval takes these fractions of the view's width and height; 0.8f, 0.8f leaves a tenth
     * of the view free on each side.
     */
    fun setRectSize(widthFraction: Float, heightFraction: Float) {
        this.widthFraction = widthFraction
        this.heightFraction = heightFraction
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val ovalWidth = width * widthFraction
        val ovalHeight = height * heightFraction
        // Half the stroke is kept inside, so a fraction of 1 is not clipped at the edges.
        val inset = paint.strokeWidth / 2
        // In a 400x600 view with fractions 0.8 and 0.8 and an 8 px stroke, the bounds are 44,64 to
        // 356,536.
        oval.set(
            (width - ovalWidth) / 2 + inset,
            (height - ovalHeight) / 2 + inset,
            (width + ovalWidth) / 2 - inset,
            (height + ovalHeight) / 2 - inset
        )
        canvas.drawOval(oval, paint)
    }
}
