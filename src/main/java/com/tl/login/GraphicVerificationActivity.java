package com.tl.login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The picture check before an SMS code is sent. Only what LoginActivity and WxBindActivity need to
 * compile (they start it by class); the screen itself comes with the login issue.
 */
public class GraphicVerificationActivity extends AppCompatActivity {
}
