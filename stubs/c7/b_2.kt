// Stand-in for a shrunk service name (c7.b_2, the second service of ServiceProvider kind 28), written for this project.
package c7

class b_2 : g7.b_2
