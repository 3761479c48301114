/*
 * Keeps its ServiceComponent, a self reference, and a provider made by ac.a_2.a around a new
 * HandleProvider.
 */
package app.sidebar;

public final class Container implements xb.a_2, xb.e_2, zb.a_2 {
    public final ServiceComponent context;
    public final Container self;
    public final ac.c_2 provider;

    public Container(ServiceComponent context) {
        this.context = context;
        this.self = this;
        this.provider = ac.a_2.a(new HandleProvider());
    }
}
