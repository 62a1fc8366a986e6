/*
 * Assorted UI helpers. Elapsed-time strings are built by two getDiff overloads sharing the same
 * mm:ss and hours logic. getUtcTimeNow writes timestamps that the string overload can parse. The
 * remaining helpers handle dp conversion, name initials, a styled snackbar and dialog width. The
 * snackbar helper depends on ViewUtils.setBackground and a colorPrimary50 resource.
 */
package dyte.io.uikit.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.utils.ViewUtils.setBackground
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.absoluteValue

object Utils {
  /**
   * Keeps only the first three fraction digits, so "05.123456Z" becomes "05.123Z".
   */
  private fun toMillisFraction(time: String): String =
    time.replace(Regex("(\\.\\d{3})\\d+"), "\$1")

  // Formats the time between both dates as mm:ss, or as 0h:mm:ss from one hour on;
  // from ten hours on only the hour count is returned.
  fun getDiff(startTime: String, endTime: String): String {
    // No time zone is set, so both strings are read in the device zone. Only their difference is
    // used.
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
    val startDate = requireNotNull(simpleDateFormat.parse(toMillisFraction(startTime)))
    val endDate = requireNotNull(simpleDateFormat.parse(toMillisFraction(endTime)))

    val diffInMillisec = startDate.time.minus(endDate.time).absoluteValue.toInt()

    val diffInSec = (diffInMillisec / 1000) % 60

    // Whole minutes in the difference. For example, 125,000 ms gives 5 s and 2 min, which renders
    // as "02:05". Minutes from 10 to 59 take neither branch below and print as they are.
    val diffInMin = (diffInMillisec - diffInSec) / 1000 / 60

    var diffInSecStr = diffInSec.toString()
    if (diffInSec < 10) {
      diffInSecStr = "0$diffInSecStr"
    }
    var diffInMinStr = diffInMin.toString()
    var diffInHoursStr = ""
    when {
      diffInMin < 10 -> {
        diffInMinStr = "0$diffInMinStr"
      }

      (diffInMin >= 60) -> {
        val diffInHours = diffInMin / 60
        // For example, 3,725,000 ms is 62 minutes, giving "01:02:05". 36,000,000 ms is 600
        // minutes, giving just "10".
        if (diffInHours >= 10) {
          return diffInHours.toString()
        }
        diffInHoursStr = "0$diffInHours"
        val remainingMin = diffInMin - 60 * diffInHours
        diffInMinStr = if (remainingMin < 10) {
          "0$remainingMin"
        } else {
          remainingMin.toString()
        }
      }
    }

    var finalString = "$diffInMinStr:$diffInSecStr"
    if (diffInHoursStr.isNotEmpty()) {
      finalString = "$diffInHoursStr:$finalString"
    }
    return finalString
  }

  /**
   * Formats like the string overload, measured from the epoch-millis start to the current clock. A
   * start in the future also counts as positive elapsed time.
   */
  fun getDiff(startTime: Long): String {
    val diffInMillisec = (System.currentTimeMillis() - startTime).absoluteValue.toInt()

    val diffInSec = (diffInMillisec / 1000) % 60

    val diffInMin = (diffInMillisec - diffInSec) / 1000 / 60

    var diffInSecStr = diffInSec.toString()
    if (diffInSec < 10) {
      diffInSecStr = "0$diffInSecStr"
    }
    var diffInMinStr = diffInMin.toString()
    var diffInHours = ""
    when {
      diffInMin < 10 -> {
        diffInMinStr = "0$diffInMinStr"
      }

      (diffInMin >= 60) -> {
        val diff = diffInMin / 60
        if (diff >= 10) {
          return diff.toString()
        } else {
          diffInHours = "0$diff"
          val mins = diffInMin - diff * 60
          diffInMinStr = if (mins < 10) {
            "0$mins"
          } else {
            mins.toString()
          }
        }
      }
    }

    var finalString = "$diffInMinStr:$diffInSecStr"
    if (diffInHours.isNotEmpty()) {
      finalString = "$diffInHours:$finalString"
    }
    return finalString
  }

  @SuppressLint("SimpleDateFormat")
  fun getUtcTimeNow(): String {
    // Three fraction digits are written, the milliseconds that getDiff reads from the fraction.
    val timeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    timeFormat.timeZone = TimeZone.getTimeZone("UTC")
    return timeFormat.format(Date())
  }

  /**
   * Multiplies dp by the system display density and truncates. For example, 10.px at density 2.75
   * is 27.
   */
  val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

  fun getInitialsFromName(name: String): String {
    val trimmedName = name.trim()

    // Blank names become "NN". A one-character name is returned upper-cased.
    if (trimmedName.isBlank()) return "NN"
    if (trimmedName.length < 2) {
      return trimmedName.first().toString().uppercase(Locale.getDefault())
    }

    // Splits on single spaces. With two or more parts, the first letters of the first and last
    // parts are used, so "alpha beta gamma" gives "AG". A single word gives its first two letters.
    val splitName = trimmedName.split(" ")
    var initials = if (splitName.size >= 2) {
      "${splitName.first().first()}${splitName.last().first()}"
    } else {
      splitName.first().substring(0, 2)
    }
    initials = initials.uppercase(Locale.getDefault())
    return initials
  }

  fun Context.showToast(view: View, message: String) {
    val snackbar: Snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
    // Centering and the 50-pixel side margins apply only when the snackbar's layout params are
    // FrameLayout params. Otherwise its placement is left as it is.
    if (snackbar.view.layoutParams is FrameLayout.LayoutParams) {
      val params: FrameLayout.LayoutParams =
        snackbar.view.layoutParams as FrameLayout.LayoutParams
      params.setMargins(50, 0, 50, 0)
      params.gravity = Gravity.CENTER
      snackbar.view.layoutParams = params
    }
    // Replaces the default snackbar background with a rounded shape in colorPrimary50. The
    // Material text view is then set to white.
    snackbar.view.setBackground(
      DyteBorderRadiusToken.Rounded,
      ContextCompat.getColor(this, R.color.colorPrimary50)
    )
    val textView =
      snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
    textView.setTextColor(Color.WHITE)
    snackbar.show()
  }

  fun DialogFragment.setWidthPercent(percentage: Int) {
    // For example, 80 gives 0.8 of the full screen width, so a 1080-pixel screen yields 864.
    // Height wraps content. Nothing happens while the dialog or its window is null.
    val percent = percentage.toFloat() / 100
    val dm = Resources.getSystem().displayMetrics
    val rect = dm.run { Rect(0, 0, widthPixels, heightPixels) }
    val percentWidth = rect.width() * percent
    dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
  }
}
