// Stand-in for a shrunk service name (o6.b_2, the first service of ServiceProvider kind 28), written for this project.
package o6

class b_2 : g7.b_2
