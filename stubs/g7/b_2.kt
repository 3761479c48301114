// Stand-in for a shrunk service type (g7.b_2, the element type of ServiceProvider kind 28's list), written for this project.
package g7

interface b_2
