// Stand-in for the V5KF customer-service chat SDK (com.v5kf.client), kept under the obfuscated
// names the app calls: com.v5kf.client.ui.b.e is the message interceptor; it gets each message
// and returns the message to use.
package com.v5kf.client.ui.b;

public interface e {
	com.v5kf.client.lib.b.g a(com.v5kf.client.lib.b.g message);
}
