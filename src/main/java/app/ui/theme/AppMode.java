/*
 * Supplies twenty-two function objects of one class that take a composer and changed flags and
 * emit nothing. Each public static final field holds its own instance, created once when AppMode
 * is loaded, so the fields are distinct references that behave alike.
 */
package app.ui.theme;

/** The 22 composable bodies that Styles pairs with its keys; no file tells what they draw, so each draws nothing. */
public final class AppMode implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Callers comparing bodies by reference see each field as different, but invoking any of them
     * gives the same result.
     */
    public static final AppMode lambda1Body = new AppMode();
    public static final AppMode lambda2Body = new AppMode();
    public static final AppMode lambda3Body = new AppMode();
    public static final AppMode lambda4Body = new AppMode();
    public static final AppMode lambda5Body = new AppMode();
    public static final AppMode lambda6Body = new AppMode();
    public static final AppMode lambda7Body = new AppMode();
    public static final AppMode lambda8Body = new AppMode();
    public static final AppMode lambda9Body = new AppMode();
    public static final AppMode lambda10Body = new AppMode();
    public static final AppMode lambda11Body = new AppMode();
    public static final AppMode lambda12Body = new AppMode();
    public static final AppMode lambda13Body = new AppMode();
    public static final AppMode lambda14Body = new AppMode();
    public static final AppMode lambda15Body = new AppMode();
    public static final AppMode lambda16Body = new AppMode();
    public static final AppMode lambda17Body = new AppMode();
    public static final AppMode lambda18Body = new AppMode();
    public static final AppMode lambda19Body = new AppMode();
    public static final AppMode lambda20Body = new AppMode();
    public static final AppMode lambda21Body = new AppMode();
    public static final AppMode lambda22Body = new AppMode();

    @Override
    public Object invoke(Object composer, Object changed) {
        // Both arguments are ignored, and the Kotlin Unit singleton is returned, which a Function2
        // typed to yield Unit must give back.
        return kotlin.Unit.INSTANCE;
    }
}
