/*
 * Keeps LoginActivity's behaviour and only sets the activity_payment_login_mitv layout after the
 * superclass onCreate has run.
 */
package com.obmebex.lib.payment.view.login;

import android.os.Bundle;

import com.obmebex.lib.payment.R;
import com.obmebex.lib.payment.login.LoginActivity;

public class MitvPaymentLoginActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_login_mitv);
    }
}
