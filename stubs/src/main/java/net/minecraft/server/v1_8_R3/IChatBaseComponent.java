// Stand-in of the server API, not the server.
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonParser;

public class IChatBaseComponent {
	private final String text;

	IChatBaseComponent(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public static class ChatSerializer {
		public static IChatBaseComponent a(String json) {
			// Keeps only the top-level text, unlike the server's serializer, which also keeps
			// styling.
			return new IChatBaseComponent(JsonParser.parseString(json).getAsJsonObject().get("text").getAsString());
		}
	}
}
