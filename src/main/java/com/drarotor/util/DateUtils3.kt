package com.drarotor.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

object DateUtils3 {

    /**
     * A new formatter on each call, because SimpleDateFormat is not thread-safe and cannot be
     * shared safely.
     */
    fun getDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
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
