/*
 * Page control for the meeting's participant grid. activate subscribes to participant updates and
 * wires the arrows to setPage. refresh redraws the page label and enables each arrow from
 * canGoPreviousPage and canGoNextPage; it runs after activate and on every participant update.
 * Detaching unsubscribes and forgets the meeting, so refresh does nothing until activate is called
 * again.
 */
package dyte.io.uikit.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.models.DyteRoomParticipants

/**
 * Previous/next arrows and "page of pages" for the participant grid.
 */
class DyteGridPaginatorView : FrameLayout {
  /**
   * Null before activate and after detach; refresh returns early while it is null.
   */
  private var meeting: DyteMobileClient? = null
  private lateinit var previousImageView: ImageView
  private lateinit var nextImageView: ImageView
  private lateinit var pagesTextView: TextView

  private val participantEventsListener = object : DyteParticipantEventsListener {
    // Any participant change can alter the page count or the current page, so the whole control is
    // redrawn.
    override fun onUpdate(participants: DyteRoomParticipants) {
      refresh()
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
    inflate(context, R.layout.grid_paginator, this)
    previousImageView = findViewById(R.id.ivPrev)
    nextImageView = findViewById(R.id.ivNext)
    pagesTextView = findViewById(R.id.tvPages)
    // The arrow tint and the page text share the on-background text colour.
    val tint = ColorStateList.valueOf(tokens.colors.text.onBackground.shade1000)
    previousImageView.imageTintList = tint
    nextImageView.imageTintList = tint
    pagesTextView.setTextColor(tokens.colors.text.onBackground.shade1000)
  }

  fun activate(meeting: DyteMobileClient) {
    // Unsubscribes from a previously activated meeting, so a second activate does not leave two
    // listeners firing.
    this.meeting?.removeParticipantEventsListener(participantEventsListener)
    this.meeting = meeting
    meeting.addParticipantEventsListener(participantEventsListener)
    previousImageView.setOnClickListener {
      // The handlers capture the meeting passed to activate rather than the field. Pages are
      // zero-based, so on page 0, where canGoPreviousPage is false, the tap is ignored.
      if (meeting.participants.canGoPreviousPage) meeting.participants.setPage(meeting.participants.currentPageNumber - 1)
    }
    nextImageView.setOnClickListener {
      if (meeting.participants.canGoNextPage) meeting.participants.setPage(meeting.participants.currentPageNumber + 1)
    }
    refresh()
  }

  private fun refresh() {
    val participants = meeting?.participants ?: return
    // currentPageNumber is zero-based, so the first of three pages shows as "1/3".
    pagesTextView.text = "${participants.currentPageNumber + 1}/${participants.pageCount}"
    previousImageView.isEnabled = participants.canGoPreviousPage
    nextImageView.isEnabled = participants.canGoNextPage
  }

  override fun onDetachedFromWindow() {
    meeting?.removeParticipantEventsListener(participantEventsListener)
    meeting = null
    super.onDetachedFromWindow()
  }
}
