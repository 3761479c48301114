package app.coroutines;

/**
 * The creation extras an activity-retained view model was made with, and whether there were any
 * (HiltViewModelFactory fills both).
 */
public final class ExtrasState {
    public boolean hasExtras;
    public g5.c_2 extras;
}
