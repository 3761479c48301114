// Stand-in for the UI toolkit (Compose ui's VelocityTracker, shortened r2.b_2), written for this project: a new
// tracker (its callers only make and keep one).
package r2

class b_2
