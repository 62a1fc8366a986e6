/*
 * Lets this package use android.net.Uri under the short name Uri.
 */
package io.evbenor.core.platform


typealias Uri = android.net.Uri
