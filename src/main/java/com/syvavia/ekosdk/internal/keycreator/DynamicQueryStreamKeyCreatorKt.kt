/*
 * Quotes each string, doubling single quotes, and joins them with commas.
 */
@file:JvmName("DynamicQueryStreamKeyCreatorKt")

package com.syvavia.ekosdk.internal.keycreator

fun List<String>.toSqlArray(): String = this.joinToString(", ") { "'${it.replace("'", "''")}'" }
