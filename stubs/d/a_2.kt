// Stand-in for activity-compose's ActivityResultLauncherHolder under its shortened name (d.a_2), written for
// this project: field a is the launcher it holds, null until registered (EffectDisposer kind 1 reads it).
package d

class a_2 {
    @JvmField var a: g.h_2? = null
}
