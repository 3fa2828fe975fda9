/*
 * Opens the same registration screen as RegistrationActivity under its own activity class.
 */
package com.cyveria.MEClient.Registration;

import android.os.Bundle;

public class ReRegistrationActivity extends RegistrationActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }
}
