package app.jobs;

/** Injector for background jobs; the application component implements it. No member is called. */
public interface JobInjector {
}
