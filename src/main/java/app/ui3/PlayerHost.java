package app.ui3;

/** Entry point to the player state: the application component implements it, and callers cast it back to the component to reach its providers. No member of its own. */
public interface PlayerHost {
}
