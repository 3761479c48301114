package app.receivers;

/** Injector for broadcast receivers; the application component implements it. No member is called. */
public interface ReceiverInjector {
}
