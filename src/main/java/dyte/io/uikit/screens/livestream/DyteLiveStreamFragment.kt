/*
 * Plays a live stream in a fragment using the Amazon IVS player. The view model's state LiveData
 * decides whether the fragment shows a message panel or the video container. A Started state
 * rebuilds the player and adds a fresh SurfaceView, and the surface callback then attaches that
 * surface, loads the view model's URL and calls play. Player callbacks for errors, network loss
 * and state changes toggle the same buffering spinner, message panel and container. The header and
 * control bar are bound to the shared meeting, and the player is released in onDestroyView.
 */
package dyte.io.uikit.screens.livestream

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.PlayerView
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.ResizeMode

import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import dyte.io.uikit.screens.livestream.DyteLiveStreamViewModel.LiveStreamActionsState
import dyte.io.uikit.screens.livestream.DyteLiveStreamViewModel.LiveStreamState
import dyte.io.uikit.screens.meetingoptions.DyteMeetingOptionBottomSheet
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.utils.ViewUtils.gone
import dyte.io.uikit.utils.ViewUtils.visible
import dyte.io.uikit.view.DyteLabel
import dyte.io.uikit.view.DyteLiveStreamHeaderView
import dyte.io.uikit.view.controlbars.DyteLiveStreamControlBarView

import java.nio.ByteBuffer

class DyteLiveStreamFragment : Fragment() {

    private lateinit var liveStreamContainer: ConstraintLayout
    private lateinit var playerView: PlayerView
    private lateinit var clStateContainer: ConstraintLayout
    private lateinit var dlaMessage: DyteLabel
    /**
     * Assigned in onViewCreated and replaced in addSurface, so it always refers to the player of
     * the newest PlayerView; every replacement releases the previous one first.
     */
    private lateinit var player: Player
    private lateinit var liveStreamHeader: DyteLiveStreamHeaderView
    private lateinit var liveStreamControlbar: DyteLiveStreamControlBarView
    private lateinit var pbBuffering: ProgressBar
    private lateinit var parentContainer: View

    private lateinit var viewModel: DyteLiveStreamViewModel

    /**
     * Connects the SurfaceView's lifetime to the player: a created surface starts playback, a
     * changed surface is reattached and resumed, and a destroyed surface is detached from the
     * player.
     */
    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(p0: SurfaceHolder) {
            player.setSurface(p0.surface)
            val url = viewModel.liveStreamUrl
            // With no URL yet, the surface is attached but nothing is loaded, and the container
            // stays as it was.
            if (url != null) {
                liveStreamContainer.visible()
                clStateContainer.gone()
                // Loading must come before play, because play on a player with no source has
                // nothing to start.
                player.load(Uri.parse(url))
                player.play()
            }
        }

        override fun surfaceChanged(p0: SurfaceHolder, p1: Int, p2: Int, p3: Int) {
            player.setSurface(p0.surface)
            player.play()
        }

