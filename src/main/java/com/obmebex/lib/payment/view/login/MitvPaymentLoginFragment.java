/*
 * Reuses LoginQrFragment unchanged under a name in this package.
 */
package com.obmebex.lib.payment.view.login;

import com.obmebex.lib.payment.login.LoginQrFragment;

public class MitvPaymentLoginFragment extends LoginQrFragment {
}
