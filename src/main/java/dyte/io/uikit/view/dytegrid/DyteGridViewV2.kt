/*
 * Shows the meeting's screen shares followed by its active participants as tiles in a RecyclerView
 * grid. activate moves the participant and stage listeners to the new meeting and forces a
 * refresh. Every later event posts a non-forced refresh. refresh builds the tile list and picks
 * one or two columns. It then either hands the list to the adapter or, for an empty webinar, shows
 * an empty-stage message whose title depends on whether the local user can accept requests.
 */
package dyte.io.uikit.view.dytegrid

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.Utils.px
import dyte.io.uikit.utils.ViewUtils.gone
import dyte.io.uikit.utils.ViewUtils.visible
import dyte.io.uikit.view.participanttile.DyteParticipantTileView
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.models.DyteMeetingType
import io.evbenor.core.models.DyteRoomParticipants

/**
 * Grid of participant tiles: screen shares first, then the active participants of the current
 * page. A webinar whose stage is empty shows a message instead.
 */
class DyteGridViewV2 : FrameLayout {
  private var meeting: DyteMobileClient? = null
  private lateinit var peersRecyclerView: RecyclerView
  private lateinit var emptyStageContainer: LinearLayout
  private lateinit var emptyStageTitle: TextView
  private lateinit var emptyStageMessage: TextView
  private val adapter = TilesAdapter()

  private val participantEventsListener = object : DyteParticipantEventsListener {
    override fun onUpdate(participants: DyteRoomParticipants) {
      // post queues the refresh on the view's message queue, so it runs on the UI thread whichever
      // thread delivered the event.
      post { refresh(false) }
    }

    override fun onActiveParticipantsChanged(active: List<DyteJoinedMeetingParticipant>) {
      post { refresh(false) }
    }
  }

  private val stageEventListener = object : DyteStageEventListener {
    override fun onStageStatusUpdated(stageStatus: StageStatus) {
      post { refresh(false) }
    }
  }

  constructor(context: Context) : super(context) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init()
  }

  private fun init() {
    inflate(context, R.layout.view_grid_2, this)
    peersRecyclerView = findViewById(R.id.rvPeers)
    emptyStageContainer = findViewById(R.id.linearlayout_dytegrid_empty_stage_container)
    emptyStageTitle = findViewById(R.id.textview_dytegrid_empty_stage_title)
    emptyStageMessage = findViewById(R.id.textview_dytegrid_empty_stage_message)
    peersRecyclerView.layoutManager = GridLayoutManager(context, 1)
    peersRecyclerView.adapter = adapter
    applyDesignTokens(tokens)
  }

  /**
   * Passing null detaches from the old meeting. refresh then returns early, so the tiles already
   * shown stay.
   */
  fun activate(meeting: DyteMobileClient?) {
    this.meeting?.removeParticipantEventsListener(participantEventsListener)
    this.meeting?.removeStageEventsListener(stageEventListener)
    this.meeting = meeting
    meeting?.addParticipantEventsListener(participantEventsListener)
    meeting?.addStageEventsListener(stageEventListener)
    refresh(true)
  }

  /**
   * Rebuilds the tiles from the meeting; [force] redraws tiles even when the list is unchanged.
   */
  fun refresh(force: Boolean) {
    val meeting = meeting ?: return
    // Entries collapse only when both the id and the runtime class match. A participant's screen
    // share and camera tile therefore both appear when their classes differ.
    val tiles = (meeting.participants.screenShares + meeting.participants.active).distinctBy { it.id + it.javaClass.name }
    // Only webinars get the empty message. An empty list in other meeting types reaches the
    // adapter and shows no tiles.
    if (tiles.isEmpty() && meeting.meta.meetingType == DyteMeetingType.WEBINAR) {
      peersRecyclerView.gone()
      emptyStageTitle.setText(
        if (meeting.localUser.permissions.host.canAcceptRequests) R.string.dytegrid_empty_stage_title_for_presenter
        else R.string.dytegrid_empty_stage_title_for_viewer
      )
      emptyStageContainer.visible()
      return
    }
    emptyStageContainer.gone()
    peersRecyclerView.visible()
    (peersRecyclerView.layoutManager as GridLayoutManager).spanCount = if (tiles.size > 3) 2 else 1
    adapter.submit(tiles, force)
  }

  fun applyDesignTokens(designTokens: DyteDesignTokens) {
    setBackgroundColor(designTokens.colors.background.shade1000)
    emptyStageTitle.setTextColor(designTokens.colors.text.onBackground.shade1000)
    emptyStageMessage.setTextColor(designTokens.colors.text.onBackground.shade800)
  }

  override fun onDetachedFromWindow() {
    meeting?.removeParticipantEventsListener(participantEventsListener)
    meeting?.removeStageEventsListener(stageEventListener)
    super.onDetachedFromWindow()
  }

  private inner class TilesAdapter : RecyclerView.Adapter<TileViewHolder>() {
    private var tiles: List<DyteJoinedMeetingParticipant> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun submit(newTiles: List<DyteJoinedMeetingParticipant>, force: Boolean) {
      // Equality is checked element by element, so an equal new list does nothing unless force is
      // set.
      if (!force && newTiles == tiles) return
      tiles = newTiles
      // Every item is rebound, which also recomputes tile heights for the new count.
      notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.view_video_peer, parent, false)
      // Up to 3 tiles take one row each, and more tiles share rows in pairs, capped at 3 rows.
      // Example: 5 tiles give (5+1)/2 = 3 rows, 8 give 4 capped to 3, and 0 gives 1.
      val rows = (if (tiles.size > 3) (tiles.size + 1) / 2 else tiles.size).coerceIn(1, 3)
      // Before the parent is laid out its height is 0, so the fixed 240.px fallback is used.
      view.layoutParams.height = if (parent.height > 0) parent.height / rows else 240.px
      return TileViewHolder(view)
    }

    override fun onBindViewHolder(holder: TileViewHolder, position: Int) {
      val rows = (if (tiles.size > 3) (tiles.size + 1) / 2 else tiles.size).coerceIn(1, 3)
      // Heights are recomputed on bind as well, since a recycled holder may have been sized for an
      // earlier tile count.
      holder.itemView.layoutParams.height = if (peersRecyclerView.height > 0) peersRecyclerView.height / rows else 240.px
      holder.tileView.activate(tiles[position])
    }

    override fun getItemCount() = tiles.size
  }

  private class TileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tileView: DyteParticipantTileView = view.findViewById(R.id.cvVideoContainer)
  }
}
