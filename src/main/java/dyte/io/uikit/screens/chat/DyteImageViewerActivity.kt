/*
 * Full-screen image viewer. Callers build the launch intent with getIntent, and onCreate reads the
 * URL back from the extras, loads it into the image view with Coil and closes the screen when the
 * close button is tapped.
 */
package dyte.io.uikit.screens.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import coil.load
import dyte.io.uikit.R

internal class DyteImageViewerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dyte_image_viewer)
        findViewById<ImageView>(R.id.image_viewer_image_view).load(getImageUrl(intent))
        findViewById<AppCompatImageButton>(R.id.image_viewer_button_close)
            .setOnClickListener { finish() }
    }

    companion object {
        private const val KEY_IMAGE_URL = "image_url"

        fun getIntent(context: Context, imageUrl: String): Intent {
            return Intent(context, DyteImageViewerActivity::class.java).apply {
                putExtra(KEY_IMAGE_URL, imageUrl)
            }
        }

        private fun getImageUrl(intent: Intent): String {
            // A missing or null extra throws IllegalStateException with this message, so the
            // activity must be started through getIntent.
            return checkNotNull(intent.extras?.getString(KEY_IMAGE_URL)) {
                "Image URL must be passed"
            }
        }
    }
}
