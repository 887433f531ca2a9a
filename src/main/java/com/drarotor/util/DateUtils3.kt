package com.drarotor.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

object DateUtils3 {

    /**
     * A new formatter on each call, because SimpleDateFormat is not thread-safe and cannot be
     * shared safely.
     */
    @JvmStatic
    fun getDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    }

    /** The date and time the feeds send, e.g. "2024-03-05 14:05:30". */
    @JvmStatic
    fun getDateTimeFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    }

    /** A time of day such as the daily capsule windows, e.g. "06:00:00". */
    @JvmStatic
    fun getTimeFormat(): SimpleDateFormat {
        return SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    }

    /** The layout of Date.toString(), e.g. "Tue Mar 05 10:00:00 IST 2024", always in English. */
    @JvmStatic
    fun getDateToStringFormat(): SimpleDateFormat {
        return SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH)
    }

    /** e.g. "March 05, 2024" */
    @JvmStatic
    fun getFullDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
    }

    /** e.g. "14:05" */
    @JvmStatic
    fun getHourMinuteFormat(): SimpleDateFormat {
        return SimpleDateFormat("HH:mm", Locale.getDefault())
    }

    /** e.g. "Mar 05, 2024" */
    @JvmStatic
    fun getMediumDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
    }

    /** e.g. "05 Mar" */
    @JvmStatic
    fun getDayMonthFormat(): SimpleDateFormat {
        return SimpleDateFormat("dd MMM", Locale.getDefault())
    }

    @JvmStatic
    fun getYearFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy", Locale.getDefault())
    }

    /** A plain date such as a magazine issue date, e.g. "2024-03-05". */
    @JvmStatic
    fun getInputFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    }

    /** e.g. "05 March 2024" */
    @JvmStatic
    fun getOutputFormat(): SimpleDateFormat {
        return SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
    }

    /**
     * "2024-03-05 14:05:30" gives "02:05 PM". A value that does not parse gives "".
     */
    @JvmStatic
    fun formatTime12Hour(dateTime: String?): String {
        return try {
            SimpleDateFormat("hh:mm a", Locale.getDefault()).format(getDateTimeFormat().parse(dateTime ?: ""))
        } catch (e: ParseException) {
            ""
        }
    }

    /**
     * Reads the date part of "2024-03-05" or "2024-03-05 14:05:30" and gives "Mar 05, 2024". Null
     * or a value that does not parse gives null.
     */
    @JvmStatic
    fun formatDisplayDate(date: String?): String? {
        if (date.isNullOrEmpty()) return null
        return try {
            getMediumDateFormat().format(getInputFormat().parse(date))
        } catch (e: ParseException) {
            null
        }
    }

    @JvmStatic
    fun getTimeAgo(inputDate: String?): String {

        inputDate?.let { mDate ->
            if (mDate.isNotEmpty()) {

                // Formatting now and parsing it back drops milliseconds, so both dates compare at
                // whole-second precision.
                val formattedDateTime = getDateFormat().format(Calendar.getInstance().time)
                val formattedCurrentDate = getDateFormat().parse(formattedDateTime)
                val formattedMdate = getDateFormat().parse(mDate)

                val diffDuration = formattedCurrentDate?.let {
                    // abs() means a date in the future is also reported as "ago".
                    abs(it.time - formattedMdate.time)
                }
                // milliseconds in one hour
                val diffHours = diffDuration?.div(3600000)

                diffHours?.let { diffHrs ->
                    return when {

                        // Under one hour, 0 or 1 minute both show "1 min ago"; 150 s gives 2 and
                        // "2 min ago ".
                        diffHrs == 0L -> {
                            // milliseconds in one minute
                            val mins = diffDuration!!.div(60000)
                            return if (mins > 1L) {
                                ("$mins min ago ")
                            } else {
                                ("1 min ago")
                            }
                        }
                        diffHrs == 1L -> {
                            ("1 hour ago ")
                        }
                        diffHrs > 1L &&
                                diffHrs < 24L -> "$diffHours hours ago "
                        else -> {

                            // Date.toString() looks like "Tue Mar 05 10:00:00 IST 2024", so parts
                            // 1 and 2 give "Mar 05".
                            val splitArray = formattedMdate.toString().split(" ")
                            ("${splitArray[1]} ${splitArray[2]}")
                        }
                    }
                }
            }
        }

        // Null or empty input gives ""; a string not in the yyyy-MM-dd HH:mm:ss pattern throws
        // ParseException from parse.
        return ""
    }

}
