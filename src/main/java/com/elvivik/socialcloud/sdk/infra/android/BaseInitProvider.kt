/*
 * Subclasses supply onCreate, which Android calls when the process starts, and every data method
 * here answers with nothing.
 */
package com.elvivik.socialcloud.sdk.infra.android

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * A content provider used only to run SDK start-up code when the app process starts; it serves no
 * data.
 */
abstract class BaseInitProvider : ContentProvider() {

    /**
     * Queries and type lookups return null, inserts return no Uri, and delete and update report 0
     * rows changed.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
