/*
 * Declares an empty abstract base type with no members.
 */
package com.elvivik.socialcloud.sdk.api.core.flag

abstract class AmityFlagger
