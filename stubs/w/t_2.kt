// Stand-in for the UI toolkit (Compose animation-core DecayAnimationSpecImpl, shortened name), written for this
// project: holds the float decay spec it is made over.
package w

class t_2(val floatDecaySpec: Any)
