// Stand-in for kotlinx-datetime's DateTimeArithmeticException under its compiled-form name c3.e_2, written for
// this project: the served class.
package c3

typealias e_2 = kotlinx.datetime.DateTimeArithmeticException
