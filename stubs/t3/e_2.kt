// Stand-in for a UI toolkit type under its shortened name t3.e_2, written for this project: the one caller
// (app.recording.MappingFunction's second constructor) only takes it, to pick its rethrowing kind, and reads
// nothing from it.
package t3

class e_2
