/*
 * Four wait-list states, from no status through waiting to accepted or rejected.
 */
package io.evbenor.core.models

enum class WaitListStatus{
    NONE,WAITING,ACCEPTED,REJECTED
}
