// Stand-in for the server internals' chat component (v1_8_R3): the text of a JSON chat message.
package net.minecraft.server.v1_8_R3;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public interface IChatBaseComponent {
	String getText();

	class ChatSerializer {
		/** Parses the JSON text with Gson, which takes raw line breaks in a string too. */
		public static IChatBaseComponent a(String json) {
			String text = new Gson().fromJson(json, JsonObject.class).get("text").getAsString();
			return () -> text;
		}
	}
}
