// Stand-in for the markdown parser library's shortened class a3.h_2 (the flavour and the parser the markdown
// renderer is given); only passed on, so no members.
package a3

class h_2
