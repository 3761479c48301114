/*
 * A two-argument function that holds every input of CacheEntry2.renderTextField. When invoked with
 * a composer, it replays that call with the stored values and two adjusted flag integers. The
 * function keeps no other state, so repeated invocations pass identical inputs apart from the
 * composer.
 */
package app.compose;

import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2
{
  public final java.lang.CharSequence text;

  public final boolean enabled;

  /**
   * On each invoke this value gets bit 0 forced on before g1.h_2.M; for example 4 becomes 5, while
   * 5 stays 5.
   */
  public final int changed;

  public final kotlin.jvm.functions.Function2 interactionHandler;

  public final q1.s_2 shape;

  public final app.ui.compose.b2_2 keyboardOptions;

  /**
   * Unlike changed, this goes through g1.h_2.M with no bit forced.
   */
  public final int changedMask;

  public final c0.k_2 colors;

  public final boolean singleLine;

  public final app.ui.compose.e2_2 textStyle;

  public final kotlin.jvm.functions.Function3 decorator;

  public final app.timeline.ClearFocusAction fontSettings;

  public final kotlin.jvm.functions.Function2 onTextChange;

  /**
   * The parameters are listed in a different order from the fields; renderTextField receives the
   * values in the constructor's order.
   */
  public TextFieldContent(java.lang.CharSequence text, final Function2 onTextChange, final app.ui.compose.e2_2 textStyle, final kotlin.jvm.functions.Function3 decorator, final kotlin.jvm.functions.Function2 interactionHandler, boolean singleLine, final boolean enabled, final c0.k_2 colors, final app.timeline.ClearFocusAction fontSettings, final app.ui.compose.b2_2 keyboardOptions, final q1.s_2 shape, final int changed, final int changedMask)
  {
    this.text = text;
    this.onTextChange = onTextChange;
    this.textStyle = textStyle;
    this.decorator = decorator;
    this.interactionHandler = interactionHandler;
    this.singleLine = singleLine;
    this.enabled = enabled;
    this.colors = colors;
    this.fontSettings = fontSettings;
    this.keyboardOptions = keyboardOptions;
    this.shape = shape;
    this.changed = changed;
    this.changedMask = changedMask;
  }

  @Override
  public final Object invoke(Object obj, Object obj2)
  {
    // The second argument must be an Integer; it is unboxed and discarded, so the caller's flags
    // never reach the render call.
    g1.n_2 composer = (g1.n_2) obj;
    ((Integer) obj2).intValue();
    int b = g1.h_2.M(this.changed |
            1);
    int changedMask =
            g1.h_2.M(this.changedMask);
    // The composer goes in after shape, followed by the two adjusted flag integers.
    CacheEntry2.renderTextField(text, onTextChange, textStyle, decorator, interactionHandler, singleLine,
                              enabled, colors, fontSettings, keyboardOptions, shape, composer, b,
                              changedMask);
    return kotlin.Unit.INSTANCE;
  }
}
