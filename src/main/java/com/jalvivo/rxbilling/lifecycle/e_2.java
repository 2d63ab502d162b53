/*
 * Declares a single method d that returns an f_2.
 */
package com.jalvivo.rxbilling.lifecycle;

import w5.f_2;

public interface e_2 {
    f_2 d();
}
