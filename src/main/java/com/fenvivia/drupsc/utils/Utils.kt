package com.fenvivia.drupsc.utils

import android.content.Context
import android.content.Intent
import com.fenvivia.drupsc.MainActivity
import java.util.regex.Pattern

open class Utils {

    // Function to validate email address
    fun isValidEmailAddress(email: String?): Boolean {
        // The top-level domain must be 2 to 7 letters. Dots in the local part cannot lead, trail
        // or repeat.
        val pattern = Pattern.compile("^[a-zA-Z0-9_+&*-]+(?:\\.[a-zA-Z0-9_+&*-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}\$")
        return email?.let { pattern.matcher(it).matches() } == true
    }

    // Function to validate name
    fun isValidName(name: String?): Boolean {
        // Letters and whitespace only, so hyphens, apostrophes and accented letters fail, as does
        // an empty string.
        val pattern = Pattern.compile("^[a-zA-Z\\s]+$")
        return name?.let { pattern.matcher(it).matches() } == true
    }

    // Function to validate the attempt year

    fun isValidAttemptYear(year: String?): Boolean {
        // Exactly four digits, with no range check, so "0000" passes.
        val pattern = Pattern.compile("^[0-9]{4}$")
        return year?.let { pattern.matcher(it).matches() } == true
    }

    fun convertToSeconds(duration: String): Long {
        return if (duration.contains(":")) {
            // If the string contains colons, parse hours, minutes, and seconds
            val parts = duration.split(":").map { it.toLongOrNull() ?: 0L }
            when (parts.size) {
                1 -> parts[0] // SS
                2 -> parts[0] * 60 + parts[1] // MM:SS
                3 -> parts[0] * 3600 + parts[1] * 60 + parts[2] // HH:MM:SS
                else -> 0L // Invalid format
            }
        } else {
            // If the string does not contain colons, treat it as a total seconds
            duration.toLongOrNull() ?: 0L
        }
    }

    fun formatVideoDuration(durationString: String): String {
        try {
            // Non-integer or negative input is returned unchanged. Seconds are dropped, e.g.
            // "3725" gives "1 hr 02 min" and "59" gives "0 min".
            val durationInSeconds = durationString.toIntOrNull() ?: return durationString
            if (durationInSeconds < 0) return durationString

            val hours = durationInSeconds / 3600
            val minutes = (durationInSeconds % 3600) / 60

            return when {
                hours > 0 -> String.format("%d hr %02d min", hours, minutes)
                minutes > 0 -> String.format("%d min", minutes)
                else -> "0 min"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return durationString // Return original string if parsing fails
        }
    }

    fun formatDuration(durationInSeconds: String): String {
        // Unparseable input counts as 0, giving "0 mins". "3725" gives "1 hrs 2 mins", with
        // minutes not zero-padded.
        val durationLong = durationInSeconds.toLongOrNull() ?: 0L
        val hours = durationLong / 3600 // Get hours
        val minutes = (durationLong % 3600) / 60 // Get minutes

        return if (hours > 0) {
            String.format("%d hrs %d mins", hours, minutes) // Format as 'X hrs Y mins'
        } else {
            String.format("%d mins", minutes) // Format as 'Y mins' if hours is 0
        }
    }

    fun logOut(context: Context){
        AppSession.deleteSharedPreferences(context, "app-session")

        val intent = Intent(context, MainActivity::class.java).apply {
            // Clears the back stack so no logged-in screen remains. NEW_TASK lets a non-activity
            // context start it.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

}
