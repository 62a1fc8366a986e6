/*
 * Formats byte counts for display and looks up an image's display name and file path through the
 * content resolver. The lookup yields an ImageFile, or null when the query returns no cursor or no
 * row, or when the path is null.
 */
package dyte.io.uikit.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.text.DecimalFormat
import kotlin.math.log
import kotlin.math.pow

internal object FileUtils {

  private const val DATA_COLUMN = MediaStore.MediaColumns.DATA

  private val SIZE_UNITS = listOf("B", "KB", "MB", "GB", "TB")

  private const val BASE_SIZE = 1024.0

  private val DECIMAL_FORMAT_TWO_DIGITS = DecimalFormat("#.##")

  fun getHumanReadableSize(sizeInBytes: Long): String {
    // The base-1024 log picks the unit. For example, 1,536 bytes gives an index of 1, and
    // 1536/1024 formats as "1.5 KB". For 0 bytes the log is negative infinity, which coerceIn
    // clamps to "B". Sizes beyond TB stay in TB.
    val sizeUnitIndex =
      log(sizeInBytes.toDouble(), BASE_SIZE).toInt().coerceIn(0, SIZE_UNITS.lastIndex)
    val convertedSize = sizeInBytes.toDouble() / BASE_SIZE.pow(sizeUnitIndex)

    return DECIMAL_FORMAT_TWO_DIGITS.format(convertedSize) + " " + SIZE_UNITS[sizeUnitIndex]
  }

  fun getImageNameAndPath(context: Context, imageUri: Uri) = context.applicationContext
    .contentResolver
    .query(
      imageUri,
      arrayOf(MediaStore.Images.Media.DISPLAY_NAME, DATA_COLUMN),
      null,
      null,
      null
    )
    ?.use {
      // Throws if the provider does not expose either column.
      val columnNameIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
      val pathColumnIndex = it.getColumnIndexOrThrow(DATA_COLUMN)

      // An empty cursor yields no result.
      if (!it.moveToFirst()) return@use null

      val name = it.getString(columnNameIndex)
      // A missing path gives null for the whole lookup.
      val path = it.getString(pathColumnIndex) ?: return@use null

      ImageFile(name, path)
    }

  data class ImageFile(val name: String, val path: String)
}
