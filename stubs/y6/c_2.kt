// Stand-in for a shrunk service name (y6.c_2, the one service ServiceProvider kind 27 lists), written for this project.
package y6

class c_2
