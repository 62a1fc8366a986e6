package io.evbenor.callstats
