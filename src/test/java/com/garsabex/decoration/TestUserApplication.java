package com.garsabex.decoration;

/**
 * The application the tests run (see robolectric.properties). It starts the backend stand-in
 * before the app's first request, since RequestServer reads the server's address once, and
 * forgets the requests of the tests before.
 */
public class TestUserApplication extends UserApplication {
    @Override
    public void onCreate() {
        TestBackend.SERVER.clear();
        super.onCreate();
    }
}
