package action;

/**
 * The result an action hands back to its caller (app.navigation.DelegatingAction returns its
 * delegate's value as one). Callers only pass it on; it has no members of its own.
 */
public class ActionResult {
}
