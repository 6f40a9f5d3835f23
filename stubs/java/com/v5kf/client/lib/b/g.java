// Stand-in for the V5KF customer-service chat SDK (com.v5kf.client), kept under the obfuscated
// names the app calls: com.v5kf.client.lib.b.g is the chat message class.
package com.v5kf.client.lib.b;

public class g {
}
