package io.evbenor.sockrates.client

/**
 * Why a Sockrates call failed; the failure side of [SockratesResult].
 */
public interface FailureReason
