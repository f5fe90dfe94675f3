// Stand-in for the host messenger app's chat helpers: only the chat lookup by dialog.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class ChatObject {
    public static TLRPC.Chat getChatByDialog(long dialogId, int account) {
        return MessagesController.getInstance(account).chats.get(dialogId);
    }
}
