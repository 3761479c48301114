package app.playback
