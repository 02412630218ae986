package com.garsabex.decoration;

/**
 * The application the tests run (see robolectric.properties). It starts the backend stand-in
 * before the app's first request, since RequestServer reads the server's address once, and
 * drops what the tests before left in flight.
 */
public class TestUserApplication extends UserApplication {
    @Override
    public void onCreate() {
        // Touching TestBackend here also starts the server before the app's first request. Calls
        // are cancelled before super.onCreate, so no old answer reaches the new app.
        TestBackend.reset();
        super.onCreate();
    }
}
