package viewmodel;

/**
 * The view-model component seen as the source of the view-model map: HiltViewModelFactory casts the
 * ScreenComponent it builds to this before reading its slots.
 */
public interface ItemStyle extends wb.e_2 {
}
