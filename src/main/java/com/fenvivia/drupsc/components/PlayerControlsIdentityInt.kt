/*
 * Returns the given index unchanged as a nullable Int, so the result is never null.
 */
package com.fenvivia.drupsc.components

private object PlayerControlsIdentityInt : (Int) -> Int? {
    override fun invoke(index: Int): Int? = index
}
