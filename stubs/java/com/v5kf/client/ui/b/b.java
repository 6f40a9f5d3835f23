// Stand-in for the V5KF customer-service chat SDK (com.v5kf.client), kept under the obfuscated
// names the app calls: com.v5kf.client.ui.b.b is the chat screen listener (screen lifecycle,
// received messages, serving status changes).
package com.v5kf.client.ui.b;

import com.v5kf.client.lib.g;
import com.v5kf.client.ui.ClientChatActivity;

public interface b {
	void a(ClientChatActivity activity);

	void b(ClientChatActivity activity);

	void c(ClientChatActivity activity);

	void d(ClientChatActivity activity);

	void e(ClientChatActivity activity);

	void a(ClientChatActivity activity, com.v5kf.client.lib.b.g message);

	void a(ClientChatActivity activity, g.c status);
}
