// Stand-in for the coroutines library name c1.FlowEmitter (kotlinx.coroutines.flow.FlowCollector), written for this project.
package c1

typealias FlowEmitter = kotlinx.coroutines.flow.FlowCollector<Any?>
