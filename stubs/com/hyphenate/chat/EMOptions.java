// Stand-in for the unserved Hyphenate chat SDK: chat client options; the local stand-in has none to set.
package com.hyphenate.chat;

public class EMOptions {
}
