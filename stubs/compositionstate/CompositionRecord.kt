// Stand-in for the UI toolkit runtime's composition record (renamed), written for this project: only the type is used.
package compositionstate

class CompositionRecord
