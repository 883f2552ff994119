package com.facebook;

import android.content.Intent;

/**
 * Stands in for the Facebook SDK's CallbackManager. No account is signed in here, so there is
 * no login or share flow whose result it could handle.
 */
public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
