// Stand-in for kotlinx-coroutines' Flow under its shortened name nb.a_2 (the flow AppHelpers.createDispatchedFlow
// moves onto a dispatcher), written for this project: the same type as kotlinx.coroutines.flow.Flow.
package nb

typealias a_2 = kotlinx.coroutines.flow.Flow<Any?>
