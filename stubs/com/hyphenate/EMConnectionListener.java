// Stand-in for the unserved Hyphenate chat SDK: told when the chat client connects or drops.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    /** @param errorCode an EMError code saying why */
    void onDisconnected(int errorCode);
}
