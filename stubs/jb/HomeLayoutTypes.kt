// Stand-ins for three shortened library types, written for this project: jb.o_2, jb.p_2 and jb.q_2, which the
// home layout (app.home3.HomeRowsKt.DefaultLayoutFlags) and its restart lambda (app.home3.HomeScreenBinder) only
// carry. No file calls a member of them, so each is a bare type.
package jb

interface o_2

interface p_2

interface q_2
