package app.services;

/** Injector for services; the application component implements it. No member is called. */
public interface ServiceInjector {
}
