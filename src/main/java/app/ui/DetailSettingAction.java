/*
 * Empty abstract base that the four boolean Set* setting actions here extend.
 */
package app.ui;

public abstract class DetailSettingAction
{
}
