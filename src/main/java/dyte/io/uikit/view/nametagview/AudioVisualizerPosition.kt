/*
 * Integer constants selecting whether the audio indicator sits before or after the name.
 */
package dyte.io.uikit.view.nametagview

@Retention(AnnotationRetention.SOURCE)
annotation class AudioVisualizerPosition {
  companion object {
    const val START = 0
    const val END = 1
  }
}
