package holder;

/**
 * The application component seen as the builder of activity-retained containers
 * (ServiceComponent implements it; its parentComponent is itself).
 */
public interface ComponentEntryPoint {
}
