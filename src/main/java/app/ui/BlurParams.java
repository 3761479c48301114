package app.ui;

/**
 * Common base of the general settings screen's one-flag events (account tab, buffer logs, fast
 * horizontal navigation). It declares no members; each subclass defines its own equality.
 */
public abstract class BlurParams {
}
