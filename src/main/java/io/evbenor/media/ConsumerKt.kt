package io.evbenor.media
