// Stand-in of the server API, not the server.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle {
	/**
	 * The server's enum also has TIMES, CLEAR and RESET.
	 */
	public enum EnumTitleAction {
		TITLE, SUBTITLE
	}

	private final String shown;

	public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) {
		shown = "title times: " + fadeIn + " " + stay + " " + fadeOut;
	}

	public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
		shown = action.name().toLowerCase() + ": " + text.getText();
	}

	@Override
	public String toString() {
		return shown;
	}
}
