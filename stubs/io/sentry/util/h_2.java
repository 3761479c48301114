// Stand-in for the CreationExtras.Key object Hilt's HiltViewModelFactory declares (CREATION_CALLBACK_KEY),
// under the shortened name the compiled code uses; written for this project.
package io.sentry.util;

import androidx.lifecycle.viewmodel.CreationExtras;

/** A key of CreationExtras; keys compare by identity. */
public final class h_2 implements CreationExtras.Key<Object> {
}
