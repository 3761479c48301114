// Stand-in for a library state record and its shared default (compiled names state.StateRecord/StateDefaults): no
// member is read, DelegateHolder only makes one after touching the default.
package state

class StateRecord

object StateDefaults { @JvmField val DEFAULT = StateRecord() }
