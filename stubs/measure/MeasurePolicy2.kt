// Stand-in for the UI toolkit (MeasurePolicy under the renamed name measure.MeasurePolicy2), written for this
// project: u2.MeasurePolicyChain implements it.
package measure

interface MeasurePolicy2 : u2.u0_2
