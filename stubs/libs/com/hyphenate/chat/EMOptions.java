// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): client options; the relay needs none.
package com.hyphenate.chat;

public class EMOptions {
}
