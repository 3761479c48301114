package app.player

// The frame callback of ApplyLoop's empty frame waits (withFrameNanos with nothing to do); only kind 20 is built.
typealias IndexedTask = callbacks.FrameAction
