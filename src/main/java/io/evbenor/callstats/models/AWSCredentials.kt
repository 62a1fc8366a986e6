/*
 * Holds an access key id and a secret access key as one immutable value.
 */
package io.evbenor.callstats.models

data class AWSCredentials(val accessKeyId: String, val secretAccessKey: String)
