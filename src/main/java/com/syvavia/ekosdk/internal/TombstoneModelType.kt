/*
 * Maps each kind of object that can be marked removed to the string stored in the modelType
 * column; two of the strings are camel case.
 */
package com.syvavia.ekosdk.internal

/**
 * The kind of object a tombstone marks as gone; stored in the tombstone's modelType column.
 */
enum class TombstoneModelType(val value: String) {
    POST("post"),
    CATEGORY("category"),
    COMMUNITY("community"),
    CHANNEL("channel"),
    STORY("story"),
    STORY_TARGET("storyTarget"),
    SUB_CHANNEL("subChannel"),
    MESSAGE("message");
}
