// Stand-in for androidx.activity's ActivityResultContract under its renamed name (app.contracts.ResultContract): the served class itself, named as its callers import it.
package app.contracts;

public abstract class ResultContract<I, O> extends androidx.activity.result.contract.ActivityResultContract<I, O> {
}
