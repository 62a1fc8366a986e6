package io.evbenor.media.hive.handlers
