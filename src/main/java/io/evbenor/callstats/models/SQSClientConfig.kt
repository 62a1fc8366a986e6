/*
 * Bundles region, AWS credentials and a queue string that may be null.
 */
package io.evbenor.callstats.models

data class SQSClientConfig(val region: String, val credentials: AWSCredentials, val queue: String?)
