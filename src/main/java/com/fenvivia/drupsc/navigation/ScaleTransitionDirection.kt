/*
 * Picks the default start or target scale of the scale transitions.
 */
package com.fenvivia.drupsc.navigation

enum class ScaleTransitionDirection {
    INWARDS,
    OUTWARDS
}
