package inject;

/**
 * One provider of the dependency component: get() hands out the instance for its binding. The same
 * type as the providers the generated factories take (ac.c_2).
 */
public interface InstanceProvider<T> extends ac.c_2<T> {
}
