// Stand-in for a shortened library interface (d7.a_2), written for this project: i6.f_2 implements it and no
// file calls a member of it, so it declares none.
package d7;

public interface a_2 {
}
