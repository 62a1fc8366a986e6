/*
 * Converts between millisecond durations, ISO UTC timestamps and display strings. The duration
 * formatter splits the value into hours, minutes and seconds with integer division and remainders,
 * then pads each field to two digits. The parser builds a fresh UTC-configured formatter on every
 * call.
 */
package dyte.io.uikit.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateTimeUtils {
  const val MILLIS_PER_SECOND = 1000L
  private const val MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND
  private const val MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE
  private const val MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR

  private const val DEFAULT_TIME_SEPARATOR = ':'

  private const val TIME_ZONE_ID_UTC = "UTC"

  private const val DATE_TIME_FORMAT_ISO = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

  /**
   * Leftover milliseconds are dropped. For example, 3,725,000 ms gives 1 h, 2 min and 5 s, which
   * renders as "01:02:05". 65,000 ms has no hours, so the hour field is omitted and the result is
   * "01:05".
   */
  fun durationInMillisToHumanReadableFormat(timeDurationInMillis: Long): String {
    val durationHours = (timeDurationInMillis / MILLIS_PER_HOUR).toInt()
    val remainingMillisAfterExcludingHours = timeDurationInMillis % MILLIS_PER_HOUR
    val durationMinutes = (remainingMillisAfterExcludingHours / MILLIS_PER_MINUTE).toInt()
    val remainingMillisAfterExcludingMinutes =
      remainingMillisAfterExcludingHours % MILLIS_PER_MINUTE
    val durationSeconds = (remainingMillisAfterExcludingMinutes / MILLIS_PER_SECOND).toInt()

    val timeStringBuilder = StringBuilder()

    if (durationHours != 0) {
      if (durationHours < 10) {
        timeStringBuilder.append('0')
      }
      timeStringBuilder.append(durationHours).append(DEFAULT_TIME_SEPARATOR)
    }

    if (durationMinutes < 10) {
      timeStringBuilder.append('0')
    }
    timeStringBuilder.append(durationMinutes).append(DEFAULT_TIME_SEPARATOR)

    if (durationSeconds < 10) {
      timeStringBuilder.append('0')
    }
    timeStringBuilder.append(durationSeconds)

    return timeStringBuilder.toString()
  }

  fun isoDateTimeToUnixTimestamp(isoDateTime: String): Long? {
    val dateFormat = SimpleDateFormat(DATE_TIME_FORMAT_ISO, Locale.US)
    // Reading in UTC makes the literal 'Z' mean UTC. The result is epoch milliseconds, or null
    // when the text does not match the pattern.
    dateFormat.timeZone = TimeZone.getTimeZone(TIME_ZONE_ID_UTC)

    return try {
      dateFormat.parse(isoDateTime)?.time
    } catch (e: ParseException) {
      null
    }
  }
}