        override fun surfaceDestroyed(p0: SurfaceHolder) {
            player.setSurface(null)
        }
    }

    /**
     * Most callbacks are left empty; only errors, network loss, state changes and video size
     * changes reach the fragment's views.
     */
    private val playerListener = object : Player.Listener() {
        override fun onAnalyticsEvent(name: String, properties: String) {
            super.onAnalyticsEvent(name, properties)
        }


        override fun onCue(p0: Cue) {

        }

        override fun onDurationChanged(p0: Long) {

        }

        // Player errors and network loss end in the same "Something went wrong" panel used for the
        // view model's Errored state.
        override fun onError(p0: PlayerException) {
            liveStreamErrored()
        }

        override fun onMetadata(mediaType: String, data: ByteBuffer) {
            super.onMetadata(mediaType, data)
        }

        override fun onNetworkUnavailable() {
            super.onNetworkUnavailable()
            liveStreamErrored()
        }

        override fun onQualityChanged(p0: Quality) {

        }

        override fun onRebuffering() {

        }

        override fun onSeekCompleted(p0: Long) {

        }

        // Forwards to the fragment's own onStateChanged, which controls the buffering spinner.
        override fun onStateChanged(p0: Player.State) {
            this@DyteLiveStreamFragment.onStateChanged(p0)
        }

        override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
            val height = resources.displayMetrics.heightPixels
            val width = resources.displayMetrics.widthPixels
            // Keeps the stream's aspect ratio across the full screen width: a 1280x720 video on a
            // 1080-pixel-wide screen gives 720 * 1080 / 1280 = 607 pixels of height.
            val adjustedHeight = (videoHeight * width) / videoWidth
            // Only the container's height changes; its width stays whatever the layout gives it.
            val clSurfaceContainerLP = liveStreamContainer.layoutParams
            clSurfaceContainerLP.height = adjustedHeight
            liveStreamContainer.layoutParams = clSurfaceContainerLP
        }
    }

    /**
     * Builds a new rendering setup for each Started state: it clears old views, releases the
     * previous player, takes the player of a new PlayerView and adds a SurfaceView. The PlayerView
     * itself is never added to the layout; the SurfaceView supplies the render target through
     * surfaceCallback.
     */
    private fun addSurface() {
        println("DyteMobileClient | DyteLiveStreamFragment addSurface ")
        liveStreamContainer.removeAllViews()
        val surfaceView = SurfaceView(requireContext())
        surfaceView.holder.addCallback(surfaceCallback)
        // The listener is detached before release, so callbacks from the discarded player stop
        // reaching this fragment.
        player.removeListener(playerListener)
        player.release()
        playerView = PlayerView((requireContext()))
        playerView.resizeMode = ResizeMode.ZOOM
        player = playerView.player
        // Removing before adding ensures the listener is registered on the new player exactly
        // once.
        player.removeListener(playerListener)
        player.addListener(playerListener)
        liveStreamContainer.addView(surfaceView)
        // The stream is loaded here, and surfaceCreated loads it again once the surface exists.
        val url = viewModel.liveStreamUrl
        if (url != null) {
            player.load(Uri.parse(url))
        }
    }

    /**
     * Hides both the spinner and the video and shows the message panel; liveStreamNotStarted
     * follows the same pattern and differs only in its text.
     */
    private fun liveStreamErrored() {
        pbBuffering.gone()
        liveStreamContainer.gone()
        clStateContainer.visible()
        dlaMessage.text = "Something went wrong"
    }

    private fun liveStreamNotStarted() {
        pbBuffering.gone()
        liveStreamContainer.gone()
        clStateContainer.visible()
        dlaMessage.text = "Waiting to go live"
    }

    /**
     * addSurface runs before the container is made visible, so the new SurfaceView is already in
     * place when it is shown.
     */
    private fun liveStreamStarted() {
        pbBuffering.gone()
        clStateContainer.gone()
        addSurface()
        liveStreamContainer.visible()
    }

    /**
     * BUFFERING shows the spinner, PLAYING, READY and IDLE hide it, and ENDED switches to the
     * waiting message. Any other state leaves the views unchanged.
     */
    private fun onStateChanged(state: Player.State) {
        println("DyteMobileClient | DyteLiveStreamFragment onStateChanged ${state}")
        when (state) {
            Player.State.BUFFERING -> {
                pbBuffering.visible()
            }
            Player.State.PLAYING,
            Player.State.READY,
            Player.State.IDLE -> {
                pbBuffering.gone()
            }
            Player.State.ENDED -> {
                pbBuffering.gone()
                liveStreamNotStarted()
            }
            else -> {

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dyte_livestream, container, false)
    }

    /**
     * Removes the listener and the SurfaceView before releasing the player, so the released player
     * no longer calls back into this fragment's views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        player.removeListener(playerListener)
        liveStreamContainer.removeAllViews()
        player.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        clStateContainer = view.findViewById(R.id.clStateContainer)
        dlaMessage = view.findViewById(R.id.dlaMessage)
        pbBuffering = view.findViewById(R.id.pbLoader)
        val tintColor = tokens.colors.brand.shade500
        pbBuffering.indeterminateTintList = ColorStateList.valueOf(tintColor)
        parentContainer = view.findViewById(R.id.main_view)
        liveStreamContainer = view.findViewById(R.id.clSurfaceContainer)
        liveStreamHeader = view.findViewById(R.id.ls_header)
        liveStreamControlbar = view.findViewById(R.id.dcb_livestream)
        liveStreamControlbar.moreToggleButton?.setOnClickListener {
            DyteMeetingOptionBottomSheet().show(childFragmentManager, "DyteLiveStreamFragment")
        }
        // Both bars are bound to the same meeting object held by DyteUIKitBuilder.
        liveStreamHeader.activate(DyteUIKitBuilder.meeting)
        liveStreamControlbar.activate(DyteUIKitBuilder.meeting)
        val drawable = GradientDrawable()
        drawable.setColor(tokens.colors.background.shade900)
        val radius =
            tokens.borderRadius.getRadius(
                DyteBorderRadiusToken.BorderRadiusSize.TWO,
                requireContext().resources.displayMetrics.density
            )
        // The values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. Only the top two corners are rounded, and the bottom edge stays
        // square.
        drawable.cornerRadii = floatArrayOf(
            radius, radius,
            radius, radius,
            0f, 0f,
            0f, 0f
        )
        parentContainer.background = drawable
        // Creates an initial player so that addSurface and onDestroyView have something to
        // release, even if the stream never starts.
        playerView = PlayerView(requireContext())
        player = playerView.player
        // Scoping to this fragment keeps the view model across configuration changes, while the
        // player and views are rebuilt.
        viewModel = ViewModelProvider(this)[DyteLiveStreamViewModel::class.java]
        // Observing with viewLifecycleOwner stops updates after onDestroyView, when the views
        // these handlers touch are gone.
        viewModel.liveStreamStateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                LiveStreamState.Errored -> {
                    println("DyteMobileClient | DyteLiveStreamFragment onViewCreated errored")
                    liveStreamErrored()
                }
                LiveStreamState.Idle -> {
                    println("DyteMobileClient | DyteLiveStreamFragment onViewCreated idle")
                    liveStreamNotStarted()
                }
                LiveStreamState.Ended -> {
                    println("DyteMobileClient | DyteLiveStreamFragment onViewCreated ended")
                    liveStreamNotStarted()
                }
                is LiveStreamState.Started -> {
                    println("DyteMobileClient | DyteLiveStreamFragment onViewCreated started")
                    liveStreamStarted()
                }

                else -> {

                }
            }
        }
        viewModel.liveStreamActionStateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                LiveStreamActionsState.Blocked -> {

                }
                LiveStreamActionsState.Idle -> {

                }
                LiveStreamActionsState.Starting -> {

                }
                else -> {

                }
            }
        }
        // Called after both observers are attached, so the state changes it triggers reach the
        // handlers above.
        viewModel.start()
    }

}
