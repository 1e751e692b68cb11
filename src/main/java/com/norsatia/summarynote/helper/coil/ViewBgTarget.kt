/*
 * Coil target that shows placeholder, error, success and cleared drawables as any View's
 * background. Every Coil callback goes through setDrawable, and lifecycle onStart and onStop flip
 * a started flag that updateAnimation uses to run or halt an animatable background.
 */
package com.norsatia.summarynote.helper.coil

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import coil.target.PoolableViewTarget
import coil.transition.TransitionTarget

open class ViewBgTarget(override val view: View) : PoolableViewTarget<View>,
    TransitionTarget, DefaultLifecycleObserver {
    override val drawable: Drawable?
        get() = view.background

    override fun onStart(placeholder: Drawable?) {
        setDrawable(placeholder)
    }

    override fun onError(error: Drawable?) {
        setDrawable(error)
    }

    override fun onSuccess(result: Drawable) {
        setDrawable(result)
    }

    override fun onClear() {
        setDrawable(null)
    }

    /**
     * Changed only by the lifecycle callbacks and false until onStart, so a background set earlier
     * stays stopped until then.
     */
    private var isStarted = false

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimation()
    }

    /**
     * Targets wrapping the same view are equal, which matches hashCode.
     */
    override fun equals(other: Any?) = this === other || (other is ViewBgTarget && view == other.view)

    override fun hashCode() = view.hashCode()

    override fun toString() = "ImageViewTarget(view=$view)"

    /**
     * The outgoing background is stopped before it is replaced so it does not keep animating.
     */
    protected open fun setDrawable(drawable: Drawable?) {
        (view.background as? Animatable)?.stop()
        view.background = drawable
        updateAnimation()
    }

    protected open fun updateAnimation() {
        val animatable = view.background as? Animatable ?: return
        if (isStarted) animatable.start() else animatable.stop()
    }
}
