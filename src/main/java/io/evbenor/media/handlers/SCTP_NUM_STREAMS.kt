/*
 * Holds two compile-time constants, MIS and OS, both 1024.
 */
package io.evbenor.media.handlers

class SCTP_NUM_STREAMS {
     companion object {
         const val MIS = 1024
         const val OS = 1024
    }
}
