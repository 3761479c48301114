// Stand-in for Hilt's HiltViewModelFactory.ViewModelFactoriesEntryPoint (Hilt runtime, shortened name), written for this project.
package wb;

/** Entry point the view-model component implements. No member is called. */
public interface e_2 {
}
