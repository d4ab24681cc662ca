/*
 * Holds a fixed catalogue of the twelve calendar months as CurrentAffair entries for the compact
 * main section. Each entry has a three-letter label, the full month name and a theme color pair
 * for its card. The object exposes one read-only list, which is built when the object is first
 * accessed and then shared by every reader.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import com.fenvivia.drupsc.ui.theme.blue10
import com.fenvivia.drupsc.ui.theme.blue20
import com.fenvivia.drupsc.ui.theme.darkGreen10
import com.fenvivia.drupsc.ui.theme.limeGreen
import com.fenvivia.drupsc.ui.theme.lightPurple
import com.fenvivia.drupsc.ui.theme.offWhite10
import com.fenvivia.drupsc.ui.theme.red20
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.ui.theme.yellow10
import com.fenvivia.drupsc.ui.theme.yellowGray40

/**
 * As a Kotlin object there is exactly one instance, so the list below is created once and never
 * rebuilt.
 */
object CurrentAffairMonthList {
    /**
     * Entries run from January to December, so each index equals the month number minus one; for
     * example, list[0] is JAN and list[11] is DEC. Inserting or moving an entry shifts the index
     * of every later month. Text color follows the background: blue10 and darkGreen10 cards use
     * white text, and every other background uses yellowGray40. Several backgrounds repeat, such
     * as yellow10 for JAN, AUG and DEC, so a color does not identify a month. listOf gives a
     * read-only List, so callers cannot add or remove months through it.
     */
    val list = listOf(
        CurrentAffair(
            name = "JAN",
            cardBackgroundBlush = yellow10,
            monthNameTextColor = yellowGray40,
            actualMonthName = "JANUARY",
            fontFamily = null,
            onClick = {

            }
        ),
        CurrentAffair(
            name = "FEB",
            cardBackgroundBlush = blue10,
            monthNameTextColor = white,
            actualMonthName = "FEBRUARY",
            fontFamily = null,
            onClick = {

            }
        ),
        CurrentAffair(
            name = "MAR",
            cardBackgroundBlush = blue20,
            monthNameTextColor = yellowGray40,
            actualMonthName = "MARCH",
            fontFamily = null,
            onClick = {

            }
        ),
        CurrentAffair(
            name = "APR",
            cardBackgroundBlush = blue10,
            monthNameTextColor = white,
            actualMonthName = "APRIL",
            fontFamily = null,
            onClick = {

            }
        ),
        CurrentAffair(
            name = "MAY",
            cardBackgroundBlush = offWhite10,
            monthNameTextColor = yellowGray40,
            actualMonthName = "MAY",
            fontFamily = null,
            onClick = {

            }
        ),


        CurrentAffair(
            name = "JUN",
            cardBackgroundBlush = darkGreen10,
            monthNameTextColor = white,
            actualMonthName = "JUNE",
            fontFamily = null,
            onClick = {

            }
        ),
        CurrentAffair(
            name = "JUL",
            cardBackgroundBlush = offWhite10,
            monthNameTextColor = yellowGray40,
            actualMonthName = "JULY",
            fontFamily = null,
            onClick = {

            }
        ),
        CurrentAffair(
            name = "AUG",
            cardBackgroundBlush = yellow10,
            monthNameTextColor = yellowGray40,
            actualMonthName = "AUGUST",
            fontFamily = null,
            onClick = {

            }
        ),
        CurrentAffair(
            name = "SEP",
            cardBackgroundBlush = lightPurple,
            monthNameTextColor = yellowGray40,
            actualMonthName = "SEPTEMBER",
            fontFamily = null,
            onClick = {

            }
        ),
        CurrentAffair(
            name = "OCT",
            cardBackgroundBlush = red20,
            monthNameTextColor = yellowGray40,
            actualMonthName = "OCTOBER",
            fontFamily = null,
            onClick = {

            }
        ),


        CurrentAffair(
            name = "NOV",
            cardBackgroundBlush = limeGreen,
            monthNameTextColor = yellowGray40,
            actualMonthName = "NOVEMBER",
            fontFamily = null,
            onClick = {

            }
        ),
        CurrentAffair(
            name = "DEC",
            cardBackgroundBlush = yellow10,
            monthNameTextColor = yellowGray40,
            actualMonthName = "DECEMBER",
            fontFamily = null,
            onClick = {

            }
        ),
    )


}
