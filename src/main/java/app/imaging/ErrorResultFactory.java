/*
 * Builds a c_2 from a request and a throwable by invoking one-argument functions held on the
 * request, in a fixed order, until one returns a non-null k_2. If all of them return null, the
 * image passed to c_2 stays null.
 */
package app.imaging;

import z6.c_2;
import z6.e_2;
import z6.g_2;
import z6.m_2;

import h6.k_2;

import kotlin.jvm.functions.Function1;

public abstract class ErrorResultFactory {

    public static final c_2 create(g_2 request, Throwable throwable) {
        k_2 image;
        // For an m_2 throwable the order is request.q, then w.j, then p, then w.i. Any other
        // throwable tries only p and then w.i.
        if (throwable instanceof m_2) {
            Function1 exFactory = request.q;
            e_2 defaults = request.w;
            image = (k_2) exFactory.invoke(request);
            if (image == null) {
                image = (k_2) defaults.j.invoke(request);
            }

            if (image == null) {
                image = (k_2) request.p.invoke(request);
                if (image == null) {
                    image = (k_2) defaults.i.invoke(request);
                }
            }
        } else {
            image = (k_2) request.p.invoke(request);
            if (image == null) {
                image = (k_2) request.w.i.invoke(request);
            }
        }

        return new c_2(image, request, throwable);
    }
}
