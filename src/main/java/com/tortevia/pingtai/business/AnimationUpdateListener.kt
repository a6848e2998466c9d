/*
 * Callback interface whose single method takes two integer tags and a float p.
 */
package com.tortevia.pingtai.business

interface AnimationUpdateListener {
    fun onAnimationUpdate(tag1 : Int, tag2 : Int, p : Float)
}
