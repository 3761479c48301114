/*
 * A CompanyClickLambda that declares no members of its own.
 */
package app.ui;

public interface ScopedSetting extends CompanyClickLambda {
}
