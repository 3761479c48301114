package app.ui;

/** Entry point the application component implements (through SettingsEvent). No member is called. */
public interface Marker2 {
}
