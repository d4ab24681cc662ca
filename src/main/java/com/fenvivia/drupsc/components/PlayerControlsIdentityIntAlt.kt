/*
 * Returns the given index unchanged as a nullable Int, so the result is never null.
 */
package com.fenvivia.drupsc.components

private object PlayerControlsIdentityIntAlt : (Int) -> Int? {
    override fun invoke(index: Int): Int? = index
}
