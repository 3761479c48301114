package app.ui;

/** Entry point the application component implements (through ScopedSetting). No member is called. */
public interface CompanyClickLambda {
}
