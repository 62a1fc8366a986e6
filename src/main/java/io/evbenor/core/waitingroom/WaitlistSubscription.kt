package io.evbenor.core.waitingroom

/**
 * Subscription to waitlist events.
 * This subscription is used to observe changes in the waitlist.
 */
internal abstract class WaitlistSubscription {
    /**
     * Null means nobody is listening, and in that state subscribe will accept a new subscriber.
     */
    protected var subscriber: WaitlistSubscriber? = null

    interface WaitlistSubscriber {
        /**
         * Indicates that the local user has been accepted from the waitlist.
         */
        fun onWaitingRequestAccepted()

        /**
         * Indicates that the local user has been rejected from the waitlist.
         */
        fun onWaitingRequestRejected()
    }

    /**
     * Subscribes to waitlist events.
     * 
     * @param subscriber The subscriber to receive waitlist events
     * @return true if subscription was successful, false otherwise
     */
    open fun subscribe(subscriber: WaitlistSubscriber): Boolean {
        // Only one subscriber is held at a time. A second subscribe call is refused with false
        // rather than replacing the current one.
        if (this.subscriber == null) {
            this.subscriber = subscriber
            return true
        }
        return false
    }

    /**
     * Unsubscribes from waitlist events.
     * 
     * @param subscriber The subscriber to remove
     * @return true if unsubscription was successful, false otherwise
     */
    open fun unsubscribe(subscriber: WaitlistSubscriber):Boolean {
        // Removal only happens when the same subscriber that was registered is passed in. Any
        // other instance leaves the current one in place and returns false.
        if (this.subscriber == subscriber) {
            this.subscriber = null
            return true
        }
        return false
    }
}
