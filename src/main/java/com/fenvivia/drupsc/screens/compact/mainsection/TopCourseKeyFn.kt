/*
 * Identity on Int: for example, 7 returns 7, unchanged.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

object TopCourseKeyFn: (Int)->Int{
    override fun invoke(p1: Int): Int {
        return p1
    }

}
