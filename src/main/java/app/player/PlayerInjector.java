package app.player;

/** Injector for the player; the application component implements it. No member is called. */
public interface PlayerInjector {
}
