package app.ui4

import androidx.lifecycle.LifecycleObserver

/** The observer a player is attached to its lifecycle owner with; [PlayerLifecycleEffect] removes it. */
class PlayerLifecycleObserver : LifecycleObserver
