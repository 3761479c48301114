/*
 * Declares one method, a(), returning an i2.a_2 value.
 */
package i6;

public interface e_2 {
    i2.a_2 a();
}
