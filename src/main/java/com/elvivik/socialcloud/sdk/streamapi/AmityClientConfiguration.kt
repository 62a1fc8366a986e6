/*
 * Carries a StreamFunctionInterface implementation as its only value.
 */
package com.elvivik.socialcloud.sdk.streamapi

class AmityClientConfiguration
constructor(val function: StreamFunctionInterface)
