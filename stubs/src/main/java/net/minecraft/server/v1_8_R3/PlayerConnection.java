// Stand-in of the server API, not the server.
package net.minecraft.server.v1_8_R3;

public class PlayerConnection {
	private final String name;

	public PlayerConnection(String name) {
		this.name = name;
	}

	public void sendPacket(PacketPlayOutTitle packet) {
		System.out.println("[" + name + "] " + packet);
	}
}
