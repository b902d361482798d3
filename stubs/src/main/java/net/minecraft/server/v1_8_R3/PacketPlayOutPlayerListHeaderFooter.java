// Stand-in for the server internals' tab-list header and footer packet (v1_8_R3). The constructor takes
// the header; the private field b holds the footer.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutPlayerListHeaderFooter {
	private final IChatBaseComponent a;
	private IChatBaseComponent b;

	public PacketPlayOutPlayerListHeaderFooter(IChatBaseComponent header) {
		a = header;
	}

	String describe() {
		return "Tab list header: " + a.getText() + "\nTab list footer: " + (b == null ? "" : b.getText());
	}
}
