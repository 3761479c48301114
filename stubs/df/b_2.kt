// Stand-in for the stream extractor library's regex failure (compiled-form name df.b_2), written for this project:
// the library's parsing exception, the stand-in ne.c_2.
package df

typealias b_2 = ne.c_2
